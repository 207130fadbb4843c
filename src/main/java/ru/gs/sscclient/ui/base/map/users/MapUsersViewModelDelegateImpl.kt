/*
 * Keeps the users of the last load in a map by id and derives from it everything the sheet shows.
 * Each change of data, filter, sort or location goes through publishUsers, which filters with
 * passesFilter, sorts, updates the counters and the list, and refreshes the card of the selected
 * user. While a filter list is open, its values are edited on a pending copy per type, which is
 * copied to the applied selections when the list closes. Socket updates are posted to the main
 * thread and replace each changed user with a fresh copy. Card buttons only emit Event values for
 * the screen to act on.
 */
package ru.gs.sscclient.ui.base.map.users

import android.graphics.Bitmap
import android.location.Location
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableFloat
import androidx.lifecycle.LiveData
import ru.gs.sscclient.utils.ThreadUtilities
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import io.reactivex.disposables.CompositeDisposable
import ru.gs.sscclient.MyApp
import ru.gs.sscclient.arch.data.map.users.MapUsersRepository
import ru.gs.sscclient.arch.remote.map.users.gauges.ws.GaugeWS
import ru.gs.sscclient.arch.remote.map.users.points.Point
import ru.gs.sscclient.arch.remote.map.users.styles.UsersListStyle
import ru.gs.sscclient.domain.map.users.ToMapUsersFragment
import ru.gs.sscclient.domain.map.usersinfo.AssignTaskToUserUseCase
import ru.gs.sscclient.domain.map.usersinfo.ToAssignTaskToUser
import ru.gs.sscclient.jext.multi.Department
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.base.map.users.filter.FilterDataItem
import ru.gs.sscclinet.shared.result.Event
import ru.gs.sscclinet.shared.result.Result
import java.util.Collections

/**
 * Holds the users of the last load, applies the chosen filter (quick variant, per-type value
 * lists, hidden style rules) and sort order, and turns card actions into events.
 */
class MapUsersViewModelDelegateImpl : MapUsersViewModelDelegate {

    companion object {
        const val USER_TYPE = "USER_TYPE"
        const val MAIN_ORGANIZATION = "MAIN_ORGANIZATION"
        const val HAVE_TAG = "HAVE_TAG"
        const val CONSISTS_IN_ORGANIZATION = "CONSISTS_IN_ORGANIZATION"
        const val ROLE_IN_ORGANIZATION = "ROLE_IN_ORGANIZATION"
        const val USER_NAME = "USER_NAME"
        const val USER_ID = "USER_ID"
        const val USER_LOGINS = "USER_LOGINS"
        const val HAVE_MONITORING = "HAVE_MONITORING"

        private const val MONITORING_ON = "1"
        private const val MONITORING_OFF = "0"

        /**
         * Order of users by distance from the given location; users without a point go last.
         */
        @JvmStatic
        fun compareByDistanceFrom(location: Location, first: MapMobileUser, second: MapMobileUser): Int {
            // A date of 0 marks a user without a point. Such users sort after every user that has
            // one, and between two users of the same kind the distance decides. Example: A has a
            // point 500 m away and B has none, so A comes first whatever the distances.
            val firstHasPoint = first.userLocation.date != 0L
            val secondHasPoint = second.userLocation.date != 0L
            if (firstHasPoint != secondHasPoint) return if (firstHasPoint) -1 else 1
            return distanceTo(location, first).compareTo(distanceTo(location, second))
        }

        /**
         * Straight-line distance in metres from the location to the user's last point, by
         * Location.distanceBetween.
         */
        private fun distanceTo(location: Location, user: MapMobileUser): Float {
            val result = FloatArray(1)
            Location.distanceBetween(location.latitude, location.longitude, user.userLocation.lat, user.userLocation.lon, result)
            return result[0]
        }
    }

    /**
     * Results of this use case are observed in init, and its errors are forwarded.
     */
    private val assignTaskToUserUseCase = AssignTaskToUserUseCase(MapUsersRepository())

