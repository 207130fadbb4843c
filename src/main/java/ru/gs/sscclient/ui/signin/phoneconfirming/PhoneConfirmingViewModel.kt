/*
 * Runs the SMS-code confirmation step of phone sign-in. submitData stores the server url, the
 * deep-link data and the phone auth options, then sets the phone number, which starts verification
 * and emits the launch-timer event. Verification results either record a verification id or
 * deliver a credential whose SMS code is shown in the field or used to sign in at once; checkCode
 * validates a typed code before signing in. A successful sign-in stores the Firebase user, and
 * checkLoginForRegistration then leads to authorizeUser, to the department choice or to
 * registration. Results pass through MediatorLiveData chains, whose sources run only while the
 * target has an active observer, except for the two observeForever observers that onCleared
 * removes.
 */
package ru.gs.sscclient.ui.signin.phoneconfirming

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.google.firebase.FirebaseNetworkException
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import java.util.Timer
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import ru.gs.sscclient.R
import ru.gs.sscclient.domain.auth.AuthPackage
import ru.gs.sscclient.domain.auth.CheckLoginForRegistrationCredentials
import ru.gs.sscclient.domain.auth.CheckLoginForRegistrationUseCase
import ru.gs.sscclient.domain.auth.RegistrationCredentials
import ru.gs.sscclient.domain.auth.RegistrationUseCase
import ru.gs.sscclient.domain.auth.SignInPackage
import ru.gs.sscclient.domain.auth.SignInWithCredentialUseCase
import ru.gs.sscclient.domain.auth.VerifyPackage
import ru.gs.sscclient.domain.auth.VerifyPhoneCode
import ru.gs.sscclient.domain.auth.VerifyPhoneNumberUseCase
import ru.gs.sscclient.domain.auth.VerifyPhoneNumberUseCaseParameters
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.base.auth.AccountInteractDelegate
import ru.gs.sscclient.ui.base.auth.BaseEnteringViewModel
import ru.gs.sscclient.ui.signin.invitemail.DataFromDeepLink
import ru.gs.sscclient.ui.signin.reportAboutProblem.TimeLogManager
import ru.gs.sscclient.utils.setValueIfNew
import ru.gs.sscclinet.shared.result.Event
import ru.gs.sscclinet.shared.result.Result

/**
 * Implements PhoneConfirmingActions for the screen's clicks and forwards the
 * AccountInteractDelegate members to the injected delegate through Kotlin class delegation.
 */
