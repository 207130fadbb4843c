package ru.gs.sscclient.ui.signin

import ru.gs.sscclient.ui.signin.invitemail.DataFromDeepLink

/**
 * Implemented by the sign-in host ([AuthActivity]): its fragments report each finished step here
 * and the host opens the next one.
 */
interface AuthInterActor {

    /** A server was chosen (and answered): next is the phone (or password) entry. */
    fun onServerWasChanged(serverUrl: String)

    /** A phone number was entered: next is the SMS code. */
    fun onPhoneNumberWasReceived(
        phoneNumber: String,
        serverUrl: String,
        verificationId: String?,
        dataFromDeepLink: DataFromDeepLink?
    )

    /** Signed in (login and password): next is the main screen. */
    fun onAuthIsDone()
}
