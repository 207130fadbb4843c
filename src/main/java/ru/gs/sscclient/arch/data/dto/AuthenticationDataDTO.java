/*
 * Carries a user's login and password to the server as JSON through Gson, each field written under
 * the key named in its SerializedName.
 */
package ru.gs.sscclient.arch.data.dto;

import com.google.gson.annotations.SerializedName;

/*
 * DTO для отправки данных для аутентификации пользователя.
 */
public class AuthenticationDataDTO {

    @SerializedName("login")
    String mLogin;
    @SerializedName("password")
    String mPassword;
    @SerializedName("rememberme")
    int mRememberMe;
    @SerializedName("action")
    String mAction;


    public AuthenticationDataDTO(String login, String password) {
        mLogin = login;
        mPassword = password;
        // The constructor always sets remember-me to 0 and action to "post", and no method changes
        // them.
        mRememberMe = 0;
        mAction = "post";
    }

}
