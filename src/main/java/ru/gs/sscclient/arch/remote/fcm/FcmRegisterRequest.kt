/*
 * Request body that carries the registration id and fqn for both push registration and
 * unregistration.
 */
package ru.gs.sscclient.arch.remote.fcm

data class FcmRegisterRequest(val regId: String, val fqn: String)
