/*
 * Declares three click handlers that the phone-confirming view can call.
 */
package ru.gs.sscclient.ui.signin.phoneconfirming

interface PhoneConfirmingActions {
    fun onNextButtonClicked()
    fun onNoCodeBtnClicked()
    fun onDiagnosticProblemSmsClicked()
}