    /** All users of the last load, by id. */
    private var allUsers: HashMap<Int, MapMobileUser> = HashMap()
    /**
     * Departments of the last load; these, not the users, supply the CONSISTS_IN_ORGANIZATION
     * options.
     */
    private var organizations: List<Department> = emptyList()
    private var userTypes: List<ru.gs.sscclient.jext.multi.UserType> = emptyList()

    /** Applied selections per filter type (ids), and the ones being edited in the open list. */
    private val appliedSelections = HashMap<String, MutableSet<String>>()
    private val pendingSelections = HashMap<String, MutableSet<String>>()
    /**
     * Labels of divider rules switched off. The set may hold null, which then matches users
     * without a rule.
     */
    private val hiddenRuleLabels = HashSet<String?>()
    private var mTextQuery = ""
    private var selectedUserId: Int? = null

    private val mUsersCount = MutableLiveData(0)
    private val mUsersCountOnMap = MutableLiveData(0)
    private val mUserListStyle = MutableLiveData<UsersListStyle>()
    private val mSortVariant = MutableLiveData(UserSortVariant.BY_NAME)
    private val mIsSorting = MutableLiveData(false)
    private val mMyLocation = MutableLiveData<Location>()
    private val mSelectedUser = MutableLiveData<SelectedUser>()
    private val mMapUsersErrorMessage = MediatorLiveData<Event<Throwable>>()
    private val mAssignTaskBtnClickedEvent = MutableLiveData<Event<MapMobileUser>>()
    private val mCreateNewTaskBtnClickedEvent = MutableLiveData<Event<MapMobileUser>>()
    private val mShowUserTrackButtonClickedEvent = MutableLiveData<Event<MapMobileUser>>()
    private val mShowUserTasksBtnClickedEvent = MutableLiveData<Event<MapMobileUser>>()
    private val mShowUserOrganizationTasksClickedEvent = MutableLiveData<Event<MapMobileUser>>()
    private val mShowUserWorkGroupDepartmentTasksEvent = MutableLiveData<Event<Department>>()
    private val mWriteMailToUserBtnClickedEvent = MutableLiveData<Event<String>>()
    private val mCallToUserBtnClickedEvent = MutableLiveData<Event<String>>()
    private val mShowUsersInnerClusterEvent = MutableLiveData<Event<Cluster<MapMobileUser>>>()
    private val mHeyListIsReadyEvent = MutableLiveData<Event<Unit>>()
    private val mFarFromMeSortVariantChosenEvent = MutableLiveData<Event<Unit>>()
    private val mFilterVariant = MutableLiveData(FilterVariant.ALL)
    private val mFilterActive = MutableLiveData(false)
    private val mTypeOfFilterWasOpenEvent = MutableLiveData(false)
    private val mFilterListType = MutableLiveData<String>()
    private val mFilterList = MutableLiveData<List<FilterDataItem>>(emptyList())
    /**
     * One LiveData per filter type holding its applied values, made on first access by
     * selectedList.
     */
    private val selectedLists = HashMap<String, MutableLiveData<List<FilterDataItem>>>()

