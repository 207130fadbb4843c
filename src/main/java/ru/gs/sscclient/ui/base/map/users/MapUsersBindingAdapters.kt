/*
 * Data-binding adapters that fill the views of a map user list item from a MapMobileUser: avatar
 * marker, location age, distance, battery, speed, monitoring notes, tag chips, user type and the
 * group divider switch. Most adapters return early when AppAccount.get() is null or no user is
 * bound, leaving the view as it was. The avatar adapter picks one of three paths: a remote avatar,
 * an initials drop, or a user-type icon composed into a marker on a background queue and posted
 * back to the UI thread. The divider adapters hand clicks to MapUsersViewModelDelegate, which also
 * supplies avatar URLs and marker bitmaps.
 */
package ru.gs.sscclient.ui.base.map.users

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.format.DateUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.signature.ObjectKey
import com.google.android.material.switchmaterial.SwitchMaterial
import de.hdodenhof.circleimageview.CircleImageView
import java.util.Locale
import ru.gs.sscclient.R
import ru.gs.sscclient.jext.multi.Tag
import ru.gs.sscclient.mngrs.AppResources
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.base.map.DistanceMeasure
import ru.gs.sscclient.utils.DateFormatter
import ru.gs.sscclient.utils.ThreadUtilities

/**
 * Resets the view, then picks a path: with an avatar URL, Glide loads it over a drop background;
 * with isUseInitials, only the drop bitmap from getDefaultDropBitmapForAvatarIcon is shown;
 * otherwise a default drop is set as background and the user-type icon is loaded and composed into
 * a marker via viewModel.getMarkerBitmap.
 */
