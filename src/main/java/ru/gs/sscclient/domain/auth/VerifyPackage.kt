/*
 * Verification outcome: the code says whether a credential or a verification id arrived.
 */
package ru.gs.sscclient.domain.auth

import com.google.firebase.auth.PhoneAuthCredential

data class VerifyPackage(
        val verifyPhoneCode: VerifyPhoneCode,
        val phoneAuthCredential: PhoneAuthCredential? = null,
        val verificationId: String? = null,
        val phoneNumber: String
)