    override val mapMobileUsersList: MediatorLiveData<List<MapMobileUser>> = MediatorLiveData()
    override val usersCount: LiveData<Int> get() = mUsersCount
    override val usersCountOnMap: LiveData<Int> get() = mUsersCountOnMap
    override val userListStyle: LiveData<UsersListStyle> get() = mUserListStyle
    override val sortVariant: LiveData<UserSortVariant> get() = mSortVariant
    override val isSorting: LiveData<Boolean> get() = mIsSorting
    override val myLocation: LiveData<Location> get() = mMyLocation
    override val selectedUser: LiveData<SelectedUser> get() = mSelectedUser
    override val mapUsersErrorMessage: LiveData<Event<Throwable>> get() = mMapUsersErrorMessage
    override val mapUsersCompositeDisposable = CompositeDisposable()
    override val assignTaskBtnClickedEvent: LiveData<Event<MapMobileUser>> get() = mAssignTaskBtnClickedEvent
    override val createNewTaskBtnClickedEvent: LiveData<Event<MapMobileUser>> get() = mCreateNewTaskBtnClickedEvent
    override val showUserTrackButtonClickedEvent: LiveData<Event<MapMobileUser>> get() = mShowUserTrackButtonClickedEvent
    override val showUserTasksBtnClickedEvent: LiveData<Event<MapMobileUser>> get() = mShowUserTasksBtnClickedEvent
    override val showUserOrganizationTasksClickedEvent: LiveData<Event<MapMobileUser>> get() = mShowUserOrganizationTasksClickedEvent
    override val showUserWorkGroupDepartmentTasksEvent: LiveData<Event<Department>> get() = mShowUserWorkGroupDepartmentTasksEvent
    override val writeMailToUserBtnClickedEvent: LiveData<Event<String>> get() = mWriteMailToUserBtnClickedEvent
    override val callToUserBtnClickedEvent: LiveData<Event<String>> get() = mCallToUserBtnClickedEvent
    override val showUsersInnerClusterEvent: LiveData<Event<Cluster<MapMobileUser>>> get() = mShowUsersInnerClusterEvent
    override val heyListIsReadyEvent: LiveData<Event<Unit>> get() = mHeyListIsReadyEvent
    override val farFromMeSortVariantChosenEvent: LiveData<Event<Unit>> get() = mFarFromMeSortVariantChosenEvent
    override val filterVariant: LiveData<FilterVariant> get() = mFilterVariant
    override val filterActive: LiveData<Boolean> get() = mFilterActive
    override val typeOfFilterWasOpenEvent: LiveData<Boolean> get() = mTypeOfFilterWasOpenEvent
    override val filterListType: LiveData<String> get() = mFilterListType
    override val filterList: LiveData<List<FilterDataItem>> get() = mFilterList
    /**
     * Data-binding flags for the empty-list state, the readiness of the open list and the content
     * alpha.
     */
    override val filterListIsEmpty = ObservableBoolean(true)
    override var filterListIsReady = ObservableBoolean(true)
    override var contentAlpha = ObservableFloat(1f)
    override val textQuery: String get() = mTextQuery
    /**
     * Each getter returns the same LiveData for its type every time, so observers stay attached
     * across clears and updates.
     */
    override val consistsOrganizationList: LiveData<List<FilterDataItem>> get() = selectedList(CONSISTS_IN_ORGANIZATION)
    override val organizationRolesList: LiveData<List<FilterDataItem>> get() = selectedList(ROLE_IN_ORGANIZATION)
    override val userTypesList: LiveData<List<FilterDataItem>> get() = selectedList(USER_TYPE)
    override val userNamesList: LiveData<List<FilterDataItem>> get() = selectedList(USER_NAME)
    override val userLoginsList: LiveData<List<FilterDataItem>> get() = selectedList(USER_LOGINS)
    override val userIdsList: LiveData<List<FilterDataItem>> get() = selectedList(USER_ID)
    override val mainOrganizationList: LiveData<List<FilterDataItem>> get() = selectedList(MAIN_ORGANIZATION)
    override val tagsList: LiveData<List<FilterDataItem>> get() = selectedList(HAVE_TAG)
    override val haveMonitoringList: LiveData<List<FilterDataItem>> get() = selectedList(HAVE_MONITORING)

    init {
        // Only errors of the assignment are forwarded; success results are not acted on here.
        mMapUsersErrorMessage.addSource(assignTaskToUserUseCase.observe()) { result ->
            if (result is Result.Error) mMapUsersErrorMessage.value = Event(result.exception)
        }
    }

    private fun selectedList(type: String): MutableLiveData<List<FilterDataItem>> =
        selectedLists.getOrPut(type) { MutableLiveData(emptyList()) }

    override fun getItemId(item: MapMobileUser): Long = item.id.toLong()

    override fun getMarkerBitmap(user: MapMobileUser, bitmap: Bitmap): Bitmap =
        MarkerBitmapCreator.getMarkerBitmap(MyApp.context, user, bitmap)

    override fun getMarkerOptions(item: MapMobileUser): MarkerOptions =
        MarkerOptions()
            .position(item.position)
            .title(item.name)
            .icon(BitmapDescriptorFactory.fromBitmap(MarkerBitmapCreator.getDefaultDropBitmapForMarkerIcon(MyApp.context, item)))

