/*
 * Data-binding adapters fill the navigation header with the organization name, server URL,
 * monitoring status text and colour, a status dot and the user's avatar. Each adapter returns
 * early and leaves the view unchanged when the account is null. The status adapters also return
 * early when there is no current account or the colour resource is 0. The avatar adapter gets its
 * URL from NavigationHeaderViewModelDelegate and loads it with Glide.
 */
package ru.gs.sscclient.ui

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import de.hdodenhof.circleimageview.CircleImageView
import ru.gs.sscclient.R
import ru.gs.sscclient.db.DB
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.base.map.users.MarkerBitmapCreator

@BindingAdapter("organizationName")
fun TextView.setOrganizationName(appAccount: AppAccount?) {
    if (appAccount == null) {
        return
    }

    if (appAccount.departmentId == null) {
        return
    }

    // If no department matches the account's _Id and departmentId, the return inside the
    // if-expression exits before text is assigned.
    val department = DB.DEPARTMENTS.getDepartmenById(appAccount._Id, appAccount.departmentId!!.toLong())
    this.text = if (department == null) {
                    return
                } else {
                    department.name
                }


}

@BindingAdapter("serverName")
fun TextView.setServerName(appAccount: AppAccount?) {
    if (appAccount == null) {
        return
    }

    this.text = appAccount.serverUrl
}

@BindingAdapter(value = [
    "statusTextColor",
    "isMonitoringOn"
], requireAll = true)
fun TextView.statusTextColor(statusTextColor: Int, isMonitoringOn: Boolean) {
    if (AppAccount.get() == null) {
        return
    }

    // statusTextColor is a colour resource id for ContextCompat.getColor; 0 means none is bound.
    if (statusTextColor == 0) {
        return
    }

    // The label is the monitoring string, a dash, then the on or off string.
    var text = context.resources.getString(R.string.monitoring)
    text += " - "

    text += if (isMonitoringOn) {
        context.resources.getString(R.string.on)
    } else {
        context.resources.getString(R.string.off)
    }

    this.text = text
    setTextColor(ContextCompat.getColor(this.context, statusTextColor))
}

@BindingAdapter(value = [
    "setMonitoringStatus"
], requireAll = true)
fun CircleImageView.setMonitoringStatus(statusTextColor: Int) {
    if (AppAccount.get() == null) {
        return
    }

    if (statusTextColor == 0) {
        return
    }

    val color = ContextCompat.getColor(this.context, statusTextColor)

    // Fills the circle with a solid drawable of the status colour and animates its scale back to
    // 1.
    ColorDrawable().run {
        this.color = color
        this@setMonitoringStatus.animate().scaleX(1.0f).scaleY(1.0f).start()
        this@setMonitoringStatus.setImageDrawable(this)
    }
}

@BindingAdapter(value = [
    "headerUserAvatar",
    "viewModel"
], requireAll = true)
fun CircleImageView.userAvatar(appAccount: AppAccount?, viewModel: NavigationHeaderViewModelDelegate) {
    if (appAccount == null) {
        return
    }

    // Clearing first keeps a previous avatar from showing while the new one loads.
    setImageDrawable(null)

    viewModel.getUrlForAvatarImage(appAccount).let { url ->
        if (url != null) {
            setImageDrawable(null)

            Glide.with(this).load(url).
            diskCacheStrategy(DiskCacheStrategy.ALL).
            signature(ObjectKey(url + " " + appAccount.avatarUpdateDate)).
            listener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Puts a default avatar generated from fio in the background; returning false
                    // lets Glide draw the loaded image over it.
                    val bm = MarkerBitmapCreator.getDefaultBitmapForAvatar(context, appAccount.fio)
                    background = BitmapDrawable(resources, bm)
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    val bm = MarkerBitmapCreator.getDefaultBitmapForAvatar(context, appAccount.fio)
                    background = BitmapDrawable(resources, bm)
                    // Clearing the image leaves only the generated background after a failed load.
                    setImageDrawable(null)

                    return false
                }

            }).into(this)
        } else {
            // Without a URL the outline user icon is shown.
            setImageDrawable(null)
            setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_user_outline, context.theme))
        }
    }
}
