/*
 * Carries a URL name and an optional dep id between Android components as a Parcelable and prints
 * itself as JSON. writeToParcel and the Parcel constructor must read and write the same fields in
 * the same order (URL name, then dep id), or restored objects get shifted or corrupt values.
 */
package ru.gs.sscclient.ui.signin.invitemail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import javax.inject.Inject;

/**
 * models data from deeplink
 */
public class DataFromDeepLink implements Parcelable {
    /**
     * Gson reads and writes this field under the key "backend_key"; mDepId has no annotation, so
     * it appears under its field name.
     */
    @SerializedName("backend_key")
    private String mUrlName;

    private Integer mDepId;

    /**
     * Dagger builds instances through this constructor, so injected objects start with a null dep
     * id until setDepId is called.
     */
    @Inject
    public DataFromDeepLink(String urlName) {
        mUrlName = urlName;
    }

    public DataFromDeepLink(String urlName, Integer depId) {
        mUrlName = urlName;
        mDepId = depId;
    }

    public Integer getDepId() {
        return mDepId;
    }

    public void setDepId(Integer depId) {
        mDepId = depId;
    }

    protected DataFromDeepLink(Parcel in) {
        mUrlName = in.readString();
        // readValue pairs with writeValue below and can restore null, which readInt could not.
        mDepId = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public String getUrlName() {
        return mUrlName;
    }

    public void setUrlName(String urlName) {
        mUrlName = urlName;
    }

    @Override
    public String toString() {
        // Gson skips null fields by default, so an object without a dep id prints only its
        // backend_key entry.
        return new GsonBuilder().create().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUrlName);
        dest.writeValue(mDepId);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<DataFromDeepLink> CREATOR = new Parcelable.Creator<DataFromDeepLink>() {
        @Override
        public DataFromDeepLink createFromParcel(Parcel in) {
            return new DataFromDeepLink(in);
        }

        @Override
        public DataFromDeepLink[] newArray(int size) {
            return new DataFromDeepLink[size];
        }
    };
}
