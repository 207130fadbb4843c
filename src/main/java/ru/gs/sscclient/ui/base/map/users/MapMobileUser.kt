/*
 * Holds one mobile user's profile, state and location for the map and its user list, and exposes
 * it as a cluster item. The marker position is not stored separately: getPosition and setPosition
 * read and write lat and lon of the userLocation object, so moving a marker updates that same
 * object. equals and hashCode are written out by hand over every constructor property, while
 * toString prints only name and id.
 */
package ru.gs.sscclient.ui.base.map.users

import com.google.android.gms.maps.model.LatLng

import ru.gs.sscclient.arch.remote.map.users.styles.Rule
import ru.gs.sscclient.jext.multi.Department
import ru.gs.sscclient.jext.multi.Tag
import ru.gs.sscclient.jext.multi.UserType
import ru.gs.sscclient.ui.base.map.OwnClusterItem

data class MapMobileUser(
    val name: String,
    val login: String,
    val organizationName: String,
    val organizationRole: String,
    val userType: UserType,
    val id: Int,
    var batteryPercentage: Int,
    var speed: Int,
    val avatarUpdateDate: Long,
    val locationPermissionDenied: Boolean,
    val monitoringDisabled: Boolean,

    var tasksCount: Int,

    val phoneNumber: String,
    val email: String,
    val isTracking: Boolean,
    val direction: Int,
    val address: String,
    val passport: String,
    val tags: List<Tag>,
    val rule: Rule? = null,
    val workGroupsList: List<Department>,

    var userLocation: UserLocation,
    val organizationId: Int = 0): OwnClusterItem {

    /**
     * A new LatLng is built on each call, e.g. lat 55.0 and lon 37.0 give LatLng(55.0, 37.0); the
     * Maps LatLng constructor clamps latitude to -90..90 and wraps longitude.
     */
    override fun getPosition(): LatLng = LatLng(userLocation.lat, userLocation.lon)

    /**
     * Mutates the existing UserLocation in place rather than assigning a new one, so every holder
     * of that object sees the new coordinates, and this user's equals and hashCode results change
     * with it.
     */
    override fun setPosition(latLng: LatLng) {
            userLocation.lat = latLng.latitude
            userLocation.lon = latLng.longitude
        }

    // ClusterItem of android-maps-utils 0.6 asks for these; a user marker has no title or snippet.
    override fun getTitle(): String? = null

    override fun getSnippet(): String? = null

    override fun toString(): String = "MapMobileUser(name = $name, id = $id)"

    /**
     * Compares all 23 constructor properties, as data-class equality would, so the same id with a
     * different batteryPercentage is unequal; LayerCheckableAndGroupDiff matches rows by id alone.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        // Data classes are final, so this check admits only MapMobileUser itself and rejects null.
        if (other !is MapMobileUser)
            return false

        if (name != other.name)
            return false
        if (login != other.login)
            return false
        if (organizationName != other.organizationName)
            return false
        if (organizationRole != other.organizationRole)
            return false
        if (userType != other.userType)
            return false
        if (id != other.id)
            return false
        if (batteryPercentage != other.batteryPercentage)
            return false
        if (speed != other.speed)
            return false
        if (avatarUpdateDate != other.avatarUpdateDate)
            return false
        if (locationPermissionDenied != other.locationPermissionDenied)
            return false
        if (monitoringDisabled != other.monitoringDisabled)
            return false
        if (tasksCount != other.tasksCount)
            return false
        if (phoneNumber != other.phoneNumber)
            return false
        if (email != other.email)
            return false
        if (isTracking != other.isTracking)
            return false
        if (direction != other.direction)
            return false
        if (address != other.address)
            return false
        if (passport != other.passport)
            return false
        if (tags != other.tags)
            return false
        if (rule != other.rule)
            return false
        if (workGroupsList != other.workGroupsList)
            return false
        if (userLocation != other.userLocation)
            return false
        return organizationId == other.organizationId
    }

    /**
     * Uses the same properties as equals, so equal users hash equally; batteryPercentage, speed,
     * tasksCount and userLocation are mutable, so an instance changed while it is a HashMap key or
     * HashSet element may no longer be found.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + login.hashCode()
        result = 31 * result + organizationName.hashCode()
        result = 31 * result + organizationRole.hashCode()
        result = 31 * result + userType.hashCode()
        // Int fields add their own value directly, and overflow of 31 * result wraps silently.
        result = 31 * result + id
        result = 31 * result + batteryPercentage
        result = 31 * result + speed
        result = 31 * result + avatarUpdateDate.hashCode()
        result = 31 * result + (if (locationPermissionDenied) 1 else 0)
        result = 31 * result + (if (monitoringDisabled) 1 else 0)
        result = 31 * result + tasksCount
        result = 31 * result + phoneNumber.hashCode()
        result = 31 * result + email.hashCode()
        result = 31 * result + (if (isTracking) 1 else 0)
        result = 31 * result + direction
        result = 31 * result + address.hashCode()
        result = 31 * result + passport.hashCode()
        result = 31 * result + tags.hashCode()
        // A null rule contributes 0.
        result = 31 * result + (rule?.hashCode() ?: 0)
        result = 31 * result + workGroupsList.hashCode()
        result = 31 * result + userLocation.hashCode()
        result = 31 * result + organizationId
        return result
    }


}
