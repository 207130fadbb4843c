// Stand-in for com.google.firebase.auth.PhoneAuthProvider (firebase-auth, not served): instead of an
// SMS it writes the code to the log (tag "FirebaseAuth") and tells the callbacks that it was sent.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.firebase.FirebaseException;

import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {

    /** Told the outcome of verifyPhoneNumber, on the main thread. */
    public abstract static class OnVerificationStateChangedCallbacks {
        /**
         * Firebase's callbacks also declare onCodeAutoRetrievalTimeOut, which is absent here.
         */
        public abstract void onVerificationCompleted(@NonNull PhoneAuthCredential credential);

        public abstract void onVerificationFailed(@NonNull FirebaseException e);

        public void onCodeSent(@NonNull String verificationId, @NonNull ForceResendingToken token) {
        }
    }

    /** Handed to onCodeSent; the app does not use it further. */
    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }

    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();

    private PhoneAuthProvider() {
    }

    @NonNull
    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    public void verifyPhoneNumber(@NonNull String phoneNumber, long timeout, @NonNull TimeUnit unit,
                                  @NonNull Activity activity,
                                  @NonNull OnVerificationStateChangedCallbacks callbacks) {
        verifyPhoneNumber(PhoneAuthOptions.newBuilder()
                .setPhoneNumber(phoneNumber)
                .setTimeout(timeout, unit)
                .setActivity(activity)
                .setCallbacks(callbacks)
                .build());
    }

    /** "Sends" a new code for the phone number; a malformed number fails. */
    public static void verifyPhoneNumber(@NonNull PhoneAuthOptions options) {
        final OnVerificationStateChangedCallbacks callbacks = options.callbacks;
        Handler main = new Handler(Looper.getMainLooper());
        final String verificationId;
        try {
            verificationId = FirebaseAuth.getInstance().sendCode(options.phoneNumber);
        } catch (FirebaseAuthInvalidCredentialsException e) {
            main.post(() -> callbacks.onVerificationFailed(e));
            return;
        }
        // Only onCodeSent or onVerificationFailed is ever posted. Firebase can also call
        // onVerificationCompleted after instant verification or SMS auto-retrieval, which never
        // happens here.
        main.post(() -> callbacks.onCodeSent(verificationId, new ForceResendingToken()));
    }

    @NonNull
    public static PhoneAuthCredential getCredential(@NonNull String verificationId, @NonNull String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }
}