    /**
     * A null URL from the factory becomes an empty string, so callers always get a String.
     */
    override fun getUrlForAvatarImage(user: MapMobileUser): String =
        UserPhotoUrlFactory.getUrlForUserPhoto(user.id, user.avatarUpdateDate) ?: ""

    override fun getUrlForAdditionalImage(user: MapMobileUser): String =
        UserPhotoUrlFactory.getUrlForUserPhotoByType(user.userType.id.toInt(), user.userType.iconUpdateDate) ?: ""

    /**
     * The count covers all loaded users, filtered or not. The ready event is sent after
     * publishUsers, so its listeners already see the new list.
     */
    override fun setClusterMarkersData(toMapUsersFragment: ToMapUsersFragment) {
        allUsers = toMapUsersFragment.users
        organizations = toMapUsersFragment.organizations
        userTypes = toMapUsersFragment.userTypes
        mUsersCount.value = allUsers.size
        publishUsers()
        mHeyListIsReadyEvent.value = Event(Unit)
    }

    override fun setUsersListStyle(newUsersListStyle: UsersListStyle) {
        mUserListStyle.value = newUsersListStyle
    }

    // The socket delivers on its own thread; the users and their LiveData are changed on the main one.
    override fun invalidatePoints(wsUpdateData: List<Point>) {
        // Posted blocks run on the main thread in the order they were sent, so batches never
        // interleave with each other or with UI calls.
        ThreadUtilities.getUiHandler().post {
            var changed = false
            // Points of users missing from the last load are skipped, and the list is published
            // once per batch, only if some user changed.
            for (point in wsUpdateData) {
                // A fresh copy, so the map's clusters (which hold the old one) see the user changed.
                val user = allUsers[point.user.id]?.copy() ?: continue
                allUsers[point.user.id] = user
                val location = point.location
                // The point's date is multiplied by 1000 before it is stored; a nonzero date is
                // what compareByDistanceFrom and the time sort treat as having a point.
                user.userLocation = UserLocation(location.active, location.date * 1000, location.lat, location.lon, location.userId)
                user.speed = location.speed
                changed = true
            }
            if (changed) publishUsers()
        }
    }

    override fun invalidateGauges(wsUpdateData: List<GaugeWS>) {
        ThreadUtilities.getUiHandler().post {
            var changed = false
            // Gauges on other ports, or for unknown users, leave the list untouched.
            for (gauge in wsUpdateData) {
                // Port 52 carries the battery level, as in the first load.
                if (gauge.port != 52) continue
                val user = allUsers[gauge.userId]?.copy() ?: continue
                allUsers[gauge.userId] = user
                // toInt cuts any fraction toward zero, e.g. 87.9 gives 87.
                user.batteryPercentage = gauge.analogValue.toInt()
                changed = true
            }
            if (changed) publishUsers()
        }
    }

    override fun invalidateUsersList() {
        // Setting the same list again makes LiveData notify its observers once more; before the
        // first publish the value is null and nothing happens.
        mapMobileUsersList.value?.let { mapMobileUsersList.value = it }
    }

    override fun setMyLocation(location: Location?) {
        location ?: return
        mMyLocation.value = location
        // The other sort orders do not depend on the location, so they need no republish.
        if (mSortVariant.value == UserSortVariant.FAR_FROM_ME) publishUsers()
    }

    override fun setUsersSortVariant(userSortVariant: UserSortVariant) {
        // Sorting by distance needs a location; the screen asks for one first.
        if (userSortVariant == UserSortVariant.FAR_FROM_ME && mMyLocation.value == null) {
            mFarFromMeSortVariantChosenEvent.value = Event(Unit)
            return
        }
        // isSorting is raised and cleared within this one call, because publishUsers runs
        // synchronously.
        mIsSorting.value = true
        mSortVariant.value = userSortVariant
        publishUsers()
        stopSpinning()
    }

    override fun stopSpinning() {
        mIsSorting.value = false
    }

    override fun showDetail(user: MapMobileUser) {
        selectedUserId = user.id
        mSelectedUser.value = SelectedUser(user, true)
    }

    override fun showSelectedUser() {
        val user = mSelectedUser.value ?: return
        // A copy is made only when the flag actually changes, so observers are not notified of an
        // identical state.
        if (!user.visible) mSelectedUser.value = user.copy(visible = true)
    }

