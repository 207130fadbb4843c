/*
 * Binds account info views to the current account and tracking state through Data Binding adapters
 * named by layout attributes. Most adapters first read AppAccount.get() and return without
 * touching the view when there is no account or tracking is off for it, so those views keep their
 * layout defaults. The monitoring flag and ProvidersStatusType together set the background colour
 * and explanation text. They also drive a warning block whose text, settings button and visibility
 * come from three separate adapters. The switch forwards changes to AccountInfoViewModel, and the
 * avatar adapter loads the photo with Glide and passes the result to AccountInfoActions.saveImage.
 */
package ru.gs.sscclient.ui.accountinfo

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.provider.Settings
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.BindingAdapter
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.MediaStoreSignature
import com.google.android.material.switchmaterial.SwitchMaterial

import ru.gs.draralor.tracker.TrackerManager
import ru.gs.draralor.tracker.core.providersStatus.ProvidersStatusType
import ru.gs.rest.server.SscRestServer
import ru.gs.sscclient.MyApp
import ru.gs.sscclient.R
import ru.gs.sscclient.mngrs.dialogs.ErrorDialog
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.base.map.users.UserPhotoUrlFactory

/**
 * A listener is attached only for an account with tracking enabled; otherwise the switch is left
 * without one from here.
 */
@BindingAdapter("setupMonitoring")
fun setupMonitoring(material: SwitchMaterial, viewModel: AccountInfoViewModel) {
    if(AppAccount.get() == null) return
    if(!AppAccount.get()!!.isTrackingEnabled()) return

    material.setOnCheckedChangeListener { _, isChecked ->
        viewModel.toggleGeoMonitoring(isChecked)
    }
}

@BindingAdapter("setupUserType")
fun setupUserType(textView: TextView, appAccount: AppAccount?) {
    if(appAccount == null) return

    // The label shows only when versionAbove accepts the server version against "0.32.0"; both
    // branches set visibility, so the label follows the latest bound account.
    val isMayShowUserType: Boolean = SscRestServer.versionAbove(appAccount.getCerebellumServerVersion(), "0.32.0")
    if(isMayShowUserType) {
        textView.visibility = View.VISIBLE
        textView.text = appAccount.getType().title
    } else {
        textView.visibility = View.GONE
    }
}

/**
 * With requireAll, this adapter runs only when the layout binds both attributes.
 */
@BindingAdapter(value = ["backgroundByMonitoringState", "providersStatusType"], requireAll = true)
fun setupBackgroundByMonitoringState(constraintLayout: ConstraintLayout, isMonitoringOn: Boolean, providersStatusType: ProvidersStatusType?) {
    if(AppAccount.get() == null) return
    if(!AppAccount.get()!!.isTrackingEnabled()) return

    val appContext = constraintLayout.context

    // For example, monitoring on with status OK gives the monitoring colour, while monitoring on
    // with any other status, or monitoring off, falls back to the theme colour.
    if (isMonitoringOn && providersStatusType == ProvidersStatusType.OK) {
        constraintLayout.setBackgroundColor(ContextCompat.getColor(appContext, R.color.tracker_lib_monitoring_ok))
    } else {
        val typedValue = TypedValue()
        // With resolveRefs true, resourceId names the colour resource behind colorControlNormal,
        // which getColor then reads.
        appContext.theme.resolveAttribute(R.attr.colorControlNormal, typedValue, true)
        constraintLayout.setBackgroundColor(ContextCompat.getColor(appContext, typedValue.resourceId))
    }
}

@BindingAdapter("textByMonitoringState")
fun textByMonitoringState(textView: TextView, isMonitoringOn: Boolean) {
    if(AppAccount.get() == null) return
    if(!AppAccount.get()!!.isTrackingEnabled()) return

    val appContext = textView.context
    if (isMonitoringOn) {
        textView.text = appContext.getString(R.string.monitoring_on_explanation)
    } else {
        textView.text = appContext.getString(R.string.monitoring_off_explanation)
    }
}

