/*
 * The three screens the launcher can open once the start is decided.
 */
package ru.gs.sscclient.ui

/**
 * Where the launcher sends the user: the first-run tour, sign-in, or the main screen.
 */
enum class LaunchDestination {
    TOUR,
    SIGN_IN,
    MAIN_ACTIVITY
}