    override fun hideSelectedUser() {
        val user = mSelectedUser.value ?: return
        if (user.visible) mSelectedUser.value = user.copy(visible = false)
    }

    override fun showUsersInnerCluster(cluster: Cluster<MapMobileUser>) {
        mShowUsersInnerClusterEvent.value = Event(cluster)
    }

    override fun onAssignTaskBtnClicked(mapMobileUser: MapMobileUser) {
        mAssignTaskBtnClickedEvent.value = Event(mapMobileUser)
    }

    override fun onCreateNewTaskBtnClicked(mapMobileUser: MapMobileUser) {
        mCreateNewTaskBtnClickedEvent.value = Event(mapMobileUser)
    }

    override fun onShowUserTrackButtonClicked(selectedUser: SelectedUser) {
        mShowUserTrackButtonClickedEvent.value = Event(selectedUser.mapMobileUser)
    }

    override fun onShowUserTasksBtnClicked(mapMobileUser: MapMobileUser) {
        mShowUserTasksBtnClickedEvent.value = Event(mapMobileUser)
    }

    override fun onWriteMailToUserBtnClicked(mapMobileUser: MapMobileUser) {
        mWriteMailToUserBtnClickedEvent.value = Event(mapMobileUser.email)
    }

    override fun onCallToUserBtnClicked(mapMobileUser: MapMobileUser) {
        mCallToUserBtnClickedEvent.value = Event(mapMobileUser.phoneNumber)
    }

    override fun showUserOrganizationTasks(mapMobileUser: MapMobileUser) {
        mShowUserOrganizationTasksClickedEvent.value = Event(mapMobileUser)
    }

    override fun showUserWorkGroupOrganizationTasks(department: Department) {
        mShowUserWorkGroupDepartmentTasksEvent.value = Event(department)
    }

    override fun assignTaskToUser(taskId: Int) {
        // Nothing is sent without a selected user or for a negative task id.
        val user = mSelectedUser.value?.mapMobileUser ?: return
        if (taskId < 0) return
        assignTaskToUserUseCase.execute(ToAssignTaskToUser(taskId, user.id), mapUsersCompositeDisposable)
    }

    // Filter lists

    override fun setFilterListType(filterListType: String) {
        mFilterListType.value = filterListType
    }

    override fun openFilterByType(filterListType: String) {
        setFilterListType(filterListType)
        // The pending set starts as a copy of the applied one, so edits change nothing applied
        // until onBackButtonPressed copies them back.
        pendingSelections[filterListType] = HashSet(appliedSelections[filterListType] ?: emptySet())
        mTextQuery = ""
        filterListIsReady.set(false)
        submitFilterList()
        filterListIsReady.set(true)
        mTypeOfFilterWasOpenEvent.value = true
    }

    override fun onSearchUsersFilterQueryChanged(newText: String) {
        mTextQuery = newText
        submitFilterList()
    }

    override fun filterListIsReady(isReady: Boolean) {
        filterListIsReady.set(isReady)
    }

    override fun toggleFilterItem(filterDataItem: FilterDataItem, isSelected: Boolean) {
        // The toggle is ignored when no list type is set. The item's own flag is set too, so the
        // shown row matches the set without rebuilding the list.
        val type = mFilterListType.value ?: return
        val set = pendingSelections.getOrPut(type) { HashSet() }
        filterDataItem.isSelected = isSelected
        if (isSelected) set.add(filterDataItem.id) else set.remove(filterDataItem.id)
    }

    override fun toggleDivider(divider: UserDivider, isSelected: Boolean) {
        val label = divider.rule?.label
        // Selecting a divider shows its rule again, and deselecting hides it. Example: deselecting
        // a divider labelled L adds L, and users whose rule label is L stop counting in
        // usersCountOnMap.
        if (isSelected) hiddenRuleLabels.remove(label) else hiddenRuleLabels.add(label)
        publishUsers()
    }

