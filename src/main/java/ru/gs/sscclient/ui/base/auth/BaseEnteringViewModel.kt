/*
 * Holds entry-screen state behind read-only LiveData: a keyboard event, an integer error wrapped
 * in Event, and a loading flag, which subclasses write through the protected mutable fields.
 */
package ru.gs.sscclient.ui.base.auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import ru.gs.sscclient.ui.base.viewmodel.BaseViewModel
import ru.gs.sscclinet.shared.result.Event

abstract class BaseEnteringViewModel : BaseViewModel()  {

    protected val mShowKeyboardEvent = MediatorLiveData<Event<Unit>>()
    protected val mErrorText = MediatorLiveData<Event<Int>>()
    protected val mIsLoading = MediatorLiveData<Boolean>()

    val showKeyboardEvent: LiveData<Event<Unit>>
        get() = mShowKeyboardEvent

    val errorText: LiveData<Event<Int>>
        get() = mErrorText

    val isLoading: LiveData<Boolean>
        get() = mIsLoading

init {
    // Show the keyboard again once loading has finished
    mShowKeyboardEvent.addSource(mIsLoading) {
        // MediatorLiveData forwards the source only while showKeyboardEvent has an active
        // observer, and a true value emits nothing.
        if (!it) mShowKeyboardEvent.value = Event(Unit)
    }
}
}
