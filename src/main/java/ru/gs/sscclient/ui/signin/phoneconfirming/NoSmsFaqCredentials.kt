/*
 * Pairs a phone number with a server URL as one immutable value.
 */
package ru.gs.sscclient.ui.signin.phoneconfirming

data class NoSmsFaqCredentials(
        val phoneNumber: String,
        val serverUrl: String,
)
