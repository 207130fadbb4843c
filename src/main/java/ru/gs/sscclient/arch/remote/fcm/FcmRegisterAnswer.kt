/*
 * Holds the server's reply to a push registration call: a result code and its text.
 */
package ru.gs.sscclient.arch.remote.fcm

data class FcmRegisterAnswer(val res: Int, val resText: String)
