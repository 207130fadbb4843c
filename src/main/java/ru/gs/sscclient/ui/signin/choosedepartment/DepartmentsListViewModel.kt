/*
 * Backs the department picker shown during sign-in: it loads the department list for a server URL,
 * exposes it along with loading and error state, and registers the Firebase user in the chosen
 * department. Results from the list load, registration and auth use cases are merged into shared
 * LiveData through MediatorLiveData sources set up in init. A successful registration triggers an
 * auth call, and a successful auth fires performAuthEvent. Callers must call setFirebaseUser and
 * loadData before register, because both the lateinit user and serverUrl are read without checks.
 */
package ru.gs.sscclient.ui.signin.choosedepartment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.google.firebase.auth.FirebaseUser
import java.util.Objects
import javax.inject.Inject
import ru.gs.sscclient.analytics.AnalyticsHelper
import ru.gs.sscclient.domain.auth.LoadDepartmentsListUseCase
import ru.gs.sscclient.domain.auth.RegistrationCredentials
import ru.gs.sscclient.domain.auth.RegistrationUseCase
import ru.gs.sscclient.ui.base.auth.AccountInteractDelegate
import ru.gs.sscclient.ui.base.auth.loadlist.BaseLoadListViewModel
import ru.gs.sscclient.ui.signin.choosedepartment.DepartmentsListFragment.Department
import ru.gs.sscclient.ui.signin.invitemail.DataFromDeepLink
import ru.gs.sscclient.utils.setValueIfNull
import ru.gs.sscclinet.shared.result.Event
import ru.gs.sscclinet.shared.result.Result

class DepartmentsListViewModel @Inject constructor(
    private val loadDepartmentsListUseCase: LoadDepartmentsListUseCase,
    private val registrationUseCase: RegistrationUseCase,
    private val analyticsHelper: AnalyticsHelper,
    accountInteractDelegate: AccountInteractDelegate
) : BaseLoadListViewModel(), DepartmentsListActions, AccountInteractDelegate by accountInteractDelegate {

    /**
     * Set only through setFirebaseUser; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var firebaseUser: FirebaseUser

    private val mDepartmentChosenAction = MediatorLiveData<Event<Department>>()
    val departmentChosenAction: LiveData<Event<Department>> get() = mDepartmentChosenAction

    private val registrationUseCaseResult = registrationUseCase.observe()

    private val mIsLoading = MediatorLiveData<Boolean>()
    val isLoading: LiveData<Boolean> get() = mIsLoading

    private val mPerformAuthEvent = MediatorLiveData<Event<Unit>>()
    val performAuthEvent: LiveData<Event<Unit>> get() = mPerformAuthEvent

    /**
     * Observed with observeForever because a ViewModel has no lifecycle owner, so it must be
     * removed in onCleared.
     */
    private lateinit var registerObserver: Observer<Result<Unit>?>

    init {
        loadListResult = loadDepartmentsListUseCase.observe()
        mObservableList.addSource(loadListResult) { result: Result<*>? ->
            val successResult = result as? Result.Success<*>
            // Loading and Error results return here, so the list keeps its last value instead of
            // being cleared.
            val list = successResult?.data as ArrayList<Any>? ?: return@addSource
            mObservableList.value = list
        }

        // All three sources write the same flag, so the latest emission wins: registration Loading
        // sets true, and a later list Success sets it back to false.
        mIsLoading.addSource(registrationUseCaseResult) { result ->
            mIsLoading.value = result is Result.Loading
        }

        mIsLoading.addSource(authResult) { result ->
            mIsLoading.value = result is Result.Loading
        }

        mIsLoading.addSource(loadListResult) { result ->
            mIsLoading.value = result is Result.Loading
        }

        mErrorMessage.addSource(loadListResult){ result ->
            if (result is Result.Error){
                mErrorMessage.value = Event(result.exception)
            }
        }

        mErrorMessage.addSource(registrationUseCaseResult){ result ->
            if (result is Result.Error){
                mErrorMessage.value = Event(result.exception)
            }
        }


        // After registration, sign in with the phone number (without '+') as login and the uid as password
        registerObserver = Observer { result ->
            if (result is Result.Success) {
                // Strips only the first '+', so "+79001234567" becomes "79001234567"; a user with
                // no phone number makes requireNonNull throw.
                val phoneNumber = Objects.requireNonNull(
                    firebaseUser.phoneNumber?.replaceFirst("\\+".toRegex(), ""),
                    "password must not be null"
                )!!
                val userId = firebaseUser.uid
                analyticsHelper.setUserRegistered(phoneNumber, userId)
                auth(serverUrl!!, phoneNumber, userId)
            }
        }

        mPerformAuthEvent.addSource(authResult) { result ->
            if (result is Result.Success){
                if (result.data != null){
                    // A Success whose data is null does not fire the event.
                    mPerformAuthEvent.value = Event(Unit)
                }
            }
        }
        // Registered last, after every MediatorLiveData source is in place.
        registrationUseCaseResult.observeForever(registerObserver)
    }

    fun setFirebaseUser(firebaseUser: FirebaseUser) {
        this.firebaseUser = firebaseUser
    }

    override fun loadData(url: String) {
        // Stored here because register and the post-registration auth both read serverUrl with !!.
        serverUrl = url
        loadDepartmentsListUseCase.execute(url)
    }

    override val swipeRefreshing: LiveData<Boolean>
        get() = mIsLoading

    override fun onDepartmentRowClicked(department: Department) {
        // Wrapping the row in an Event lets it be consumed once.
        mDepartmentChosenAction.setValueIfNull(Event(department))
    }

    fun register(department: Department) {
        // The server URL is sent twice, as the credentials' URL and inside DataFromDeepLink with
        // the department id.
        registrationUseCase.execute(RegistrationCredentials(
            firebaseUser, serverUrl!!, DataFromDeepLink(serverUrl, department.id)))
    }


    override fun onCleared() {
        super.onCleared()
        registrationUseCaseResult.removeObserver(registerObserver)
    }
}
