/*
 * Styles individual user markers for a maps-utils cluster manager. Before a marker is added,
 * display options from MapViewModel are copied into its MarkerOptions. After it is rendered, its
 * icon is replaced in one of three ways: a Glide-loaded avatar, an initials drop bitmap, or the
 * user type icon centred on a blank square. Bitmap composition is handed to
 * ThreadUtilities.generalQueue or RxJava's computation scheduler, and the resulting marker.setIcon
 * call runs on the main thread.
 */
package ru.gs.sscclient.ui.base.map.users

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable

import androidx.core.graphics.drawable.toBitmap

import com.bumptech.glide.Glide
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import ru.gs.sscclient.R
import ru.gs.sscclient.mngrs.AppResources
import ru.gs.sscclient.ui.base.map.MapViewModel
import ru.gs.sscclient.utils.ThreadUtilities
import ru.gs.sscclient.utils.logs.FileLog

/**
 * Custom ClusterRenderer for MapMobileUser items.
 * Loads avatar or user type icons with Glide and applies them to the markers.
 */
class UsersClusterRenderer(
    val context: Context,
    map: GoogleMap,
    private val clusterManager: ClusterManager<MapMobileUser>,
    val viewModel: MapViewModel
) : DefaultClusterRenderer<MapMobileUser>(context, map, clusterManager) {

    /**
     * Calling super first lets the view model's anchor, icon, title, flat, snippet and draggable
     * values override whatever the base renderer sets.
     */
    override fun onBeforeClusterItemRendered(item: MapMobileUser, markerOptions: MarkerOptions) {
        super.onBeforeClusterItemRendered(item, markerOptions)

        // Apply the view model's marker options before the marker is added to the map
        val opts = viewModel.getMarkerOptions(item)
        markerOptions.anchor(opts.anchorU, opts.anchorV)
        markerOptions.icon(opts.icon)
        markerOptions.title(opts.title)
        markerOptions.flat(opts.isFlat)
        markerOptions.snippet(opts.snippet)
        markerOptions.draggable(opts.isDraggable)
    }

    /**
     * Branches are tried in order. A non-null avatar URL wins. Otherwise a type with isUseInitials
     * gets an initials drop. Anything else gets the type icon. The try block covers only the
     * synchronous part, not the Glide or Rx callbacks that run later.
     */
    override fun onClusterItemRendered(mapMobileUser: MapMobileUser, marker: Marker) {
        try {
            val urlForAvatarImage = viewModel.getUrlForAvatarImage(mapMobileUser)

            if (urlForAvatarImage != null) {
                // User has avatar — load it with Glide
                Glide.with(context)
                    .load(urlForAvatarImage)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .signature(Key {
                        mapMobileUser.avatarUpdateDate
                        mapMobileUser.userType.iconUpdateDate
                    })
                    .into(object : CustomTarget<Drawable>() {
                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                        ) {
                            ThreadUtilities.generalQueue.postRunnable {
                                val markerCollection: Collection<Marker> =
                                    clusterManager.markerCollection.markers
                                // The image can arrive after reclustering has removed this marker,
                                // so stale markers are skipped instead of having their icon set.
                                if (markerCollection.contains(marker)) {
                                    // The avatar is scaled to a user_marker_icon_size square
                                    // before the view model builds the final marker bitmap from
                                    // it.
                                    val iconSize =
                                        context.resources.getDimensionPixelSize(R.dimen.user_marker_icon_size)
                                    val bmp = viewModel.getMarkerBitmap(
                                        mapMobileUser,
                                        resource.toBitmap(iconSize, iconSize)
                                    )
                                    val bitmap = bmp

                                    // Google Maps marker changes must happen on the main thread,
                                    // so the icon update is posted to uiHandler.
                                    ThreadUtilities.uiHandler.post {
                                        marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
                                    }
                                }
                            }
                        }

                        // Nothing is kept from the loaded drawable, so there is nothing to release
                        // when Glide clears it.
                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
            } else if (mapMobileUser.userType.isUseInitials) {
                // No network load happens here. The drop bitmap is built right away at
                // user_drop_icon_size.
                val bitmap = MarkerBitmapCreator.getDefaultDropBitmapForAvatarIcon(
                    context,
                    mapMobileUser,
                    AppResources.getResources().getDimensionPixelSize(R.dimen.user_drop_icon_size)
                )
                ThreadUtilities.uiHandler.post {
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
                }
            } else {
                // User has no avatar — load user type icon and compose it into the marker bitmap
                val urlForUserPhotoByType =
                    UserPhotoUrlFactory.getUrlForUserPhotoByType(
                        mapMobileUser.userType.id.toInt(),
                        mapMobileUser.userType.iconUpdateDate
                    )
                Glide.with(context)
                    .load(urlForUserPhotoByType)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .signature(Key {
                        mapMobileUser.avatarUpdateDate
                        mapMobileUser.userType.iconUpdateDate
                    })
                    .into(object : CustomTarget<Drawable>() {
                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                        ) {
                            var disposable: Disposable? = null
                            disposable?.dispose()

                            // The callable composes the icon on the computation scheduler and
                            // delivers the bitmap on the main thread, where setIcon is allowed.
                            disposable = Single.fromCallable {
                                val bounds =
                                    context.resources.getDimensionPixelSize(R.dimen.user_marker_icon_size)
                                // A freshly created ARGB_8888 bitmap is fully transparent, so only
                                // the centred type icon shows on it.
                                val result = Bitmap.createBitmap(bounds, bounds, Bitmap.Config.ARGB_8888)
                                val drawableSize = resource.toBitmap(
                                    context.resources.getDimensionPixelSize(R.dimen.user_type_icon_size),
                                    context.resources.getDimensionPixelSize(R.dimen.user_type_icon_size),
                                    Bitmap.Config.ARGB_8888
                                )

                                // Centring offsets for a 48 px marker and a 32 px icon are 24 - 16
                                // = 8 px on each axis.
                                val offsetX =
                                    result.getWidth() / 2f - drawableSize.getWidth() / 2f
                                val offsetY =
                                    result.getHeight() / 2f - drawableSize.getHeight() / 2f

                                val canvas = Canvas(result)
                                canvas.drawBitmap(drawableSize, offsetX, offsetY, null)
                                // The view model turns the composed square into the final marker
                                // bitmap, and that bitmap is what the Single emits.
                                viewModel.getMarkerBitmap(mapMobileUser, result)
                            }.subscribeOn(Schedulers.computation())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                    { bitmap ->
                                        marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
                                        disposable?.dispose()
                                    },
                                    { e1 ->
                                        FileLog.e(e1)
                                        disposable?.dispose()
                                    })
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
            }
            // The base renderer's handling runs right after the loads are started, without waiting
            // for any icon to arrive.
            super.onClusterItemRendered(mapMobileUser, marker)
        } catch (e: Exception) {
            // A synchronous failure, such as from getUrlForAvatarImage or the initials bitmap, is
            // only logged. The marker then keeps the icon from onBeforeClusterItemRendered.
            FileLog.d("onResourceReady " + e.message)
        }
    }
}
