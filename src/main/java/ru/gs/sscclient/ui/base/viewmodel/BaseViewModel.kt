/*
 * Gives view models shared error and toast events as LiveData. The error holder is a
 * MediatorLiveData, so subclasses can attach sources to it. Each value is reachable through both a
 * property and a getter function.
 */
package ru.gs.sscclient.ui.base.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.gs.sscclinet.shared.result.Event

abstract class BaseViewModel : ViewModel() {

    val mErrorMessage = MediatorLiveData<Event<Throwable>>()
    /**
     * Open, so a subclass may override it, and both toast accessors below then return the
     * override.
     */
    open val mToastMessage = MutableLiveData<Event<Int>>()

    // Kotlin callers read these as properties; the JVM names keep the getter functions below.
    val errorMessage: LiveData<Event<Throwable>>
        @JvmName("errorMessageLiveData") get() = mErrorMessage
    val toastMessage: MutableLiveData<Event<Int>>
        @JvmName("toastMessageLiveData") get() = mToastMessage

    fun getErrorMessage(): LiveData<Event<Throwable>> {
        return mErrorMessage
    }

    fun getToastMessage(): MutableLiveData<Event<Int>> {
        return mToastMessage
    }
}
