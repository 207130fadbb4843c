/*
 * Data-binding adapters that fill the selected-user panel on the map with organization and work
 * group text, tag chips, a work group list, the avatar, the last location time, the distance and
 * the user's name, type, role, battery and speed. Most adapters return without touching the view
 * unless AppAccount.get() yields an account and the bound user is non-null, so the view keeps
 * whatever it showed before. The two list adapters create their RecyclerView adapter on the first
 * bind, reuse it later and pass each new list to submitList.
 */
package ru.gs.sscclient.ui.base.map.users.selecteduserinfo

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Outline
import android.text.format.DateUtils
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.chip.Chip

import java.util.Locale

import ru.gs.rest.server.SscRestServer
import ru.gs.sscclient.MyApp
import ru.gs.sscclient.R
import ru.gs.sscclient.jext.multi.Department
import ru.gs.sscclient.jext.multi.Tag
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.base.map.DistanceMeasure
import ru.gs.sscclient.ui.base.map.users.MapMobileUser
import ru.gs.sscclient.ui.base.map.users.SelectedUser
import ru.gs.sscclient.ui.base.map.users.UserPhotoUrlFactory
import ru.gs.sscclient.ui.base.map.users.batteryValue
import ru.gs.sscclient.ui.base.map.users.speedValue
import ru.gs.sscclient.ui.base.map.users.userType
import ru.gs.sscclient.utils.DateFormatter

@BindingAdapter(
    "consistsOrganization"
)
/**
 * Joins the organization name with every work group name that differs from it, using commas, and
 * shows "?" for a work group whose name is null. Example: organization "A" with groups "A" and "B"
 * builds "A, B, "; trim removes the trailing space and dropLast(1) removes the comma, giving "A,
 * B".
 */
fun consistsOrganization(textView: TextView, selectedUser: MapMobileUser?) {
    selectedUser ?: return
    val workGroupsList = selectedUser.workGroupsList

    var content = ""

    content += "${selectedUser.organizationName}, "

    workGroupsList.forEach {
        if (it.getName() != selectedUser.organizationName) {
            content += "${it.getName() ?: "?"}, "
        }
    }

    textView.text = content.trim().dropLast(1)
}

@BindingAdapter(
    "tagChipText"
)
/**
 * Shows the title in upper case using the device's default locale, or "?" when the title is null.
 */
fun tagChipText(chip: Chip, tag: Tag) {
    if (tag.title != null) {
        chip.text = tag.title!!.uppercase(Locale.getDefault())
    } else {
        chip.text = "?"
    }
}

@BindingAdapter(
    "tagChipTint"
)
/**
 * Expects tag.color as hex digits without a leading '#', which is added here; Color.parseColor
 * throws IllegalArgumentException for a string it cannot parse.
 */
fun tagChipTint(chip: Chip, tag: Tag) {
    chip.chipBackgroundColor = ColorStateList.valueOf(Color.parseColor("#" + tag.color))
}

@BindingAdapter(
    "setTagList"
)
fun setTagList(
    recyclerView: RecyclerView, list: List<Tag>?
) {
    val account = AppAccount.get() ?: return
    if (list == null) return
    // When SscRestServer.versionAbove reports the account's server version as above 0.32.0, the
    // tag list is hidden and no adapter is set up; otherwise the list is made visible and then
    // filled.
    if (SscRestServer.versionAbove(account.cerebellumServerVersion, "0.32.0")) {
        recyclerView.visibility = View.GONE
        return
    } else {
        recyclerView.visibility = View.VISIBLE
    }
    // Creates the TagChipAdapter on the first bind and reuses it afterwards; the cast expects that
    // no other kind of adapter was put on this RecyclerView.
    val adapter = if (recyclerView.adapter == null) {
        val a = TagChipAdapter()
        recyclerView.adapter = a
        a
    } else {
        recyclerView.adapter as TagChipAdapter
    }
    adapter.submitList(list)

}

@BindingAdapter(
    value = [
        "setWorkGroupList",
        "departmentClickListenerCallback"],
    requireAll = true
)
/**
 * Both attributes must be set for this adapter to apply. The callback reaches the adapter only
 * when it is first created, so a different callback bound later does not replace it.
 */
fun setWorkGroupList(
    recyclerView: RecyclerView, list: List<Department>?, departmentClickListenerCallback: DepartmentClickListenerCallback
) {
    AppAccount.get() ?: return
    if (list == null) return
    val adapter = if (recyclerView.adapter == null) {
        val a = WorkGroupDepartmentsAdapter(departmentClickListenerCallback)
        recyclerView.adapter = a
        a
    } else {
        recyclerView.adapter as WorkGroupDepartmentsAdapter
    }
    adapter.submitList(list)
}

