/*
 * Gson fills the three fields from the JSON keys id, login and fio. A missing key leaves id at 0
 * and the texts null.
 */
package ru.gs.sscclient.arch.data.receive;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a registration: the user that was created.
 */
public class Registration {
    @SerializedName("id")
    long id;

    @SerializedName("login")
    String login;

    @SerializedName("fio")
    String fio;

    public long getId() {
        return id;
    }

    public String getLogin() {
        return login;
    }

    public String getFio() {
        return fio;
    }
}
