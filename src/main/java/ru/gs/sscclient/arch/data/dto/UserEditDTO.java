package ru.gs.sscclient.arch.data.dto;

import com.google.gson.annotations.SerializedName;

/*
 * DTO для отправки на сервер данных для редактирования пользователя.
 */
public class UserEditDTO {

    /**
     * Only email and full name are serialized; fields left unset are left null.
     */
    @SerializedName("email")
    String mEmail;
    @SerializedName("fio")
    String mFio;


    public void setFio(String fio) {
        mFio = fio;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

}
