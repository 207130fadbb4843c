/*
 * Contract between the map's users sheet and its view model. State is exposed as LiveData and
 * data-binding observables, and every user action comes in as a method call. A full load arrives
 * through setClusterMarkersData and live socket updates through invalidatePoints and
 * invalidateGauges, and each of them can yield a new mapMobileUsersList. Filters are edited in
 * stages: per-type list calls change a pending selection, which affects the users only once it is
 * applied and published. One-off reactions, such as opening a task screen or dialing a number, are
 * wrapped in Event values.
 */
package ru.gs.sscclient.ui.base.map.users

import android.graphics.Bitmap
import android.location.Location
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableFloat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import io.reactivex.disposables.CompositeDisposable
import ru.gs.sscclient.arch.remote.map.users.gauges.ws.GaugeWS
import ru.gs.sscclient.arch.remote.map.users.points.Point
import ru.gs.sscclient.arch.remote.map.users.styles.UsersListStyle
import ru.gs.sscclient.domain.map.users.ToMapUsersFragment
import ru.gs.sscclient.jext.multi.Department
import ru.gs.sscclient.ui.base.map.users.filter.FilterDataItem
import ru.gs.sscclinet.shared.result.Event

/**
 * Colleagues on the map: the loaded users, their filter and sort, the selected user and the
 * actions of the user card.
 */
interface MapUsersViewModelDelegate {
    /**
     * Filtered and sorted users of the last load, replaced as a whole list whenever data, filter
     * or sort change.
     */
    val mapMobileUsersList: MediatorLiveData<List<MapMobileUser>>
    /**
     * Number of all loaded users, whatever the filter.
     */
    val usersCount: LiveData<Int>
    /**
     * Number of filtered users whose divider rule is not hidden, so it can be lower than the size
     * of the list.
     */
    val usersCountOnMap: LiveData<Int>
    val userListStyle: LiveData<UsersListStyle>
    val sortVariant: LiveData<UserSortVariant>
    /**
     * Raised while a sort is applied and cleared by stopSpinning.
     */
    val isSorting: LiveData<Boolean>
    val myLocation: LiveData<Location>
    /**
     * User shown in the card together with a visible flag, so the card can be hidden and shown
     * again without losing its user.
     */
    val selectedUser: LiveData<SelectedUser>
    val mapUsersErrorMessage: LiveData<Event<Throwable>>
    /**
     * Subscriptions started by assignTaskToUser are added here.
     */
    val mapUsersCompositeDisposable: CompositeDisposable

    /**
     * Card actions carry the clicked user or department; mail and call carry the user's email and
     * phone number instead.
     */
    val assignTaskBtnClickedEvent: LiveData<Event<MapMobileUser>>
    val createNewTaskBtnClickedEvent: LiveData<Event<MapMobileUser>>
    val showUserTrackButtonClickedEvent: LiveData<Event<MapMobileUser>>
    val showUserTasksBtnClickedEvent: LiveData<Event<MapMobileUser>>
    val showUserOrganizationTasksClickedEvent: LiveData<Event<MapMobileUser>>
    val showUserWorkGroupDepartmentTasksEvent: LiveData<Event<Department>>
    val writeMailToUserBtnClickedEvent: LiveData<Event<String>>
    val callToUserBtnClickedEvent: LiveData<Event<String>>
    val showUsersInnerClusterEvent: LiveData<Event<Cluster<MapMobileUser>>>
    /**
     * Fires after each full load through setClusterMarkersData, not after socket updates.
     */
    val heyListIsReadyEvent: LiveData<Event<Unit>>
    /**
     * Fires instead of a sort change when the distance sort is chosen while no location is known.
     */
    val farFromMeSortVariantChosenEvent: LiveData<Event<Unit>>