    override fun clearSelectedFilter(filterListType: String) {
        // Unlike closing a list, clearing drops both the applied and the pending values and
        // refilters at once.
        appliedSelections.remove(filterListType)
        pendingSelections.remove(filterListType)
        selectedList(filterListType).value = emptyList()
        publishUsers()
    }

    override fun onBackButtonPressed() {
        val type = mFilterListType.value
        if (type != null) {
            // Closing the list commits the pending set. Example: pending {"3","7"} for USER_TYPE
            // becomes the applied set and the chips show those two options. An empty pending set
            // removes the type, so it stops filtering.
            val pending = pendingSelections.remove(type) ?: HashSet()
            if (pending.isEmpty()) appliedSelections.remove(type) else appliedSelections[type] = pending
            // The chips list the options whose ids are pending, in the options' sorted order.
            selectedList(type).value = optionsFor(type).filter { pending.contains(it.id) }
        }
        mTextQuery = ""
        // The open list is emptied, but the users are not refiltered here; that waits for the next
        // publishUsers.
        mFilterList.value = emptyList()
        mTypeOfFilterWasOpenEvent.value = false
    }

    override fun onAcceptFilterPressed() {
        publishUsers()
    }

    override fun onCrewMyOrganizationFilterPressed() = switchVariant(FilterVariant.CREW_OF_MY_ORG)

    override fun onAllowToMeFilterPressed() = switchVariant(FilterVariant.ALLOW_TO_ME)

    override fun onWithMonitoringFilterSelected() = switchVariant(FilterVariant.WITH_MONITORING)

    /** A second press on the applied variant turns it off. */
    private fun switchVariant(variant: FilterVariant) {
        // Only the variant changes here; the users are refiltered on the next publishUsers, e.g.
        // from onAcceptFilterPressed. Example: pressing ALLOW_TO_ME twice gives ALLOW_TO_ME and
        // then ALL.
        mFilterVariant.value = if (mFilterVariant.value == variant) FilterVariant.ALL else variant
    }

    private fun submitFilterList() {
        val type = mFilterListType.value ?: return
        val selected = pendingSelections[type] ?: emptySet<String>()
        // The query is trimmed and matched case-insensitively anywhere in the name, e.g. " north "
        // matches "North office". Each item is a copy whose selected flag comes from the pending
        // set.
        val query = mTextQuery.trim()
        val list = optionsFor(type)
            .filter { query.isEmpty() || it.name.contains(query, ignoreCase = true) }
            .map { it.copy(isSelected = selected.contains(it.id)) }
        // The empty flag is also set when only the query excludes every option.
        filterListIsEmpty.set(list.isEmpty())
        mFilterList.value = list
    }

    /** Every value a filter type can take, from the users of the last load. */
    private fun optionsFor(type: String): List<FilterDataItem> {
        // Options come from the users loaded now, so a value appears only if some loaded user has
        // it. HAVE_MONITORING always offers its two fixed values, and unknown types give none.
        val users = allUsers.values
        val items = when (type) {
            USER_TYPE -> users.map { FilterDataItem(it.userType.id.toString(), it.userType.title ?: "") }
            MAIN_ORGANIZATION -> users.map { FilterDataItem(it.organizationId.toString(), it.organizationName) }
            HAVE_TAG -> users.flatMap { user -> user.tags.map { FilterDataItem(it.id.toString(), it.title ?: "") } }
            CONSISTS_IN_ORGANIZATION -> organizations.map { FilterDataItem(it.depId.toString(), it.name ?: "") }
            // The role text is its own id, so roles with the same text merge into one option.
            ROLE_IN_ORGANIZATION -> users.map { FilterDataItem(it.organizationRole, it.organizationRole) }
            // Names, ids and logins all key on the user id, so a selection in any of them picks
            // the same users.
            USER_NAME -> users.map { FilterDataItem(it.id.toString(), it.name) }
            USER_ID -> users.map { FilterDataItem(it.id.toString(), it.id.toString()) }
            USER_LOGINS -> users.map { FilterDataItem(it.id.toString(), it.login) }
            HAVE_MONITORING -> listOf(
                FilterDataItem(MONITORING_ON, MyApp.context.getString(ru.gs.sscclient.R.string.monitoring)),
                FilterDataItem(MONITORING_OFF, MyApp.context.getString(ru.gs.sscclient.R.string.user_has_disabled_monitoring))
            )
            else -> emptyList()
        }
        // Duplicates keep their first item by id, and the result is ordered by lowercased name.
        return items.distinctBy { it.id }.sortedBy { it.name.lowercase() }
    }