@BindingAdapter(value = ["userAvatar", "viewModel"], requireAll = true)
fun CircleImageView.userAvatar(mapMobileUser: MapMobileUser?, viewModel: MapUsersViewModelDelegate) {
    val circleImageView = this
    AppAccount.get() ?: return
    mapMobileUser ?: return
    setImageDrawable(null)
    // Cancels any load still bound to this view, so a late result for a previously bound user
    // cannot land on it after this rebind.
    Glide.with(this).clear(this)
    borderWidth = resources.getDimensionPixelSize(R.dimen.user_bitmap_stroke)
    borderColor = ContextCompat.getColor(context, R.color.transparent)
    val urlForAvatarImage = viewModel.getUrlForAvatarImage(mapMobileUser)
    if (urlForAvatarImage != null) {
        setImageDrawable(null)
        Glide
                .with(this)
                .load(urlForAvatarImage)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .signature(ObjectKey("${mapMobileUser.avatarUpdateDate}_${mapMobileUser.userType.iconUpdateDate}"))
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        background = BitmapDrawable(
                                circleImageView.resources,
                                MarkerBitmapCreator.getDefaultDropBitmapForAvatarIcon(
                                        circleImageView.context,
                                        mapMobileUser,
                                        AppResources.getResources().getDimensionPixelSize(R.dimen.user_drop_icon_size)
                                )
                        )
                        // Returning false lets Glide go on and set the loaded avatar into this
                        // view, drawn over the drop background just assigned.
                        return false
                    }

                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                        background = BitmapDrawable(
                                circleImageView.resources,
                                MarkerBitmapCreator.getDefaultDropBitmapForAvatarIcon(
                                        circleImageView.context,
                                        mapMobileUser,
                                        AppResources.getResources().getDimensionPixelSize(R.dimen.user_drop_icon_size)
                                )
                        )
                        // On failure the image is cleared so only the drop background stays
                        // visible; returning false keeps Glide's own failure handling.
                        setImageDrawable(null)
                        return false
                    }
                })
                .into(this)
    } else if (mapMobileUser.userType.isUseInitials) {
        setImageDrawable(null)
        background = BitmapDrawable(
                circleImageView.resources,
                MarkerBitmapCreator.getDefaultDropBitmapForAvatarIcon(
                        circleImageView.context,
                        mapMobileUser,
                        AppResources.getResources().getDimensionPixelSize(R.dimen.user_drop_icon_size)
                )
        )
    } else {
        setImageDrawable(null)
        // The drop size is 52 scaled by screen density and rounded, e.g. density 2.0 gives 104 px.
        val markerUserBitmap = MarkerBitmapCreator.createDefaultDropBitmap(
                mapMobileUser,
                Math.round(context.resources.displayMetrics.density * 52)
        )
        background = BitmapDrawable(
                resources,
                markerUserBitmap
        )
        // The user-type id is converted to Int for the URL factory, and the icon update date is
        // passed along with it.
        val urlForUserPhotoByType = UserPhotoUrlFactory.getUrlForUserPhotoByType(mapMobileUser.userType.id.toInt(), mapMobileUser.userType.iconUpdateDate)
        Glide
                .with(this)
                .load(urlForUserPhotoByType)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .signature(ObjectKey("${mapMobileUser.avatarUpdateDate}_${mapMobileUser.userType.iconUpdateDate}"))
                .into(object : CustomViewTarget<CircleImageView, Drawable>(this) {
                    override fun onResourceCleared(placeholder: Drawable?) {
                    }

                    // Shows the drop bitmap both as background and as image, so the view still
                    // shows a marker when the type icon cannot be loaded.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        background = BitmapDrawable(
                                circleImageView.resources,
                                MarkerBitmapCreator.getDefaultDropBitmapForAvatarIcon(
                                        circleImageView.context,
                                        mapMobileUser,
                                        AppResources.getResources().getDimensionPixelSize(R.dimen.user_drop_icon_size)
                                )
                        )
                        setImageBitmap(
                                MarkerBitmapCreator.getDefaultDropBitmapForAvatarIcon(
                                        circleImageView.context,
                                        mapMobileUser,
                                        AppResources.getResources().getDimensionPixelSize(R.dimen.user_drop_icon_size)
                                )
                        )
                    }

                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        // Marker bitmap is composed off the UI thread, then applied on it
                        val boundRequest = request
                        ThreadUtilities.generalQueue.postRunnable {
                            val userMarkerBitmapSize = context.resources.getDimensionPixelSize(R.dimen.user_marker_icon_size)
                            val markerIconBitmap = Bitmap.createBitmap(
                                    userMarkerBitmapSize,
                                    userMarkerBitmapSize,
                                    Bitmap.Config.ARGB_8888
                            )

                            val userTypeIconSize = context.resources.getDimensionPixelSize(R.dimen.user_type_icon_size)
                            // Scales the loaded drawable to a square of user_type_icon_size,
                            // whatever its own intrinsic size.
                            val userTypeIconBitmap: Bitmap = resource.toBitmap(userTypeIconSize, userTypeIconSize, Bitmap.Config.ARGB_8888)

                            val canvas = Canvas(markerIconBitmap)
                            // Centers the icon on the marker canvas, e.g. a 100 px marker with a
                            // 60 px icon draws it at offset 20, 20.
                            canvas.drawBitmap(
                                    userTypeIconBitmap,
                                    markerIconBitmap.width / 2f - userTypeIconBitmap.width / 2f,
                                    markerIconBitmap.height / 2f - userTypeIconBitmap.height / 2f,
                                    null
                            )

                            val markerBitmap = viewModel.getMarkerBitmap(mapMobileUser, markerIconBitmap)

                            // View changes must happen on the UI thread, so only the final
                            // setImageBitmap is posted there.
                            ThreadUtilities.uiHandler.post {
                                if (request === boundRequest) {
                                    setImageBitmap(markerBitmap)
                                }
                            }
                        }
                    }
                })
    }
}

/**
 * A location date of 0 is treated as unknown; any other value is shown as a relative time through
 * DateFormatter with hour granularity and abbreviated units.
 */
@BindingAdapter( "lastKnowLocationDate")
fun TextView.lastKnowLocationDate(user: MapMobileUser?) {
    AppAccount.get()?: return
    user?.apply {
        setTextColor(ResourcesCompat.getColor(resources, R.color.gray, context.theme))
        text = if (user.userLocation.date == 0L) {
            context.getString(R.string.data_unknown)
        } else {
            DateFormatter.getRelativeDateTime(
                    user.userLocation.date,
                    DateUtils.HOUR_IN_MILLIS,
                    DateUtils.FORMAT_ABBREV_ALL
            )
        }
    }
}

