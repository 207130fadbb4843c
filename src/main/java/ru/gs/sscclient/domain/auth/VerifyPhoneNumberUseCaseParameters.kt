/*
 * Pairs the number to verify with a caller-prepared options builder.
 */
package ru.gs.sscclient.domain.auth

import com.google.firebase.auth.PhoneAuthOptions

data class VerifyPhoneNumberUseCaseParameters(
        val phoneNumber: String,
        val phoneAuthOptionsBuilder: PhoneAuthOptions.Builder
)