@BindingAdapter("setupSnackBarTextByMonitoringState")
fun setupSnackBarTextByMonitoringState(textView: TextView, providersStatusType: ProvidersStatusType?) {
    if(AppAccount.get() == null) return
    // A null status leaves the text unchanged.
    if(providersStatusType == null) return
    if(!AppAccount.get()!!.isTrackingEnabled()) return

    // An OK status writes nothing, because setupSnackBarByMonitoringState hides the block in that
    // case.
    if (providersStatusType != ProvidersStatusType.OK) {
        textView.text = TrackerManager.getProvidersStatus().defaultErrorText
    }
}

@BindingAdapter("setupSnackBarActionBtnByMonitoringState")
fun setupSnackBarActionBtnByMonitoringState(button: Button, providersStatusType: ProvidersStatusType?) {
    if(AppAccount.get() == null) return
    if(providersStatusType == null) return
    if(!AppAccount.get()!!.isTrackingEnabled()) return

    if (providersStatusType != ProvidersStatusType.OK) {
        val ps = TrackerManager.getProvidersStatus()
        // For example, GPS on and network off makes the button visible; it hides only when both
        // providers are on.
        button.visibility = if (ps.isGPSEnabled && ps.isNetworkEnabled) View.GONE else View.VISIBLE
        button.setOnClickListener { v ->
            val appContext = MyApp.context
            val intent = Intent(
                Settings.ACTION_LOCATION_SOURCE_SETTINGS
            )
            // The activity is started from the application context rather than an Activity, which
            // requires the new-task flag.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            ContextCompat.startActivity(appContext, intent, null)
        }
    }
}

@BindingAdapter(value = ["setupSnackBarByMonitoringState", "isMonitoringOn"], requireAll = true)
fun setupSnackBarByMonitoringState(linearLayout: LinearLayout, providersStatusType: ProvidersStatusType?, isMonitoringOn: Boolean) {
    if(AppAccount.get() == null) return
    if(providersStatusType == null) return
    if(!AppAccount.get()!!.isTrackingEnabled()) return

    // For example, monitoring on with a non-OK status shows the block, while monitoring off hides
    // it whatever the status.
    linearLayout.visibility = if (providersStatusType == ProvidersStatusType.OK
        || !isMonitoringOn) View.GONE else View.VISIBLE
}

@BindingAdapter(value = ["accountAvatar", "viewModel"], requireAll = true)
fun setAccountAvatar(appCompatImageView: AppCompatImageView, account: AppAccount, viewModel: AccountInfoActions) {
    if(AppAccount.get() == null) return

    val appContext = appCompatImageView.context

    // The spinner serves as the placeholder while loading and is stopped in both load callbacks.
    val circularProgressDrawable = CircularProgressDrawable(appContext)
    circularProgressDrawable.setStrokeWidth(5f)
    circularProgressDrawable.setCenterRadius(60f)
    circularProgressDrawable.setColorSchemeColors(Color.WHITE)
    circularProgressDrawable.start()

    // The avatar URL is built from userId and avatarUpdateDate.
    if (account.hasAvatar()) {
        Glide.with(appCompatImageView)
            .load(
                UserPhotoUrlFactory.getUrlForUserPhoto(
                    account.userId,
                    account.avatarUpdateDate!!
                )
            )
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(circularProgressDrawable)
            .signature(MediaStoreSignature("", (account.avatarUpdateDate!!), 0))
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any,
                    target: Target<Drawable?>,
                    isFirstResource: Boolean
                ): Boolean {
                    ErrorDialog.show(appContext, e)
                    // TODO: не очевидный момент. Может быть, следует подождать пока изображение закэшируется?
                    // Возможно, следует использовать методы класса Target?
                    circularProgressDrawable.stop()
                    // Returning true tells Glide the failure is handled, so it sets no error
                    // drawable on the view.
                    return true
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any,
                    target: Target<Drawable?>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    circularProgressDrawable.stop()

                    // The loaded drawable goes to viewModel.saveImage, and returning false lets
                    // Glide still put it into the image view.
                    viewModel.saveImage(resource)
                    return false
                }
            })
            .into(appCompatImageView)
    } else {
        // Cancels any pending Glide request on this view, so a late load cannot replace the
        // default icon set below.
        Glide.with(MyApp.context).clear(appCompatImageView)
        appCompatImageView.setImageDrawable(
            ResourcesCompat.getDrawable(
                appCompatImageView.resources,
                R.drawable.ic_user_outline, appCompatImageView.context.theme
            )
        )
    }
}
