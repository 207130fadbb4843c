/*
 * Pairs a Firebase user with a server URL for the login check.
 */
package ru.gs.sscclient.domain.auth

import com.google.firebase.auth.FirebaseUser

data class CheckLoginForRegistrationCredentials(
    val firebaseUser: FirebaseUser,
    val serverUrl: String
)