class PhoneConfirmingViewModel @Inject constructor(
    private val signInWithCredentialUseCase: SignInWithCredentialUseCase,
    private val checkLoginForRegistrationUseCase: CheckLoginForRegistrationUseCase,
    private val registrationUseCase: RegistrationUseCase,
    private val verifyPhoneNumberUseCase: VerifyPhoneNumberUseCase,
    accountInteractDelegate: AccountInteractDelegate
) : BaseEnteringViewModel(), PhoneConfirmingActions, AccountInteractDelegate by accountInteractDelegate {

    // Data from Intent to check if this login(phoneNumber) has this org
    private var dataFromDeepLink: DataFromDeepLink? = null

    // entered server url from previous fragment
    private lateinit var serverUrl: String

    /**
     * Sent with every sign-in request; it is set by submitData, by verificationIdObserver when
     * verification reports an id, and by updateData.
     */
    private var mVerificationId: String? = null
    /**
     * Credential from automatic verification; it is sent with the code on sign-in and reset to
     * null by updateData(verificationId).
     */
    private var mCredential: PhoneAuthCredential? = null

    /**
     * Filled only from a successful sign-in result; firebaseUser and firebaseUserId throw while it
     * is still null.
     */
    private var mFirebaseUser: FirebaseUser? = null
    private var mFirebaseUserId: String? = null

    // SignInWithCredential
    private val signInWithCredentialUseCaseResult: MediatorLiveData<Result<FirebaseUser>> =
            signInWithCredentialUseCase.observe()

    // CheckLoginForRegistrationUseCase
    private val checkLoginForRegistrationUseCaseResult: MediatorLiveData<Result<Boolean>> =
            checkLoginForRegistrationUseCase.observe()

    // RegistrationUseCase
    private val registrationUseCaseResult: MediatorLiveData<Result<Unit>> =
        registrationUseCase.observe()

    // VerifyPhoneNumber
    private val verifyPhoneNumberUseCaseResult: MediatorLiveData<Result<VerifyPackage>> =
        verifyPhoneNumberUseCase.observe()

    // This event fires after receiving the FirebaseUser
    private val mTryToLoginEvent: MutableLiveData<AuthPackage> = MutableLiveData()

    // Problem Timer
    internal val mProblemTimerText = MutableLiveData<String>()

    // ShowProblem Button Event
    internal val mShowProblemButtonEvent = MutableLiveData<Event<Boolean>>()

    // Snack bar
    private val mDontAllowAnotherOrgEvent = MutableLiveData<Event<Unit>>()

    // SMS CODE
    private val mSetCodeEvent = MediatorLiveData<Event<String>>()

    // Phone Number and phone auth options
    private lateinit var mPhoneAuthOptionsBuilder: PhoneAuthOptions.Builder
    /**
     * Setting this value is what starts verification, through the mLaunchTimer source in init.
     */
    private val mPhoneNumber = MutableLiveData<String>()

    // enable snack bar
    private val mSnackBarMessage = MediatorLiveData<Event<Unit>>()

    // open diagnostic sms screen
    private val mOpenDiagnosticSmsEvent = MutableLiveData<Event<String>>()

    // open faq
    private val mOpenNoCodeEvent = MutableLiveData<Event<NoSmsFaqCredentials>>()

    // get departmentList and register(navigate to departmentFragment)
    private val mChooseDepartmentAndRegisterEvent = MutableLiveData<Event<DepartmentListBundleData>>()

    // start navigation activity
    private val mStartNavigationActivityEvent: MediatorLiveData<Event<Unit>> = MediatorLiveData()

    // This event fires after the next button is clicked
    private val mOnNextButtonPressedAction: MutableLiveData<Event<Unit>> = MutableLiveData()

    // This event fires when Firebase user will received
    private val mFirebaseUserReceivedEvent: MediatorLiveData<Event<Unit>> = MediatorLiveData()

    // received firebase credential event
    private val mCredentialWasReceivedEvent: MediatorLiveData<VerifyPackage> = MediatorLiveData()

    // received firebase verificationId event
    private val mVerificationIdWasReceivedEvent: MediatorLiveData<VerifyPackage> = MediatorLiveData()

    // launch timer event
    private val mLaunchTimer: MediatorLiveData<Event<Unit>> = MediatorLiveData()

    // authorize user
    private val mAuthorizeEvent: MediatorLiveData<Event<Unit>> = MediatorLiveData()

    // Problem timer code
    internal var problemTimer: Timer? = null

    /**
     * Registered with observeForever, so the id is kept even when no screen observes
     * mVerificationIdWasReceivedEvent, and that mediator's own source stays active.
     */
    private val verificationIdObserver = Observer { verificationPackage: VerifyPackage ->
        mVerificationId = verificationPackage.verificationId
    }

    /**
     * A false result goes straight to authorizeUser. A true result leads to registration: with
     * deep-link data that has a depId, register runs directly; with no deep-link data, or a deep
     * link whose depId is null, the user picks a department first. Loading, Error and null data do
     * nothing here, because errors reach mErrorMessage through init.
     */
    private val checkLoginResultObserver = Observer { result: Result<Boolean?>? ->
        if (result is Result.Success) {
            result.data?.run {
                if (!this) {
                    authorizeUser()
                } else dataFromDeepLink?.run {
                    if (this.depId == null) {
                        chooseDepartmentAndRegister()
                    } else {
                        register()
                    }
                } ?: run {
                    chooseDepartmentAndRegister()
                }
            }
        }
    }

    init {

        // launch timer
        mLaunchTimer.addSource(mPhoneNumber) {
            // Runs once for each new mPhoneNumber value, but only while launchTimer is observed,
            // so a second submitData call starts a new verification.
            mLaunchTimer.value = Event(Unit)
            // Requires submitData to have set mPhoneAuthOptionsBuilder and serverUrl first;
            // submitData sets mPhoneNumber last, so this reads the builder of the same call.
            verifyPhoneNumberUseCase.execute(
                VerifyPhoneNumberUseCaseParameters(it, mPhoneAuthOptionsBuilder)
            )
        }

        // get result from VerifyPhoneNumber
        mVerificationIdWasReceivedEvent.addSource(verifyPhoneNumberUseCaseResult) { result: Result<VerifyPackage> ->
            if (result is Result.Success) {
                // A success without data ends the handler and emits no event.
                val verifyPackage = result.data ?: return@addSource
                // The same use-case result also feeds the credential source below, and each source
                // keeps only its own code, so one result reaches at most one of them.
                if (verifyPackage.verifyPhoneCode == VerifyPhoneCode.VERIFICATION_ID_WAS_RECEIVED) {
                    mVerificationIdWasReceivedEvent.value = verifyPackage
                    // The phone number and server url are logged through TimeLogManager only when
                    // a phone number is set.
                    val id = phoneNumber.value
                    if (id != null) {
                        TimeLogManager.sendPhoneToServer(id, serverUrl)
                    }
                }
            }
        }

        // The same as above. But for credential
        mCredentialWasReceivedEvent.addSource(verifyPhoneNumberUseCaseResult) { result: Result<VerifyPackage> ->
            if (result is Result.Success) {
                val verifyPackage = result.data ?: return@addSource
                if (verifyPackage.verifyPhoneCode == VerifyPhoneCode.CREDENTIAL_WAS_RECEIVED) {
                    // Only stored here; the credential reaches mCredential through the
                    // mSetCodeEvent source, which runs only while setCodeEvent is observed.
                    mCredentialWasReceivedEvent.value = verifyPackage
                }
            }
        }

        // Means that the code has already been received,
        // and we can post the result in the edit text
        mSetCodeEvent.addSource(mCredentialWasReceivedEvent) { verifyPackage ->
            if (verifyPackage.verificationId == null && verifyPackage.phoneAuthCredential != null) {
                // A package that also carries a verification id is ignored here.
                mCredential = verifyPackage.phoneAuthCredential
                val smsCode = verifyPackage.phoneAuthCredential.smsCode
                // With an SMS code, the code is only put into the field and the user still
                // confirms it; without one, sign-in starts at once with a null code and the
                // credential alone.
                if (smsCode != null) {
                    mSetCodeEvent.setValue(Event(smsCode))
                } else {
                    signInWithPhoneAuthCredential(smsCode)
                }
            }
        }

        // keep the latest verification id
        mVerificationIdWasReceivedEvent.observeForever(verificationIdObserver)

        // Shows the diagnostics snack bar at creation when TimeLogManager reports the diagnostics
        // preference as set.
        enableSnackBarIfNeed()

        // Loading state is depended on LoginUseCase and RegistrationUseCase etc.
        mIsLoading.addSource(signInWithCredentialUseCaseResult)  {
            // Each of the four sources overwrites mIsLoading with its own latest state, so the
            // last emitter wins. For example, a finished sign-in followed by a loading check
            // leaves the flag true.
            mIsLoading.value = it is Result.Loading
        }
        mIsLoading.addSource(authResult)  {
            mIsLoading.value = it is Result.Loading
        }
        mIsLoading.addSource(checkLoginForRegistrationUseCaseResult)  {
            mIsLoading.value = it is Result.Loading
        }
        mIsLoading.addSource(registrationUseCaseResult)  {
            mIsLoading.value = it is Result.Loading
        }

        // Error message depend on the usecase exceptions
        mErrorMessage.addSource(authResult)  {
            if (it is Result.Error) {
                // This is an exact text match against a fixed message. Only then is the error
                // replaced by FirebaseIdWasChangedThrowable, and building it reads firebaseUserId,
                // which throws if no user was stored.
                if (it.exception.message == "Неправильный логин и/или пароль") {
                    mErrorMessage.value = (
                        Event(FirebaseIdWasChangedThrowable(firebaseUserId))
                    )
                } else {
                    mErrorMessage.value = (
                        Event(it.exception)
                    )
                }
            }
        }
        mErrorText.addSource(signInWithCredentialUseCaseResult)  {
            // The keyboard event fires on every sign-in result, including Loading and Success.
            mShowKeyboardEvent.value = Event(Unit)
            if (it is Result.Error) {
                val exception = it.exception
                when (exception) {
                    is FirebaseNetworkException -> {
                        mErrorText.value = Event(R.string.exception_bad_connection)
                    }
                    is FirebaseAuthInvalidCredentialsException -> {
                        // postValue delivers later on the main thread, unlike the setValue calls
                        // around it.
                        mShowProblemButtonEvent.postValue(Event(true))
                        mErrorText.value = Event(R.string.wrong_code_from_sms)
                    }
                    else -> {
                        // Any other exception goes to mErrorMessage instead of the inline error
                        // text.
                        mErrorMessage.value = Event(it.exception)
                    }
                }
            }
        }
        mErrorMessage.addSource(verifyPhoneNumberUseCaseResult)  {
            if (it is Result.Error) {
                mErrorMessage.value = Event(it.exception)
            }
        }
        mErrorMessage.addSource(checkLoginForRegistrationUseCaseResult)  {
            if (it is Result.Error) {
                mErrorMessage.value = Event(it.exception)
            }
        }
        mErrorMessage.addSource(registrationUseCaseResult)  {
            if (it is Result.Error) {
                mErrorMessage.value = Event(it.exception)
            }
        }

        // store the received firebase user and notify observers
        mFirebaseUserReceivedEvent.addSource(signInWithCredentialUseCaseResult) {
            // Only a successful non-null user is stored; an error leaves an earlier stored user in
            // place.
            val user = if (it is Result.Success) it.data else null
            if (user != null) {
                mFirebaseUser = user
                mFirebaseUserId = user.uid
                mFirebaseUserReceivedEvent.value = Event(Unit)
            }
        }

        // start activity if it's ok.
        // write log about successful login
        mStartNavigationActivityEvent.addSource(authResult)  {
            val user = if (it is Result.Success) it.data else null
            if (user != null) {
                // With deep-link data, the account's departmentId must equal the deep link's depId
                // to continue, and two nulls count as equal; otherwise only the other-organization
                // snack bar event is emitted. Without deep-link data, any authorized account
                // continues.
                dataFromDeepLink
                    // is ok to go to navigation activity
                    ?.run {if (user.departmentId == dataFromDeepLink?.depId) {
                        mStartNavigationActivityEvent.value = (
                            Event(Unit)
                        )

                        // write to log
                        val id = phoneNumber.value
                        // A successful login is logged only when a phone number is set.
                        if (id != null) TimeLogManager.successLogin(id, serverUrl)
                    } else {
                        // Show snack bar
                        mDontAllowAnotherOrgEvent.value = Event(Unit)
                    }}
                // is ok to go to navigation activity
                    ?: run {
                        mStartNavigationActivityEvent.value = (
                            Event(Unit)
                        )

                        // write to log
                        val id = phoneNumber.value
                        if (id != null) TimeLogManager.successLogin(id, serverUrl)
                    }
            }
        }

        // authorize user after user registration
        mAuthorizeEvent.addSource(registrationUseCaseResult) {
            // After a registration succeeds, the user is logged in through the same authorizeUser
            // path as an existing login. This source runs only while mAuthorizeEvent has an active
            // observer, which here is the mStartNavigationActivityEvent source.
            if (it is Result.Success) {
                authorizeUser()
            }
        }

        // start navigation after authorize event
        mStartNavigationActivityEvent.addSource(mAuthorizeEvent) {
            mStartNavigationActivityEvent.value = (
                    Event(Unit)
                )
        }

        // observe checkLoginUseCase
        checkLoginForRegistrationUseCaseResult.observeForever(checkLoginResultObserver)
    }

    /**
     * Throws NullPointerException until a successful sign-in has stored the user. authorizeUser,
     * the error mapping for authResult and the check-result path all depend on it.
     */
    private val firebaseUserId: String
        get() = mFirebaseUserId ?: throw NullPointerException("firebaseUserId must not be null")

    private val firebaseUser: FirebaseUser
        get() = mFirebaseUser ?: throw NullPointerException("firebaseUser must not be null")

    val problemTimerText: LiveData<String>
        get() = mProblemTimerText

    val showProblemButtonEvent: LiveData<Event<Boolean>>
        get() = mShowProblemButtonEvent

    val dontAllowAnotherOrgEvent: LiveData<Event<Unit>>
        get() = mDontAllowAnotherOrgEvent

    val setCodeEvent: LiveData<Event<String>>
    get() = mSetCodeEvent

    val phoneNumber: LiveData<String>
    get() = mPhoneNumber

    val snackBarMessage: LiveData<Event<Unit>>
    get() = mSnackBarMessage

    val openDiagnosticSmsEvent: LiveData<Event<String>>
    get() = mOpenDiagnosticSmsEvent

    val openNoCodeEvent: LiveData<Event<NoSmsFaqCredentials>>
    get() = mOpenNoCodeEvent

    val chooseDepartmentAndRegisterEvent: LiveData<Event<DepartmentListBundleData>>
    get() = mChooseDepartmentAndRegisterEvent

    val startNavigationActivityEvent: LiveData<Event<Unit>>
    get() = mStartNavigationActivityEvent

    val onNextButtonPressedAction: LiveData<Event<Unit>>
    get() = mOnNextButtonPressedAction

    val firebaseUserReceivedEvent: LiveData<Event<Unit>>
    get() = mFirebaseUserReceivedEvent

    val launchTimer: LiveData<Event<Unit>>
    get() = mLaunchTimer

    // Sign In
    private fun authorizeUser() {
        // The password is the phone number with its first '+' removed, so "+15551234567" becomes
        // "15551234567"; it throws when no phone number is set.
        val password = mPhoneNumber.value?.replaceFirst(Regex("\\+"), "")
            ?: throw NullPointerException("password must not be null")
        val firebaseUserId = firebaseUserId
        mTryToLoginEvent.value = (
            AuthPackage(serverUrl, password, firebaseUserId)
        )
        // The outcome of auth arrives through authResult, which init maps to loading, errors and
        // navigation.
        auth(serverUrl, password, firebaseUserId)
    }

    // navigateToDepartmentFragment
    private fun chooseDepartmentAndRegister() {
        // Throws if no user was stored; the event carries the user and the server url to the
        // department screen.
        val firebaseUser: FirebaseUser = firebaseUser
        val data = DepartmentListBundleData(firebaseUser, serverUrl)
        mChooseDepartmentAndRegisterEvent.value = Event(data)
    }

    fun enableSnackBar() {
        mSnackBarMessage.setValueIfNew(Event(Unit))
    }

    fun startTimer() {
        // Cancelling first keeps at most one problem timer per view model, so repeated updateData
        // calls replace the timer instead of stacking timers.
        problemTimer?.cancel()
        problemTimer = Timer()
        // The first run comes after 1000 ms and then one every 1000 ms on the Timer's own
        // background thread, where LiveData can only be updated with postValue. The closure gets
        // this view model and a one-element array starting at 20, which it can change between
        // runs.
        problemTimer?.schedule(PhoneConfirmingViewModelStartTimerClosure(intArrayOf(20), this), 1000, 1000)
    }

    private fun register() {
        val firebaseUser = firebaseUser
        // The deep-link data goes along with the request; a success comes back to authorizeUser
        // through the mAuthorizeEvent source in init.
        registrationUseCase.execute(
            RegistrationCredentials(
                firebaseUser, serverUrl, dataFromDeepLink
            )
        )
    }

    /**
     * Must run before anything that reads the lateinit serverUrl or builder. The builder holds
     * only the 60-second timeout and the activity, and the phone number reaches the use case
     * separately in VerifyPhoneNumberUseCaseParameters. verificationId may be null.
     */
    fun submitData(dataFromDeepLink: DataFromDeepLink?, serverUrl: String, phoneNumber: String, verificationId: String?, activity: FragmentActivity) {
        this.dataFromDeepLink = dataFromDeepLink
        this.serverUrl = serverUrl
        mVerificationId = verificationId
        mPhoneAuthOptionsBuilder =
            PhoneAuthOptions.newBuilder()
                .setTimeout(60L, TimeUnit.SECONDS)
                .setActivity(activity)
        mPhoneNumber.value = phoneNumber
    }

    private fun signInWithPhoneAuthCredential(code: String?) {
        // The problem timer stops before each sign-in attempt; nothing at all happens when no
        // phone number is set. The code may be null or empty when the credential alone is used.
        problemTimer?.cancel()
        phoneNumber.value?.run {
            signInWithCredentialUseCase.execute(
                SignInPackage(code, serverUrl, this, mCredential, mVerificationId)
            )
        }
    }

    fun checkCode(code: String) {
        // "" gives error_field_required, "12345" gives error_short_code, and "123456" or longer is
        // sent as it is; there is no digit check here.
        if (TextUtils.isEmpty(code)) {
            mErrorText.value = (Event(R.string.error_field_required))
            return
        }
        if (code.length < 6) {
            mErrorText.value = (Event(R.string.error_short_code))
            return
        }
        signInWithPhoneAuthCredential(code)
    }

    private fun setCode(code: String) {
        mSetCodeEvent.value = (Event(code))
    }

    override fun onDiagnosticProblemSmsClicked() {
        // Reads the lateinit serverUrl, so it throws if submitData has not run.
        mOpenDiagnosticSmsEvent.value = (Event(serverUrl))
    }

    override fun onNoCodeBtnClicked() {
        // Does nothing when no phone number is set.
        phoneNumber.value?.run {
            val credentialsModel = NoSmsFaqCredentials(this, serverUrl)
            mOpenNoCodeEvent.value = (Event(credentialsModel))
        }
    }

    // Phone number, verificationID, or credential was changed
    fun updateData(verificationId: String?) {
        mVerificationId = verificationId
        // The stored credential is dropped, so the signInIfNeeded call below does nothing, and
        // only the field reset and the timer restart take effect.
        mCredential = null
        setCode("")
        mShowProblemButtonEvent.value = Event(false)
        mErrorText.value = Event(-1)
        signInIfNeeded()
        startTimer()
    }

    fun updateData(phoneAuthCredential: PhoneAuthCredential) {
        // Unlike the overload above, this one keeps the current verification id.
        mCredential = phoneAuthCredential
        setCode("")
        mShowProblemButtonEvent.value = Event(false)
        mErrorText.value = Event(-1)
        signInIfNeeded()
        startTimer()
    }

    private fun signInIfNeeded() {
        mCredential?.run {
            // A credential with an SMS code only fills the field; without one, the field is
            // cleared and sign-in runs at once with an empty code.
            if (!smsCode.isNullOrEmpty()) {
                setCode(smsCode!!)
            } else {
                setCode("")
                signInWithPhoneAuthCredential("")
            }
        }
    }

    override fun onNextButtonClicked() {
        // Only emits the event; no validation or sign-in happens here.
        mOnNextButtonPressedAction.value = (Event(Unit))
    }

    fun checkLoginForRegistration() {
        // Throws if sign-in has not stored a user; checkLoginResultObserver handles the result.
        val firebaseUser = firebaseUser
        val model = CheckLoginForRegistrationCredentials(
            firebaseUser,
            serverUrl
        )
        checkLoginForRegistrationUseCase.execute(model)
    }

    override fun onCleared() {
        super.onCleared()
        // Observers added with observeForever are not removed by any lifecycle, so without these
        // calls they would stay attached to the use-case LiveData after the view model is cleared.
        checkLoginForRegistrationUseCaseResult.removeObserver(checkLoginResultObserver)
        mVerificationIdWasReceivedEvent.removeObserver(verificationIdObserver)
    }

    fun enableSnackBarIfNeed() {
        // Also called from init, so the check runs once when the view model is created.
        if (TimeLogManager.isDiagnosticsProcessPref()) {
            enableSnackBar()
        }
    }
}
