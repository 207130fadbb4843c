// Stand-in for com.google.firebase.auth.AuthResult (firebase-auth, not served): the result of a sign-in.
package com.google.firebase.auth;

import androidx.annotation.Nullable;

/**
 * Only getUser here; Firebase's AuthResult also has getAdditionalUserInfo and getCredential.
 */
public interface AuthResult {
    @Nullable
    FirebaseUser getUser();
}
