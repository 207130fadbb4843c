/*
 * Carries the server URL, login and password entered for sign-in.
 */
package ru.gs.sscclient.domain.auth

data class AuthPackage(
    val url: String,
    val login: String,
    val password: String,
)
