/*
 * Loads an account's users, departments, user types and tags on a new thread, then hands them to
 * the gauges use case passed in the parameters. The data comes either from the server, saved into
 * the database, or from the stored rows. The gauges use case also receives the location use case.
 * Whatever that location use case publishes as Success comes back through a MediatorLiveData and
 * is posted as this use case's result. Load failures are logged and posted as Result.Error, and
 * the forever observer set up at construction stays attached until onCleared runs.
 */
package ru.gs.sscclient.domain.map.users

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import ru.gs.sscclient.arch.remote.map.users.styles.UsersListStyle
import ru.gs.sscclient.db.DB
import ru.gs.sscclient.domain.CompositeDisposableMediatorUseCase
import ru.gs.sscclient.jext.multi.Department
import ru.gs.sscclient.jext.multi.DepartmentList
import ru.gs.sscclient.jext.multi.Tag
import ru.gs.sscclient.jext.multi.TagsList
import ru.gs.sscclient.jext.multi.User
import ru.gs.sscclient.jext.multi.UserList
import ru.gs.sscclient.jext.multi.UserType
import ru.gs.sscclient.jext.multi.UserTypesList
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.utils.logs.FileLog
import ru.gs.sscclinet.shared.result.Result

class LoadUsersListUseCase @Inject constructor(private val loadLastUsersLocationUseCase: LoadLastUsersLocationUseCase) : CompositeDisposableMediatorUseCase<LoadUsersListUseCase.ToLoadUsersListUseCase, ToMapUsersFragment>() {
    /**
     * Only Success values from this source pass the mediator, so its Loading and Error states
     * never reach this use case's result.
     */
    private val loadLastUsersLocationUseCaseResult = loadLastUsersLocationUseCase.observe()
    private val mediatorLiveData = MediatorLiveData<ToMapUsersFragment>()
    /**
     * Wraps each relayed value in Success; postValue allows this to run from any thread.
     */
    private val lastUsersLocationAreLoadedObserver = Observer<ToMapUsersFragment> {
        result.postValue(Result.Success(it))
    }

    init {
        // Relay successful location results into this use case's own result
        mediatorLiveData.addSource(loadLastUsersLocationUseCaseResult) { result ->
            when (result) {
                is Result.Success -> {
                    mediatorLiveData.value = result.data
                }
                else -> {}
            }
        }
        // With no lifecycle owner here, observeForever keeps the mediator active; a
        // MediatorLiveData without an active observer does not listen to its sources at all.
        mediatorLiveData.observeForever(lastUsersLocationAreLoadedObserver)
    }

    override fun execute(parameters: ToLoadUsersListUseCase, disposable: CompositeDisposable) {
        try {
            val disposable1 =
                Observable.defer {
                    try {
                        val usersAndOrganizations = getUsersAndOrganizations(parameters.isUpdateEvent)
                        return@defer Observable.just(usersAndOrganizations)
                    } catch (e: Exception) {
                        return@defer Observable.error<UserAndOrganizationsPackage>(e)
                    }
                }
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError {
                        FileLog.e("receiving ${parameters.javaClass.simpleName} data from db is failure with $it")
                        it.printStackTrace()
                        FileLog.e(it)
                        result.postValue(Result.Error(it))
                    }
                    .doOnSubscribe {
                        // Loading is posted only for server refreshes; a plain database read goes
                        // straight to the result delivered through the location use case.
                        if (parameters.isUpdateEvent) {
                            result.postValue(Result.Loading)
                        }
                    }
                    .subscribe(
                        { usersAndOrganizations ->
                            FileLog.i("receiving ${parameters.javaClass.simpleName} data from db")
                            // The gauges use case gets this call's CompositeDisposable, so
                            // clearing it also disposes that follow-on work.
                            parameters.loadLastUsersGaugesUseCase.execute(
                                ToLoadLastUsersGaugesUseCase(
                                    usersAndOrganizations,
                                    loadLastUsersLocationUseCase,
                                    parameters.usersListStyle,
                                    parameters.isUpdateEvent
                                ), disposable
                            )
                        },
                        {
                            FileLog.e("receiving ${parameters.javaClass.simpleName} data from db is failure with $it")
                            it.printStackTrace()
                            FileLog.e(it)
                            result.postValue(Result.Error(it))
                        })
            disposable += disposable1
        } catch (e: Exception) {
            FileLog.e("Error happen during auth $e")
            e.printStackTrace()
            FileLog.e(e)
            result.postValue(Result.Error(e))
        }
    }

    data class UserAndOrganizationsPackage(
        val users: List<User>,
        val organizations: List<Department>,
        val userTypes: List<UserType>,
        val tagsList: List<Tag>
    )

    @Throws(Exception::class)
    private fun getUsersAndOrganizations(isUpdateEvent: Boolean): UserAndOrganizationsPackage {
        /**
         * Every list is keyed by the current account's _Id, and the user list also takes its
         * departmentId.
         */
        with(AppAccount.get()) {
            val userList = UserList(_Id, departmentId)
            val userTypesList = UserTypesList(_Id)
            val organizationsList = DepartmentList(_Id)
            val tagsList = TagsList(_Id)

            // For updates, the account's old rows are deleted only once all four lists are in
            // hand, so a server failure partway keeps the stored lists.
            if (isUpdateEvent) {
                userList.fillDataFromServer()
                organizationsList.fillDataFromServer()
                userTypesList.fillDataFromServer()
                tagsList.fillDataFromServer()

                DB.USERS.deleteOld(_Id)
                DB.TAGS.deleteOld(_Id)
                DB.USER_TYPES.deleteOld(_Id)
                DB.DEPARTMENTS.deleteOld(_Id)

                userList.saveAllToDb()
                organizationsList.saveAllToDb()
                userTypesList.saveAllToDb()
                tagsList.saveAllToDb()
            } else {
                // On a non-update call nothing is fetched from the server; the lists hold whatever
                // the database already stores for this account.
                organizationsList.fillFromDb()
                userList.fillFromDb()
                tagsList.fillFromDb()
                userTypesList.fillFromDb()
            }

            val users = userList.items
            val organizations = organizationsList.items
            val userTypes = userTypesList.items
            val tags = tagsList.items

            return UserAndOrganizationsPackage(users, organizations, userTypes, tags)
        }
    }

    /**
     * Detaches the forever observer; until this is called, location results keep being posted to
     * result.
     */
    fun onCleared() {
        mediatorLiveData.removeObserver(lastUsersLocationAreLoadedObserver)
    }

    /**
     * isUpdateEvent true refreshes from the server and posts Loading, while false only reads
     * stored rows.
     */
    data class ToLoadUsersListUseCase(
        val loadLastUsersGaugesUseCase: LoadLastUsersGaugesUseCase,
        val usersListStyle: UsersListStyle,
        val isUpdateEvent: Boolean
    )
}
