package ru.gs.sscclient.ui.signin.phoneconfirming

/**
 * The server rejected the login made from the Firebase user id: the id changed since the account
 * was registered. The message is that id, which the user can copy for support.
 */
class FirebaseIdWasChangedThrowable(firebaseUserId: String) : Throwable(firebaseUserId)
