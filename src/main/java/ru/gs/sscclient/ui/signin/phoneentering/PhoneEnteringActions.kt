/*
 * Declares two click handlers for the phone-entering screen.
 */
package ru.gs.sscclient.ui.signin.phoneentering

interface PhoneEnteringActions {
    fun onNextButtonClicked()
    fun onAuthWithPasswordClicked()
}
