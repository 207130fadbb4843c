// Stand-in for com.google.firebase.auth.GetTokenResult (firebase-auth, not served): a user's id token.
package com.google.firebase.auth;

import androidx.annotation.Nullable;

/**
 * Unlike Firebase's, holds no expiry or claims.
 */
public class GetTokenResult {

    private final String token;

    GetTokenResult(String token) {
        this.token = token;
    }

    @Nullable
    public String getToken() {
        return token;
    }
}
