/*
 * Bundles the signed-in FirebaseUser, the chosen server URL and optional deep-link data for
 * registration.
 */
package ru.gs.sscclient.domain.auth

import com.google.firebase.auth.FirebaseUser
import ru.gs.sscclient.ui.signin.invitemail.DataFromDeepLink

data class RegistrationCredentials(
    val firebaseUser: FirebaseUser,
    val serverUrl: String,
    val dataFromDeepLink: DataFromDeepLink?
)