/**
 * Shows a disabled-color overlay over the item when the user's rule is inactive; rule must be
 * non-null here or the !! throws.
 */
@BindingAdapter("isIntervalActive")
fun FrameLayout.isIntervalActive(mapMobileUser: MapMobileUser?) {
    AppAccount.get() ?: return
    mapMobileUser ?: return
    if (mapMobileUser.rule!!.isActive) {
        foreground = ColorDrawable(ContextCompat.getColor(context, R.color.transparent))
    } else {
        foreground = ColorDrawable(ContextCompat.getColor(context, R.color.disabled_color))
    }
}

/**
 * Permission denial takes precedence over disabled monitoring; when neither flag is set the text
 * is not touched and keeps whatever it held before.
 */
@BindingAdapter("monitoringInfoText")
fun TextView.monitoringInfoText(user: MapMobileUser?) {
    AppAccount.get() ?: return
    user?.apply {
        if (user.locationPermissionDenied) {
            text = context.getString(R.string.location_permission_denied)
        } else if (user.monitoringDisabled) {
            text = context.getString(R.string.user_has_disabled_monitoring)
        } else if (user.monitoringDisabled && user.locationPermissionDenied) {
            text = context.getString(R.string.location_permission_denied)
        }
    }
}

/**
 * A position of exactly 0.0, 0.0 is shown as unknown data; otherwise DistanceMeasure formats the
 * distance from the stored coordinates.
 */
@BindingAdapter("distanceToMeText")
fun TextView.distanceToMeText(user: MapMobileUser?) {
    AppAccount.get() ?: return
    user?.apply {
        setTextColor(ResourcesCompat.getColor(resources, R.color.gray, context.theme))
        text = if (user.position.latitude == 0.0 && user.position.longitude == 0.0) {
            context.getString(R.string.data_unknown)
        } else {
            DistanceMeasure.getDistanceToMeText(
                    user.position.latitude,
                    user.position.longitude
            )
        }
    }
}

/**
 * Always sets the percent text first, then picks the icon by range; branches are checked top-down,
 * so 90 gets the full icon and 25 the low icon, and a value outside 0..100 keeps the previous
 * icon.
 */
@BindingAdapter("batteryValue")
fun TextView.batteryValue(mapMobileUser: MapMobileUser?) {
    mapMobileUser ?: return
    val batteryValue = mapMobileUser.batteryPercentage
    text = context.getString(R.string.num_percent, batteryValue.toString())
    when (batteryValue) {
        in 90..100 -> {
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_battery_full, 0, 0, 0)
        }
        in 75..90 -> {
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_battery_big_half, 0, 0, 0)
        }
        in 50..74 -> {
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_battery_half, 0, 0, 0)
        }
        in 25..49 -> {
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_battery_low, 0, 0, 0)
        }
        in 1..25 -> {
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_battery_alert, 0, 0, 0)
        }
        0 -> {
            // Zero clears the percent text and shows only the unknown-battery icon.
            text = ""
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_battery_unknown, 0, 0, 0)
        }
    }
}

@BindingAdapter("speedValue")
fun TextView.speedValue(mapMobileUser: MapMobileUser?) {
    mapMobileUser ?: return
    // Speed is printed through its toString followed by the localized unit, e.g. 42 gives "42"
    // plus the kilometers-per-hour string.
    text = String.format(
            "%s %s",
            mapMobileUser.speed,
            context.getString(R.string.kilometers_per_hour)
    )
}

/**
 * The click reads divider.isChecked at click time and asks the view model for the opposite state;
 * the switch's own checked flag is not consulted.
 */
@BindingAdapter(value = ["dividerOnClick", "viewModel"], requireAll = true)
fun SwitchMaterial.dividerOnClick(divider: UserDivider?, viewModel: MapUsersViewModelDelegate) {
    divider ?: return
    setOnClickListener {
        viewModel.toggleDivider(divider, !divider.isChecked)
    }
}

@BindingAdapter("dividerText")
fun SwitchMaterial.dividerText(divider: UserDivider?) {
    divider ?: return
    // Produces "label - count", e.g. a rule labelled Team with 5 users gives "Team - 5"; rule must
    // be non-null.
    text = String.format("%s - %s", divider.rule!!.label, divider.listCount)
}

