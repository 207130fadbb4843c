/*
 * Drives the phone-entry screen through one-shot LiveData events. submitData records the server
 * and invitation and starts CheckServerAuthWithPassword; that use case's observed result feeds the
 * loading flag, the error message and the password-screen event. checkPhone validates and
 * normalises the typed number, saves it to the general preferences and emits it for the code step.
 * The button handlers only emit events for the fragment to act on.
 */
package ru.gs.sscclient.ui.signin.phoneentering

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import ru.gs.sscclient.MyApp
import ru.gs.sscclient.R
import ru.gs.sscclient.domain.auth.CheckServerAuthWithPassword
import ru.gs.sscclient.domain.auth.VerifyPhoneNumberUseCase
import ru.gs.sscclient.ui.base.auth.BaseEnteringViewModel
import ru.gs.sscclient.ui.signin.invitemail.DataFromDeepLink
import ru.gs.sscclient.ui.signin.reportAboutProblem.TimeLogManager
import ru.gs.sscclinet.shared.result.Event
import ru.gs.sscclinet.shared.result.Result

/**
 * Phone entry: asks the server whether it signs in with a password instead (then the password
 * screen opens), checks the typed number and hands it on for the SMS code step.
 */
class PhoneEnteringViewModel @Inject constructor(
    private val checkServerAuthWithPassword: CheckServerAuthWithPassword,
    private val verifyPhoneNumberUseCase: VerifyPhoneNumberUseCase
) : BaseEnteringViewModel(), PhoneEnteringActions {

    /** What [CheckServerAuthWithPassword] needs: the server and the invitation, if any. */
    data class DataForRequest(
        val serverUrl: String,
        val dataFromDeepLink: DataFromDeepLink?
    )

    /**
     * Set only by submitData; until then checkPhone stops silently and the password button does
     * nothing.
     */
    var serverUrl: String? = null
        private set

    var dataFromDeepLink: DataFromDeepLink? = null
        private set

    /**
     * One LiveData from the use case; all three mediators in init watch it, so every result
     * reaches each of them.
     */
    private val checkServerAuthWithPasswordResult = checkServerAuthWithPassword.observe()

    private val mOnAuthWithPasswordPressedAction = MediatorLiveData<Event<String>>()
    val onAuthWithPasswordPressedAction: LiveData<Event<String>>
        get() = mOnAuthWithPasswordPressedAction

    private val mOnNextButtonPressedAction = MutableLiveData<Event<Unit>>()
    val onNextButtonPressedAction: LiveData<Event<Unit>>
        get() = mOnNextButtonPressedAction

    private val mSnackBarMessage = MutableLiveData<Event<Unit>>()
    val snackBarMessage: LiveData<Event<Unit>>
        get() = mSnackBarMessage

    private val mPhoneNumber = MutableLiveData<Event<FirebasePhoneAuthCredential>>()
    val phoneNumber: LiveData<Event<FirebasePhoneAuthCredential>>
        get() = mPhoneNumber

    /** True while the server says it signs in with login and password. */
    private var authWithPassword = false

    init {
        // Loading turns the flag on, and either Success or Error turns it off.
        mIsLoading.addSource(checkServerAuthWithPasswordResult) { result ->
            mIsLoading.value = result is Result.Loading
        }
        mErrorMessage.addSource(checkServerAuthWithPasswordResult) { result ->
            if (result is Result.Error) mErrorMessage.value = Event(result.exception)
        }
        // A server that signs in with a password skips the phone step.
        mOnAuthWithPasswordPressedAction.addSource(checkServerAuthWithPasswordResult) { result ->
            if (result is Result.Success) {
                authWithPassword = result.data
                // Read when the answer arrives, not when the check was asked; submitData assigns
                // it before execute, so the current server is used. A false answer or an unknown
                // server leaves the phone screen open.
                val url = serverUrl
                if (result.data && url != null) {
                    mOnAuthWithPasswordPressedAction.value = Event(url)
                }
            }
        }
    }

    /**
     * Takes the server chosen before and the invitation; asks the server once per address. The SMS
     * itself is requested on the code screen, which gets its own activity.
     */
    fun submitData(dataFromDeepLink: DataFromDeepLink?, serverUrl: String, activity: FragmentActivity) {
        // Example: a repeat call with the same server and invitation, as after recreation,
        // requests nothing; a different server or invitation sends a new request.
        if (this.serverUrl == serverUrl && this.dataFromDeepLink == dataFromDeepLink) return
        this.serverUrl = serverUrl
        this.dataFromDeepLink = dataFromDeepLink
        checkServerAuthWithPassword.execute(DataForRequest(serverUrl, dataFromDeepLink))
    }

    /**
     * Checks the typed number (separators are dropped, a missing "+" is added) and, when it is a
     * whole international number, hands it on for the code step.
     */
    fun checkPhone(phoneNumber: String) {
        if (phoneNumber.isBlank()) {
            mErrorText.value = Event(R.string.error_field_required)
            return
        }
        // Every non-digit is dropped, including spaces, dashes, brackets and any "+". Example: "+1
        // (234) 567-89-01" gives "12345678901".
        val digits = phoneNumber.filter { it.isDigit() }
        // A "+" is always put back in front, and no country code is assumed, so a number typed in
        // national form is checked as if its first digit were the country code.
        val normalized = "+$digits"
        // Example: "+12345678901" has 11 digits and passes; "+0123456" fails on its leading 0, and
        // "+12345" fails for having too few digits.
        if (!PHONE_PATTERN.matches(normalized)) {
            mErrorText.value = Event(R.string.error_invalid_phone_number)
            return
        }
        // A valid number with no server known is dropped without an error.
        val url = serverUrl ?: return
        // apply writes in the background; what gets stored is the normalised form, not the typed
        // text.
        MyApp.getGeneralPreference().edit()
            .putString(PhoneEnteringFragment.PHONE_NUMBER_KEY, normalized)
            .apply()
        // Carries the server, the number and the invitation to the code step; the third argument
        // is always null from this call.
        mPhoneNumber.value = Event(FirebasePhoneAuthCredential(url, normalized, null, dataFromDeepLink))
    }

    fun enableSnackBarIfNeed() {
        // Nothing is emitted unless the diagnostics preference is on, and the event carries no
        // data.
        if (TimeLogManager.isDiagnosticsProcessPref()) {
            mSnackBarMessage.value = Event(Unit)
        }
    }

    override fun onNextButtonClicked() {
        mOnNextButtonPressedAction.value = Event(Unit)
    }

    override fun onAuthWithPasswordClicked() {
        // Uses the same event as a server answer of true, so both routes open the password screen
        // with the current server.
        serverUrl?.let { mOnAuthWithPasswordPressedAction.value = Event(it) }
    }

    companion object {
        /** E.164: a plus, then 7 to 15 digits, not starting with 0. */
        private val PHONE_PATTERN = Regex("\\+[1-9][0-9]{6,14}")
    }
}
