/*
 * Pairs a registration id with an fqn value for push registration calls.
 */
package ru.gs.sscclient.arch.data.fcm

data class RegisterData(val regId:String, val fqn:String)
