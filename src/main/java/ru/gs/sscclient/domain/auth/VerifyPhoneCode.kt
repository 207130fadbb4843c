package ru.gs.sscclient.domain.auth

/**
 * What the phone verification produced: a ready credential (automatic verification) or a
 * verification id that waits for the SMS code.
 */
enum class VerifyPhoneCode {
    CREDENTIAL_WAS_RECEIVED,
    VERIFICATION_ID_WAS_RECEIVED
}
