/*
 * Timer task that counts down a shared counter and reports each tick to the view model.
 */
package ru.gs.sscclient.ui.signin.phoneconfirming

import java.util.TimerTask

import ru.gs.sscclinet.shared.result.Event

class PhoneConfirmingViewModelStartTimerClosure(private val timeLeft: IntArray, private val model: PhoneConfirmingViewModel) : TimerTask() {
    override fun run() {
        // The counter is held in a one-element array, so the caller shares the same value.
        timeLeft[0]--
        model.mProblemTimerText.postValue(timeLeft[0].toString())
        // Using <= still stops the timer when the count starts at zero or below.
        if (timeLeft[0] <= 0) {
            model.mShowProblemButtonEvent.postValue(Event(true))
            model.problemTimer?.cancel()
        }
    }
}
