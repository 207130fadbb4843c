package ru.gs.sscclient.arch.data.receive;

import com.google.gson.annotations.SerializedName;

/*
 * DTO для приема данных об ответе проверки свободности логина для регистрации.
 */
public class CheckingLoginAnswer {

    @SerializedName("check")
    boolean mLoginIsAvailable;


    public boolean isLoginAvailableForRegistration() {
        return mLoginIsAvailable;
    }

}
