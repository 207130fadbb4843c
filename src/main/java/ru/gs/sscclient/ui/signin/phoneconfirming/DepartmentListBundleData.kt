/*
 * Carries a Firebase user and a server URL together as one value.
 */
package ru.gs.sscclient.ui.signin.phoneconfirming

import com.google.firebase.auth.FirebaseUser

data class DepartmentListBundleData(
        val firebaseUser: FirebaseUser,
        val serverUrl: String,
)
