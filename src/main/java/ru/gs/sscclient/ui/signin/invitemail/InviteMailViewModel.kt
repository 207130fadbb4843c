/*
 * Drives the screen that handles an invitation opened from a deep link. submitDeepLinkData stores
 * the link and checks it against the current AppAccount's role, server and department, then fires
 * one one-shot Event that tells the UI which fragment or activity to open. loadData then asks
 * LoadOrgsListUseCase for the organizations on the link's server, and inviteTextType turns that
 * result into InviteToOrganization or InviteToServer. The loading, error and navigation streams
 * combine the use-case result with authResult and logoutResult, so loadData only works after a
 * link has been submitted.
 */
package ru.gs.sscclient.ui.signin.invitemail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import com.google.firebase.auth.FirebaseAuth

import javax.inject.Inject

import ru.gs.sscclient.MyApp
import ru.gs.sscclient.activities.account.ServerNameCompleter
import ru.gs.sscclient.arch.data.receive.AvailableDepartmentsAnswer
import ru.gs.sscclient.domain.auth.LoadOrgsListUseCase
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.base.auth.AccountInteractDelegate
import ru.gs.sscclient.ui.base.viewmodel.BaseViewModel
import ru.gs.sscclient.utils.logs.FileLog
import ru.gs.sscclinet.shared.result.Event
import ru.gs.sscclinet.shared.result.Result

/**
 * A null appAccount is handled like a god account in submitDeepLinkData, and it makes reSignIn
 * skip the auth call.
 */
