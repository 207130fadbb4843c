/*
 * Holds one account's server address, credentials and token as an immutable value.
 */
package ru.gs.sscclient.arch.data.commonexternal

data class User(
    val accId:Long,
    val serverUrl:String,
    val login:String,
    val password:String,
    val token:String
)
