// Stand-in for com.google.firebase.auth.FirebaseAuth (firebase-auth, not served): phone sign-in that
// accepts only the code it "sent" (logged by PhoneAuthProvider) for that verification id; a wrong code
// or an unknown id fails with FirebaseAuthInvalidCredentialsException. Users are kept in memory.
package com.google.firebase.auth;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

public class FirebaseAuth {

    private static final String TAG = "FirebaseAuth";
    private static final Pattern E164 = Pattern.compile("\\+[1-9][0-9]{6,14}");
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private final SecureRandom random = new SecureRandom();
    /** Verification id -> {phone number, code}. */
    private final Map<String, String[]> pending = new HashMap<>();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    @NonNull
    public static FirebaseAuth getInstance() {
        // Firebase's getInstance needs an initialized FirebaseApp. This one always returns the
        // single in-process instance.
        return INSTANCE;
    }

    @Nullable
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Makes a code for the phone number, logs it and returns its verification id. */
    synchronized String sendCode(String phoneNumber) throws FirebaseAuthInvalidCredentialsException {
        if (phoneNumber == null || !E164.matcher(phoneNumber).matches()) {
            throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_PHONE_NUMBER",
                    "The format of the phone number provided is incorrect. Use the E.164 format.");
        }
        String code = String.format(Locale.US, "%06d", random.nextInt(1_000_000));
        String verificationId = UUID.randomUUID().toString();
        pending.put(verificationId, new String[]{phoneNumber, code});
        Log.i(TAG, "Verification code for " + phoneNumber + ": " + code);
        return verificationId;
    }

    @NonNull
    public synchronized Task<AuthResult> signInWithCredential(@NonNull PhoneAuthCredential credential) {
        String[] sent = pending.get(credential.getVerificationId());
        if (sent == null) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_ID",
                    "The verification ID used to create the phone auth credential is invalid."));
        }
        if (!sent[1].equals(credential.getSmsCode())) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_CODE",
                    "The sms verification code used to create the phone auth credential is invalid."));
        }
        pending.remove(credential.getVerificationId());
        String phoneNumber = sent[0];
        // Firebase assigns the uid on its server. Here it is the name-based UUID of the number
        // with the dashes removed, so one number always yields the same 32 hex characters.
        String uid = UUID.nameUUIDFromBytes(phoneNumber.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        final FirebaseUser user = new FirebaseUser(uid, phoneNumber);
        currentUser = user;
        // The Task is already complete when returned, as no server is asked.
        return Tasks.<AuthResult>forResult(() -> user);
    }
}