class InviteMailViewModel @Inject constructor(
    private val appAccount: AppAccount?,
    private val loadDepartmentsListUseCase: LoadOrgsListUseCase,
    accountInteractDelegate: AccountInteractDelegate) : BaseViewModel(),
    AccountInteractDelegate by accountInteractDelegate {


    private val mDeepLinkData = MutableLiveData<DataFromDeepLink>()

    val deepLinkData: LiveData<DataFromDeepLink>
        get() = mDeepLinkData

    private val mOrganization = MutableLiveData<AvailableDepartmentsAnswer.Department>()

    val organization: LiveData<AvailableDepartmentsAnswer.Department>
        get() = mOrganization

    private val loadDepartmentsListUseCaseResult =
            loadDepartmentsListUseCase.observe()

    /**
     * Each source overwrites the value, so the flag follows whichever result changed last. For
     * example, auth Loading followed by departments Success gives false.
     */
    private val mIsLoading = MediatorLiveData<Boolean>().apply {
        addSource(loadDepartmentsListUseCaseResult) {
            value = it == Result.Loading
        }
        addSource(logoutResult) {
            value = it == Result.Loading
        }
        addSource(authResult) {
            value = it == Result.Loading
        }
    }

    val isLoading: LiveData<Boolean>
        get() = mIsLoading

    /**
     * Set only when the account's server differs from the link's normalized server name.
     */
    private val mOpenInviteToAnotherOrgFragmentAction = MediatorLiveData<Event<DataFromDeepLink>>()

    val openInviteToAnotherOrgFragmentAction: LiveData<Event<DataFromDeepLink>>
        get() = mOpenInviteToAnotherOrgFragmentAction

    /**
     * Set when the servers match but the link names a different department.
     */
    private val mOpenInviteAnotherOrgOnSameServerFragmentAction =
            MediatorLiveData<Event<DataFromDeepLink>>()

    val openInviteAnotherOrgOnSameServerFragmentAction: LiveData<Event<DataFromDeepLink>>
        get() = mOpenInviteAnotherOrgOnSameServerFragmentAction

    /**
     * Set when there is no account, or when the account is god, admin or inspector of its
     * organization.
     */
    private val mOpenInviteNewUserMailFragmentAction =
            MediatorLiveData<Event<DataFromDeepLink>>()

    val openInviteNewUserMailFragmentAction: LiveData<Event<DataFromDeepLink>>
        get() = mOpenInviteNewUserMailFragmentAction

    // invitation to the organization from the deep link if it is on the server, otherwise to the server
    val inviteTextType : LiveData<Event<Any>> = loadDepartmentsListUseCaseResult.map {
        when(it) {
            is Result.Success -> {
                // Picks the first department whose id equals the link's depId. With no stored link
                // or no depId, every check is false, so the result is InviteToServer.
                val inviteTextType = it.data.find { department ->
                    deepLinkData.value?.let { deepLinkData ->
                        deepLinkData.depId?.let{
                            department.id== it.toLong()
                        }
                    }?:false
                }
                // organization is only updated on a match, so it keeps any earlier value when
                // there is no match.
                inviteTextType?.let{
                    mOrganization.value=it
                    Event(InviteToOrganization)
                }?: Event(InviteToServer)
            }
            else -> Event(Any())
        }
    }

    private val mNavigateToLauncherActivity = MutableLiveData<Event<Unit>>()

    val navigateToLauncherActivity: LiveData<Event<Unit>>
        get() = mNavigateToLauncherActivity

    /**
     * Fires on a successful auth from reSignIn. submitDeepLinkData also sets it directly when the
     * invitation is for the current account.
     */
    private val mNavigateToNavigationActivity = MediatorLiveData<Event<Unit>>().apply {
        addSource(authResult) {
            if (it is Result.Success) value = Event(Unit)

        }
    }

    val navigateToNavigationActivity: LiveData<Event<Unit>>
        get() = mNavigateToNavigationActivity

    /**
     * Fires after a logout completes successfully, so the UI can start signing in again.
     */
    private val mResignAction = MediatorLiveData<Event<Unit>>().apply {
        addSource(logoutResult) {
            if (it is Result.Success) value = Event(Unit)
        }
    }

    val resignAction: LiveData<Event<Unit>>
        get() = mResignAction

    init {

        // Errors from all three result streams are forwarded as one-shot events that carry the
        // exception.
        mErrorMessage.addSource(loadDepartmentsListUseCaseResult) {
            if (it is Result.Error) mErrorMessage.value = Event(it.exception)
        }
        mErrorMessage.addSource(logoutResult) {
            if (it is Result.Error) mErrorMessage.value = Event(it.exception)
        }
        mErrorMessage.addSource(authResult) {
            if (it is Result.Error) mErrorMessage.value = Event(it.exception)
        }
    }

    /**
     * Does nothing until submitDeepLinkData has stored a link. The raw urlName is passed to the
     * use case.
     */
    fun loadData() {
       deepLinkData.value?.let {
           loadDepartmentsListUseCase.execute(it.urlName)
       }
    }

    fun submitDeepLinkData(deepLinkData: DataFromDeepLink?) {
        // A null link is ignored and leaves all state unchanged.
        if (deepLinkData != null) {
            mDeepLinkData.value = deepLinkData

            //	реакция на данные переданные из deep link и данные текущего аккаунта
            if (appAccount == null || appAccount.isGod) {
                mOpenInviteNewUserMailFragmentAction.value = Event(deepLinkData)
            } else if (appAccount.isAdminOfOrganization || appAccount.isInspectorOfOrganization) {
                mOpenInviteNewUserMailFragmentAction.value = Event(deepLinkData)
            } else {
                // Only this comparison normalizes urlName. The stored deepLinkData keeps the raw
                // value.
                if (appAccount.serverUrl != ServerNameCompleter.makeMyServerNameCorrectWithoutModification(deepLinkData.urlName)) { /// invitation is to another server
                    mOpenInviteToAnotherOrgFragmentAction.value = Event(deepLinkData)

                } else {/// invitation is internal

                    // On the same server, a link without depId counts as the current organization.
                    if (deepLinkData.depId != null && deepLinkData.depId != appAccount.departmentId) { ///	invitation is for another organization on the same server
                        mOpenInviteAnotherOrgOnSameServerFragmentAction.value = Event(deepLinkData)

                    } else {
                        //	current user is invited to current account
                        mNavigateToNavigationActivity.value = Event(Unit)
                    }
                }
            }
        }
    }


    fun logOutCurrentAccount() {
        // Uses AppAccount.get() rather than the injected appAccount.
        logout(AppAccount.get())
    }


    fun reSignIn() {
        // If the preference is missing, the empty fallback sends the user to the launcher.
        val mPhoneNumber = requireNotNull(MyApp.getGeneralPreference().getString("PHONE_NUMBER_KEY", ""))
        if (mPhoneNumber.isNotEmpty()) {
            val user = FirebaseAuth.getInstance().currentUser
            if (user != null) {
                // Strips only the first plus sign. If the Firebase phone number is null, auth is
                // not reached and an IllegalArgumentException is thrown while appAccount is
                // non-null.
                val firebaseUserId = user.phoneNumber?.replaceFirst("+", "")
                val mPhoneNumber = user.uid
                appAccount?.let {
                    auth(it.getServerUrl(), firebaseUserId
                            ?: throw IllegalArgumentException("firebaseUserId is null"), mPhoneNumber)
                }

                FileLog.d("reSignIn success, firebaseUserId = $firebaseUserId")
            }
            else{
                // no signed-in Firebase user: navigate to the launcher screen
                mNavigateToLauncherActivity.value=Event(Unit)
            }
        }
        else {
            //  no stored phone number: navigate to the launcher screen
            mNavigateToLauncherActivity.value=Event(Unit)
        }

    }


}