    /**
     * filterActive is true when this is not ALL or when any per-type selection is applied.
     */
    val filterVariant: LiveData<FilterVariant>
    val filterActive: LiveData<Boolean>
    /**
     * True while a per-type filter list is open, false again after onBackButtonPressed.
     */
    val typeOfFilterWasOpenEvent: LiveData<Boolean>
    val filterListType: LiveData<String>
    /**
     * Options of the open list, narrowed by textQuery and marked with the pending selection.
     */
    val filterList: LiveData<List<FilterDataItem>>
    val filterListIsEmpty: ObservableBoolean
    var filterListIsReady: ObservableBoolean
    var contentAlpha: ObservableFloat
    /**
     * Search text of the open list, reset whenever a list is opened or closed.
     */
    val textQuery: String
    /**
     * Applied values per filter type, for showing what is chosen; updated when a list closes or a
     * type is cleared.
     */
    val consistsOrganizationList: LiveData<List<FilterDataItem>>
    val organizationRolesList: LiveData<List<FilterDataItem>>
    val userTypesList: LiveData<List<FilterDataItem>>
    val userNamesList: LiveData<List<FilterDataItem>>
    val userLoginsList: LiveData<List<FilterDataItem>>
    val userIdsList: LiveData<List<FilterDataItem>>
    val mainOrganizationList: LiveData<List<FilterDataItem>>
    val tagsList: LiveData<List<FilterDataItem>>
    val haveMonitoringList: LiveData<List<FilterDataItem>>

    /**
     * Marker helpers for the map clusters; the URL getters give an empty string when no URL can be
     * built.
     */
    fun getItemId(item: MapMobileUser): Long
    fun getMarkerBitmap(user: MapMobileUser, bitmap: Bitmap): Bitmap
    fun getMarkerOptions(item: MapMobileUser): MarkerOptions
    fun getUrlForAvatarImage(user: MapMobileUser): String
    fun getUrlForAdditionalImage(user: MapMobileUser): String

    /**
     * Replaces the whole user set, organizations and user types, then republishes.
     */
    fun setClusterMarkersData(toMapUsersFragment: ToMapUsersFragment)
    fun setUsersListStyle(newUsersListStyle: UsersListStyle)
    fun invalidatePoints(wsUpdateData: List<Point>)
    fun invalidateGauges(wsUpdateData: List<GaugeWS>)
    /** Sends the current users list again, so the map draws its markers anew (e.g. after the map type changed). */
    fun invalidateUsersList()
    /**
     * Null is ignored; a new location re-sorts only under the distance sort.
     */
    fun setMyLocation(location: Location?)
    fun setUsersSortVariant(userSortVariant: UserSortVariant)
    fun stopSpinning()

    /**
     * showDetail selects a user and makes the card visible; showSelectedUser and hideSelectedUser
     * only flip the visibility of that selection.
     */
    fun showDetail(user: MapMobileUser)
    fun showSelectedUser()
    fun hideSelectedUser()
    fun showUsersInnerCluster(cluster: Cluster<MapMobileUser>)
    fun onAssignTaskBtnClicked(mapMobileUser: MapMobileUser)
    fun onCreateNewTaskBtnClicked(mapMobileUser: MapMobileUser)
    fun onShowUserTrackButtonClicked(selectedUser: SelectedUser)
    fun onShowUserTasksBtnClicked(mapMobileUser: MapMobileUser)
    fun onWriteMailToUserBtnClicked(mapMobileUser: MapMobileUser)
    fun onCallToUserBtnClicked(mapMobileUser: MapMobileUser)
    fun showUserOrganizationTasks(mapMobileUser: MapMobileUser)
    fun showUserWorkGroupOrganizationTasks(department: Department)
    /**
     * Assigns the task to the selected user; failures come out through mapUsersErrorMessage.
     */
    fun assignTaskToUser(taskId: Int)

    /**
     * Order of a per-type filter: openFilterByType, then query and toggle calls on the pending
     * set, then onBackButtonPressed to apply it, while onAcceptFilterPressed or any later publish
     * refilters the users.
     */
    fun setFilterListType(filterListType: String)
    fun openFilterByType(filterListType: String)
    fun onSearchUsersFilterQueryChanged(newText: String)
    fun filterListIsReady(isReady: Boolean)
    fun toggleFilterItem(filterDataItem: FilterDataItem, isSelected: Boolean)
    /**
     * Shows or hides the users of one divider rule in the on-map count.
     */
    fun toggleDivider(divider: UserDivider, isSelected: Boolean)
    fun clearSelectedFilter(filterListType: String)
    fun onBackButtonPressed()
    fun onAcceptFilterPressed()
    /**
     * Quick variants toggle: choosing the applied one again returns to ALL.
     */
    fun onCrewMyOrganizationFilterPressed()
    fun onAllowToMeFilterPressed()
    fun onWithMonitoringFilterSelected()
}
