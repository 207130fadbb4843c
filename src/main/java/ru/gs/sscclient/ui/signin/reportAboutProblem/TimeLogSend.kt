/*
 * Callback pair: one method signals success, the other receives the Throwable of a failure.
 */
package ru.gs.sscclient.ui.signin.reportAboutProblem

interface TimeLogSend {
    fun onSuccess()
    fun onFailure(e:Throwable)
}
