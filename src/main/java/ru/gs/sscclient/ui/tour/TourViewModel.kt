/*
 * Turns the two TourActions clicks into Event-wrapped LiveData values that TourFragment observes.
 * Each click sets a new Event(Unit), so repeated clicks are delivered again even though the
 * payload is always Unit.
 */
package ru.gs.sscclient.ui.tour

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlin.Unit
import ru.gs.sscclinet.shared.result.Event

class TourViewModel : ViewModel(), TourActions {

    private val _continueButtonClickAction = MutableLiveData<Event<Unit>>()
    private val _privacyPoliceClickAction = MutableLiveData<Event<Unit>>()

    val continueButtonClickAction: LiveData<Event<Unit>>
        get() = _continueButtonClickAction

    val privacyPoliceClickAction: LiveData<Event<Unit>>
        get() = _privacyPoliceClickAction

    override fun continueBtnClicked() {
        // Setting value updates observers at once and must happen on the main thread.
        _continueButtonClickAction.value = Event(Unit)
    }

    override fun privacyPoliceClicked() {
        _privacyPoliceClickAction.value = Event(Unit)
    }
}
