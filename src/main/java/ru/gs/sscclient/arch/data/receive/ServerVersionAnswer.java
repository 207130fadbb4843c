/*
 * Receives the current server version and the version strings for the Android app and the
 * cerebellum entry, each kept as the raw string Gson reads, without parsing.
 */
package ru.gs.sscclient.arch.data.receive;

import com.google.gson.annotations.SerializedName;

/*
DTO для приема данных об актуальной версии сервера МСС.
 */
public class ServerVersionAnswer {

    @SerializedName("version")
    String mServerVersion;
    @SerializedName("mapinformer_android")
    String mMobileAppLastVersion;
    @SerializedName("cerebellum")
    String mCerebellumVersion;


    /**
     * Each getter returns null when its key is missing from the response.
     */
    public String getServerVersion() {
        return mServerVersion;
    }

    public String getMobileAppLastVersion() {
        return mMobileAppLastVersion;
    }

    public String getCerebellumVersion() {
        return mCerebellumVersion;
    }

}