    /** True when the user passes the quick variant and every applied value list. */
    private fun passesFilter(user: MapMobileUser): Boolean {
        // AppAccount.get may give null, and then both organization variants reject every user.
        val account = AppAccount.get()
        val passesVariant = when (mFilterVariant.value ?: FilterVariant.ALL) {
            FilterVariant.ALL -> true
            // A missing departmentId is compared as -1.
            FilterVariant.CREW_OF_MY_ORG -> account != null && user.organizationId == (account.departmentId ?: -1)
            FilterVariant.ALLOW_TO_ME -> account != null && (user.organizationId == (account.departmentId ?: -1) ||
                    account.workGroupList.orEmpty().any { it.depId == user.organizationId })
            FilterVariant.WITH_MONITORING -> !user.monitoringDisabled
        }
        if (!passesVariant) return false
        // Values within one type are alternatives, and types combine with AND. Example: USER_TYPE
        // {"2"} with HAVE_TAG {"5","9"} lets through a type 2 user tagged 9, but not a type 3 user
        // with the same tag.
        for ((type, ids) in appliedSelections) {
            if (ids.isEmpty()) continue
            val passes = when (type) {
                USER_TYPE -> ids.contains(user.userType.id.toString())
                MAIN_ORGANIZATION -> ids.contains(user.organizationId.toString())
                HAVE_TAG -> user.tags.any { ids.contains(it.id.toString()) }
                // A user belongs to an organization through the main one or through any work
                // group.
                CONSISTS_IN_ORGANIZATION -> ids.contains(user.organizationId.toString()) ||
                        user.workGroupsList.any { ids.contains(it.depId.toString()) }
                ROLE_IN_ORGANIZATION -> ids.contains(user.organizationRole)
                USER_NAME, USER_ID, USER_LOGINS -> ids.contains(user.id.toString())
                HAVE_MONITORING -> ids.contains(if (user.monitoringDisabled) MONITORING_OFF else MONITORING_ON)
                else -> true
            }
            if (!passes) return false
        }
        return true
    }

    /** Filters and sorts the users of the last load and publishes them with the counters. */
    private fun publishUsers() {
        val filtered = allUsers.values.filter { passesFilter(it) }
        mFilterActive.value = mFilterVariant.value != FilterVariant.ALL || appliedSelections.values.any { it.isNotEmpty() }
        val sorted: List<MapMobileUser> = when (mSortVariant.value) {
            // Newest point first, so users with date 0 end up last.
            UserSortVariant.BY_TIME -> filtered.sortedByDescending { it.userLocation.date }
            UserSortVariant.FAR_FROM_ME -> {
                val location = mMyLocation.value
                // Without a location the distance sort falls back to name order.
                if (location == null) filtered.sortedBy { it.name.lowercase() }
                else {
                    val list = filtered.toMutableList()
                    @Suppress("UNCHECKED_CAST")
                    Collections.sort(list as MutableList<Any>, LocationComparator(location))
                    list
                }
            }
            else -> filtered.sortedBy { it.name.lowercase() }
        }
        // Hidden divider rules do not remove users from the list; they only lower this count.
        // Example: 10 sorted users, 3 of them under a hidden label, give a list of 10 and
        // usersCountOnMap 7.
        mUsersCountOnMap.value = sorted.count { !hiddenRuleLabels.contains(it.rule?.label) }
        mapMobileUsersList.value = sorted
        // The selected user's card follows the new data of the same user.
        val selected = mSelectedUser.value
        if (selected != null) {
            // Socket updates put fresh copies into allUsers, so a different instance under the
            // same id means new data. A user missing from the current load leaves the card as it
            // is.
            val fresh = allUsers[selected.mapMobileUser.id]
            if (fresh != null && fresh !== selected.mapMobileUser) mSelectedUser.value = selected.copy(mapMobileUser = fresh)
        }
    }
}
