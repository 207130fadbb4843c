/*
 * Loads the latest location of each user from the repository and merges it with the users,
 * organizations, tags and gauges passed in the parameters, producing MapMobileUser entries keyed
 * by user id. execute subscribes to repository.getLastUsersLocations on a new thread, then runs
 * toMapUsersFragment inside a second, deferred Observable. It posts Loading, Success or Error to
 * the inherited result. toMapUsersFragment builds one entry per user, then walks the style rules
 * in order and attaches at most one rule to each user.
 */
package ru.gs.sscclient.domain.map.users

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlin.math.abs

import ru.gs.sscclient.MyApp
import ru.gs.sscclient.arch.data.map.users.MapUsersRepository
import ru.gs.sscclient.arch.remote.map.users.points.lastlocations.LastUsersLocationResponse
import ru.gs.sscclient.domain.CompositeDisposableMediatorUseCase
import ru.gs.sscclient.jext.multi.Department
import ru.gs.sscclient.jext.multi.Tag
import ru.gs.sscclient.jext.multi.User
import ru.gs.sscclient.jext.multi.UserType
import ru.gs.sscclient.mngrs.task.Roles
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.base.map.users.MapMobileUser
import ru.gs.sscclient.ui.base.map.users.UserGauge
import ru.gs.sscclient.ui.base.map.users.UserLocation
import ru.gs.sscclient.utils.logs.FileLog
import ru.gs.sscclinet.shared.result.Result

/**
 * Both subscriptions are added to the CompositeDisposable handed to execute, so disposing it
 * cancels the pending load and the mapping.
 */