/**
 * Either overlays the list_divider drawable as a foreground or replaces it with a transparent one,
 * so a rebind always clears the earlier state.
 */
@BindingAdapter("alphaContent")
fun FrameLayout.alphaContent(isAlpha: Boolean) {
    if (isAlpha) {
        foreground = ResourcesCompat.getDrawable(resources, R.drawable.list_divider, context.theme)
    } else {
        foreground = ResourcesCompat.getDrawable(resources, R.drawable.background_transparent, context.theme)
    }
}

@BindingAdapter("tags")
fun LinearLayout.tags(mapMobileUser: MapMobileUser?) {
    // Clears earlier chips so rebinding the same layout does not pile up views; a null user leaves
    // the layout empty.
    removeAllViews()
    val tags = mapMobileUser?.tags ?: emptyList<Tag>()
    val tagsLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
    )
    // Margins are raw pixels, not dp, so their visual size changes with screen density.
    tagsLayoutParams.setMargins(6, 0, 6, 0)
    tagsLayoutParams.gravity = Gravity.CENTER
    // With more than two tags an ellipsis chip is added first, so four tags render as "...", then
    // the first and second tag.
    if (tags.size > 2) {
        val tvTag = TextView(context)
        tvTag.text = "..."
        tvTag.setTextColor(tvTag.resources.getColor(R.color.list_divider))
        tvTag.textSize = 10f
        var drawable = AppCompatResources.getDrawable(
                tvTag.context,
                R.drawable.background_user_tag_also
        )
        // Padding is only applied when the chip background could be loaded.
        if (drawable != null) {
            tvTag.setPadding(
                    tvTag.resources.getDimensionPixelSize(R.dimen.margin_small),
                    0,
                    tvTag.resources.getDimensionPixelSize(R.dimen.margin_small),
                    0
            )
        }
        tvTag.background = drawable
        addView(tvTag, tagsLayoutParams)
    }
    // Only indexes 0 and 1 produce chips; later tags are skipped.
    tags.forEachIndexed { index, tag ->
        if (index <= 1) {
            val tvTag = TextView(context)
            tvTag.text = tag.title.uppercase(Locale.getDefault())
            // The int-only setTextAppearance needs API 23; older devices use the overload that
            // takes a Context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tvTag.setTextAppearance(R.style.TextAppearance_MaterialComponents_Subtitle2)
            } else {
                tvTag.setTextAppearance(
                        tvTag.context,
                        R.style.TextAppearance_MaterialComponents_Subtitle2
                )
            }
            // Set after the text appearance so the 10sp size overrides the size from the style.
            tvTag.textSize = 10f
            tvTag.setSingleLine(true)
            tvTag.maxEms = 6
            tvTag.setTextColor(ContextCompat.getColor(tvTag.context, R.color.white))
            var drawable = AppCompatResources.getDrawable(
                    tvTag.context,
                    R.drawable.background_applied_filter
            )
            if (drawable != null) {
                // tag.color is expected as hex digits without the hash; Color.parseColor throws
                // IllegalArgumentException on anything it cannot parse.
                val color = Color.parseColor("#" + tag.color)
                // Mutating gives this chip its own drawable state, so the color filter does not
                // tint other chips that share the same resource.
                drawable = drawable.mutate()
                // MULTIPLY tints the chip background with the tag color.
                drawable.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY)
                tvTag.setPadding(
                        tvTag.resources.getDimensionPixelSize(R.dimen.margin_small),
                        0,
                        tvTag.resources.getDimensionPixelSize(R.dimen.margin_small),
                        0
                )
            }
            tvTag.background = drawable
            addView(tvTag, tagsLayoutParams)
        }
    }
}

@BindingAdapter("userType")
fun TextView.userType(user: MapMobileUser?) {
    user ?: return
    // The default user type is hidden with GONE, taking no space, though its title is still
    // assigned as text.
    visibility = if (user.userType.isDefault) {
        View.GONE
    } else {
        View.VISIBLE
    }
    text = user.userType.title
}
