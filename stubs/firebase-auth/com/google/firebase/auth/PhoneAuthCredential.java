// Stand-in for com.google.firebase.auth.PhoneAuthCredential (firebase-auth, not served): a verification
// id with the SMS code entered for it; parcelable, as the app passes it in intents.
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

/**
 * Unlike Firebase's, it does not extend AuthCredential, so only the stub's signInWithCredential,
 * which takes this exact type, accepts it.
 */
public class PhoneAuthCredential implements Parcelable {

    private final String verificationId;
    private final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }

    String getVerificationId() {
        return verificationId;
    }

    @Nullable
    public String getSmsCode() {
        return smsCode;
    }

    @Override
    public String toString() {
        // The code stays out of logs.
        return "PhoneAuthCredential{verificationId=" + verificationId + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(verificationId);
        dest.writeString(smsCode);
    }

    public static final Creator<PhoneAuthCredential> CREATOR = new Creator<PhoneAuthCredential>() {
        @Override
        public PhoneAuthCredential createFromParcel(Parcel in) {
            return new PhoneAuthCredential(in.readString(), in.readString());
        }

        @Override
        public PhoneAuthCredential[] newArray(int size) {
            return new PhoneAuthCredential[size];
        }
    };
}