class LoadLastUsersLocationUseCase @Inject constructor(val repository: MapUsersRepository) :
    CompositeDisposableMediatorUseCase<ToLoadLastUsersLocationUseCase, ToMapUsersFragment>() {
    override fun execute(parameters: ToLoadLastUsersLocationUseCase, disposable: CompositeDisposable) {
        try {
            // Loading is posted only for update events; otherwise observers see only the final
            // Success or Error.
            if (parameters.updateEvent) {
                result.postValue(Result.Loading)
            }
            FileLog.i("LoadLastUsersLocationUseCase: loading users list")
            // On a failed load, the doOnError step and the subscribe error callback both run, and
            // each posts an Error.
            disposable += repository.getLastUsersLocations()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    FileLog.e("LoadLastUsersLocationUseCase data is failure with $it")
                    it.printStackTrace()
                    FileLog.e(it)

                    result.postValue(Result.Error(it))
                }
                .subscribe(
                    { response ->
                        disposable += Observable.defer<ToMapUsersFragment> {
                            // defer delays toMapUsersFragment until subscription, so it runs on
                            // the new thread; the try turns an exception from it into an error
                            // emission, which reaches the error callback instead of being thrown.
                            try {
                                Observable.just(this.toMapUsersFragment(parameters, response))
                            } catch (e: Exception) {
                                Observable.error(e)
                            }
                        }
                            .doOnError { e -> FileLog.e(e.message) }
                            .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                result.postValue(Result.Success(it))
                                FileLog.e("LoadLastUsersLocationUseCase: loading users list is success")
                            }, { e -> result.postValue(Result.Error(e)) })
                    },
                    { error ->
                        result.postValue(Result.Error(error))
                        FileLog.e("LoadLastUsersLocationUseCase data load failed with ${error.localizedMessage}")
                    }
                )
        } catch (e: Exception) {
            // This catch sees only exceptions raised while the chain is being built; stream
            // failures arrive through the callbacks above.
            FileLog.e("LoadLastUsersLocationUseCase data load failed with ${e.localizedMessage}")
            throw e
        }
    }

    private fun toMapUsersFragment(
        parameters: ToLoadLastUsersLocationUseCase,
        response: LastUsersLocationResponse
    ): ToMapUsersFragment {
        // The account id is used only to build the fallback UserType when a user's type is not in
        // the package.
        val organizationId = AppAccount.get()._Id
        val userAndOrganizationsPackage = parameters.userAndOrganizationsPackage
        val rules = parameters.usersListStyle.rules
        val tagsList = userAndOrganizationsPackage.tagsList
        val listMapUser = userAndOrganizationsPackage.users.map { user ->
            val depList = userAndOrganizationsPackage.organizations

            // Gauges are filtered per user, which scans the whole gauge list once for each user.
            val userGauges = parameters.gauges.filter {
                it.userId == user.userId
            }
            // A user missing from the response gets date 0, which later qualifies them for the
            // noDataLabel rule.
            val last = response.users.find { it.id == user.userId }
            val date = last?.point?.date ?: 0L
            // find keeps only the first gauge on each port, so later gauges on the same port for
            // the same user are ignored.
            val vitalUserGauge = userGauges.find { it.port == 52 }
            val seismicGauge = userGauges.find { it.port == 57 }
            val diggingGauge = userGauges.find { it.port == 58 }

            val seismicDate = seismicGauge?.date ?: 0L
            val diggingDate = diggingGauge?.date ?: 0L
            val vitalGaugeDate = vitalUserGauge?.date ?: 0L

            // Gauge values only count when measured close to the last location point
            val vital = if (abs(date - vitalGaugeDate) <= 10L) {
                // For example, with a point date of 1000, a gauge dated 1008 is used, while one
                // dated 1011 gives 0; a missing gauge gives 0 either way.
                vitalUserGauge?.analogValue?.toInt() ?: 0
            } else 0

            val digging =
                if (abs(date - diggingDate) <= 10L) {
                    // The flag is true only when the gauge value converts to exactly 1 with toInt.
                    diggingGauge?.analogValue?.toInt() == 1
                } else {
                    false
                }

            val seismic =
                if (abs(date - seismicDate) <= 10L) {
                    seismicGauge?.analogValue?.toInt() == 1
                } else {
                    false
                }

            // Missing names, organizations and roles become "?", and blank contact fields become
            // "-"; digging and seismic are passed positionally after avatarUpdateDate.
            MapMobileUser(
                name = user.fio ?: "?",
                login = user.login,
                organizationName = depList.find { it.depId == user.departmentId }?.name ?: "?",
                organizationRole = Roles.valueOf(user.roleId)?.getName(MyApp.context.resources)
                    ?: "?",
                userType = userAndOrganizationsPackage.userTypes.find { user.userType.id == it.id } ?: UserType(
                    organizationId,
                    "?"
                ),
                id = user.userId,
                batteryPercentage = vital,
                speed = response.users.find { it.id == user.userId }?.point?.speed ?: 0,
                avatarUpdateDate = user.avatarUpdateDate,
                digging,
                seismic,
                tasksCount = user.taskCount,
                phoneNumber = parseValue(user.userInfo?.phone),
                email = parseValue(user.userInfo?.email),
                isTracking = user.isTracking,
                direction = response.users.find { it.id == user.userId }?.point?.direction ?: 0,
                address = parseValue(user.userInfo?.address),
                passport = parseValue(user.userInfo?.passport),
                tags = user.tags?.map {
                    // Each of the user's tag objects is overwritten in place with the matching
                    // package tag's color, id and title; an unknown id gets the fallback Tag.
                    val tag = tagsList.find { mTag -> mTag.id == it.id } ?: Tag("?", "000000")
                    it.color = tag.color
                    it.id = tag.id
                    it.title = tag.title
                    it
                }?.sortedBy { it.id } ?: emptyList(),
                workGroupsList = parseWorkGroupOrganization(depList, user, user.workGroupIds)
                    .sortedWith(LoadLastUsersLocationUseCaseClosure2()),
                userLocation = UserLocation(
                    active = response.users.find { it.id == user.userId }?.point?.active ?: false,
                    date = date * 1000,
                    lat = response.users.find { it.id == user.userId }?.point?.lat ?: 0.0,
                    lon = response.users.find { it.id == user.userId }?.point?.lon ?: 0.0,
                    userId = response.users.find { it.id == user.userId }?.point?.userId ?: 0
                ),
                organizationId = user.departmentId
            )
        }.toMutableList()

        // Rules are applied in list order, and a user who already holds a rule is skipped, so the
        // first matching rule wins. For example, take a user last seen 1,800,000 ms ago and rules
        // with beforeTime 600,000 and then 3,600,000: the first rule fails and the second is
        // attached.
        rules.forEach { rule ->

            when (rule.label) {
                // This rule matches only users with no location date.
                parameters.usersListStyle.noDataLabel -> {
                    listMapUser.forEachIndexed { index, user ->
                        if (user.userLocation.date == 0L && user.rule == null) {
                            listMapUser[index] = user.copy(rule = rule)
                        }
                    }
                }

                parameters.usersListStyle.defaultLabel -> {
                    listMapUser.forEachIndexed { i, user ->
                        val date = user.userLocation.date
                        // The date was multiplied by 1000 above, so it is compared in
                        // milliseconds; 60*60*1000 = 3,600,000 ms, so this rule takes users last
                        // seen more than an hour ago.
                        if (date != 0L && System.currentTimeMillis() - date > (60L * 60L * 1000L) && user.rule == null) {
                            listMapUser[i] = user.copy(rule = rule)
                        }

                    }
                }

                else -> {
                    listMapUser.forEachIndexed { i, user ->
                        val date = user.userLocation.date
                        // Every other rule matches users seen within rule.beforeTime milliseconds
                        // of now.
                        if (user.userLocation.date != 0L && (System.currentTimeMillis() - date) <= rule.beforeTime && user.rule == null) {
                            listMapUser[i] = user.copy(rule = rule)
                        }
                    }
                }
            }
        }
        // toMap keeps the last entry for a repeated user id. The gauges are copied as UserGauge
        // for all users, not per user.
        return ToMapUsersFragment(listMapUser.map { it.id to it }.toMap(HashMap()),
            userAndOrganizationsPackage.organizations,
            userAndOrganizationsPackage.userTypes,
            tagsList,
            parameters.gauges.map {
                UserGauge(it.analogValue, it.date, it.name, it.port, it.userId)
            })
    }

    private fun parseValue(string: String?): String {
        // Null, empty and whitespace-only values all display as "-".
        return if (string.isNullOrBlank()) "-" else string
    }

    private fun parseWorkGroupOrganization(
        departmentList: List<Department>,
        user: User,
        userWorkGroup: List<Long>
    ): MutableList<Department> {
        val list: MutableList<Department> = mutableListOf()
        // Each work group id is looked up among the departments after conversion with toInt. Ids
        // with no matching department are dropped, and a repeated id yields a repeated entry.
        userWorkGroup.forEach {
            val organization = departmentList.find { department -> department.depId == it.toInt() }
            // The user's own department is left out, so it never appears among their work groups.
            if (organization != null && organization.depId != user.departmentId)
                list.add(organization)
        }
        return list
    }
}