@BindingAdapter(
    "selectedUserAvatar"
)
fun selectedUserAvatar(imageView: AppCompatImageView, selectedUser: SelectedUser?) {
    AppAccount.get() ?: return
    if (selectedUser == null) return
    val user = selectedUser.mapMobileUser
    // Clears the previous bitmap first so another user's photo is not left on screen while the new
    // image loads.
    imageView.setImageBitmap(null)

    val curveRadius =
        imageView.resources.getDimensionPixelSize(R.dimen.bottom_sheet_corner_radius)

    imageView.outlineProvider = object : ViewOutlineProvider() {

        // Outline extends below the view so only the top corners are rounded
        override fun getOutline(view: View, outline: Outline?) {
            outline?.setRoundRect(
                0, 0, view.width, view.height +
                        curveRadius, curveRadius.toFloat()
            )
        }
    }

    imageView.clipToOutline = true

    val options = RequestOptions().transforms(CenterCrop())
    // Users whose type allows avatars get a photo loaded from a URL built from their id and avatar
    // update date, centre-cropped and kept out of Glide's disk cache; all other users get the
    // outline placeholder drawable.
    if (user.userType.isUseAvatars) {
        Glide.with(MyApp.getInstance())
            .load(
                UserPhotoUrlFactory.getUrlForUserPhoto(
                    user.id,
                    user.avatarUpdateDate
                )
            )
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .apply(options)
            .into(imageView)
    } else {
        imageView.setImageDrawable(
            ResourcesCompat.getDrawable(
                imageView.resources,
                R.drawable.ic_user_outline,
                imageView.context.theme
            )
        )
    }
}

@BindingAdapter(
    "selectedUserLastKnowLocationDate"
)
fun selectedUserLastKnowLocationDate(textView: TextView, selectedUser: SelectedUser?) {
    AppAccount.get() ?: return
    if (selectedUser == null) return
    val user = selectedUser.mapMobileUser
    textView.text =
        if (user.userLocation.date == 0L) {
            String.format(
                "%s: %s",
                textView.context.getString(R.string.actual_info),
                textView.context.getString(
                    R.string.data_unknown
                )
            )
        } else {
            String.format(
                "%s: %s",
                textView.context.getString(R.string.actual_info),
                DateFormatter.getRelativeDateTime(
                    user.userLocation.date,
                    DateUtils.HOUR_IN_MILLIS,
                    DateUtils.FORMAT_ABBREV_ALL
                )
            )
        }
}

@BindingAdapter(
    "selectedUserDistanceToMeText"
)
fun selectedUserDistanceToMeText(textView: TextView, selectedUser: SelectedUser?) {
    AppAccount.get() ?: return
    if (selectedUser == null) return
    val user = selectedUser.mapMobileUser

    // A position of exactly 0.0, 0.0 counts as unknown. The text begins with ", " so it reads as a
    // continuation of the text placed before it.
    textView.text =
        if (user.position.latitude == 0.0 && user.position.longitude ==
            0.0
        ) {
            String.format(
                ", %s: %s",
                textView.context.getString(R.string.distance_to_me).lowercase(Locale.getDefault()),
                textView.context.getString(
                    R.string.data_unknown
                )
            )
        } else {
            val distanceToMe = DistanceMeasure.getDistanceToMeText(
                user.position.latitude,
                user.position.longitude
            )
                ?: run {
                    textView.text = ""
                    return
                }
            String.format(
                ", %s: %s",
                textView.context.getString(R.string.distance_to_me).lowercase(Locale.getDefault()),
                distanceToMe
            )
        }
}

@BindingAdapter(
    "selectedUserName"
)
fun selectedUserName(textView: TextView, user: SelectedUser?) {
    AppAccount.get() ?: return
    if (user == null) return
    textView.text = user.mapMobileUser.name
}

@BindingAdapter(
    "selectedUserType"
)
fun selectedUserType(textView: TextView, user: SelectedUser?) {
    AppAccount.get() ?: return
    if (user == null) return
    textView.userType(user.mapMobileUser)
}

@BindingAdapter(
    "selectedUserRole"
)
/**
 * Receives a MapMobileUser directly, unlike the neighbouring adapters that unwrap a SelectedUser.
 */
fun selectedUserRole(textView: TextView, user: MapMobileUser?) {
    AppAccount.get() ?: return
    if (user == null) return
    textView.text = user.organizationRole
}

@BindingAdapter(
    "selectedUserBatteryValue"
)
fun selectedUserBatteryValue(textView: TextView, user: SelectedUser?) {
    AppAccount.get() ?: return
    if (user == null) return
    textView.batteryValue(user.mapMobileUser)
}

@BindingAdapter(
    "selectedUserSpeedValue"
)
fun selectedUserSpeedValue(textView: TextView, user: SelectedUser?) {
    AppAccount.get() ?: return
    if (user == null) return
    textView.speedValue(user.mapMobileUser)
}
