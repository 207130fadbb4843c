package ru.gs.sscclient.arch.data.dto;

import com.google.gson.annotations.SerializedName;

/*
 * DTO для отправки на сервер для проверки свободности логина для регистрации.
 */
public class CheckLoginDTO {

    @SerializedName("login")
    String mLogin;


    /**
     * The request body carries only the login being checked for availability.
     */
    public CheckLoginDTO(String login) {
        mLogin = login;
    }
}
