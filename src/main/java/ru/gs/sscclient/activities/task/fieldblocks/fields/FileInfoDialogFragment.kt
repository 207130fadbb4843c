/*
 * Shows a dialog describing one media file: its name and type in a header, then three swipeable
 * tabs with general details, origin data and attachment data. A FileDescription arrives as a
 * parcelable argument through newInstance, is read back in onCreate and is handed to
 * InfoPageAdapter, which asks each InfoPage constant to inflate its layout and fill it. The enum
 * constants hold all of the mapping from fields to views, while the adapter only manages page
 * views and supplies openMap, which every page receives as a click callback. The window height is
 * capped by the info_dialog_height dimension each time the dialog starts or the configuration
 * changes.
 */
package ru.gs.sscclient.activities.task.fieldblocks.fields

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TableRow
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.tabs.TabLayout
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import ru.gs.sscclient.R
import ru.gs.sscclient.activities.maps.MapActivity
import ru.gs.sscclient.mngrs.task.media.FileDescription
import ru.gs.sscclient.mngrs.task.media.FileTypes
import ru.gs.sscclient.mngrs.task.media.MediaItem
import ru.gs.sscclient.utils.MD5

class FileInfoDialogFragment : DialogFragment() {
    /**
     * Set only from the arguments in onCreate. Reading it before then, or when no arguments were
     * supplied, throws.
     */
    private lateinit var description: FileDescription
    /**
     * Pixel cap for the window height, loaded in onCreateView. It is 0 until then, but onStart
     * runs after onCreateView, so cutOffHeight sees the real value.
     */
    private var maxHeight: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        arguments?.let {
            // newInstance is what stores this parcel. The !! throws if arguments exist without it,
            // and with no arguments at all description stays unset.
            description = it.getParcelable(FILE_DESCRIPTION_KEY)!!
        }
    }

    /**
     * Compares the display height with maxHeight. With maxHeight 1200 px, a 1920 px portrait
     * display caps the window at 1200 px, while a 1080 px landscape display lets it wrap its
     * content. The width always wraps.
     */
    private fun cutOffHeight() {
        dialog?.window?.let { window ->
            val windowSize =
                Point().apply {
                    // If the fragment has no activity, the Point stays at 0,0 and the else branch
                    // wraps the content.
                    activity
                        ?.windowManager
                        ?.defaultDisplay
                        ?.getSize(this)
                }

            if (windowSize.y > maxHeight) {
                window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, maxHeight)
            } else {
                window.setLayout(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart, so the height rule is applied here.
        cutOffHeight()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rotation changes the display height, so the cap is chosen again against the new size.
        cutOffHeight()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Read here so the value is ready before onStart calls cutOffHeight.
        maxHeight =
            resources.getDimensionPixelSize(R.dimen.info_dialog_height)
        return inflater.inflate(R.layout.dialog_file_info, container, false)
    }

    @SuppressLint("DefaultLocale")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.file_name_tv)?.text = description.name
        // The localised type name is lowercased with the default locale and substituted into the
        // file_type_title template.
        view.context.getString(R.string.file_type_title).format(
            view.context.getFileTypeName(description.type).lowercase(java.util.Locale.getDefault())
        ).let { strToFormat ->
            view.findViewById<TextView>(R.id.file_type_tv)?.text = strToFormat
        }
        view.findViewById<ViewPager>(R.id.viewPager)?.let { viewPager ->
            viewPager.offscreenPageLimit = InfoPage.values().size - 1
            viewPager.adapter =
                InfoPageAdapter(view.context, description)
            // Tab labels come from the adapter's getPageTitle, one per InfoPage constant.
            view.findViewById<TabLayout>(R.id.tab_layout)?.setupWithViewPager(viewPager)
        }
    }

    /**
     * Builds one page per InfoPage constant in enum order, so position 0 is GENERAL, 1 is ORIGIN
     * and 2 is ATTACHMENT.
     */
    class InfoPageAdapter(
        val context: Context,
        val description: FileDescription
    ) : PagerAdapter() {

        override fun getCount(): Int = InfoPage.values().size

        /**
         * The page view itself is the key returned by instantiateItem, so a comparison by identity
         * is enough.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // The layout is inflated with attachToRoot false, filled while still detached, and
            // then added by hand. The returned view is the object later passed to destroyItem.
            InfoPage.values()[position].let { page ->
                (LayoutInflater.from(context)
                    .inflate(page.layoutResId, container, false) as ViewGroup).let { view ->
                    page.fillViewWithData(view, description, ::openMap)
                    container.addView(view)
                    return view
                }
            }
        }

        override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
            // Removes exactly the view that instantiateItem added for this position.
            container.removeView(view as View)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            InfoPage.values()[position].titleResId.let { titleResId ->
                return context.getString(titleResId)
            }
        }

        /**
         * Opens MapActivity at the attachment location, titled with the file name. Without an
         * attachment location the call does nothing. The ORIGIN and ATTACHMENT pages both receive
         * this same function.
         */
        fun openMap() {
            description.attachmentLocation?.let { latLon ->
                context.startActivity(
                    MapActivity.getIntent(
                        context,
                        latLon.latitude,
                        latLon.longitude,
                        description.name
                    )
                )
            }
        }
    }

    /**
     * Each constant pairs a tab title and layout with its own fillViewWithData. ORIGIN and
     * ATTACHMENT share one layout and differ only in which description fields they read.
     */
    enum class InfoPage(
        @StringRes val titleResId: Int,
        @LayoutRes val layoutResId: Int
    ) {
        GENERAL(R.string.general_file_info, R.layout.file_info_general_page) {
            @SuppressLint("SetTextI18n")
            override fun fillViewWithData(
                view: View,
                description: FileDescription,
                openMap: () -> Unit
            ) {
                with(view) {
                    findViewById<TextView>(R.id.general_file_size_tv)?.let { tv ->
                        val size = File(description.path).length()
                        when {
                            // shr(20) and shr(10) divide by 1048576 and 1024 and drop the
                            // remainder. For example, 1,572,864 bytes shows as 1 Mb and 1536 bytes
                            // as 1 Kb.
                            size >= 1048576 -> "${size.shr(20)} Mb"
                            size >= 1024 -> "${size.shr(10)} Kb"
                            else -> "$size bytes"
                        }.let { strToSet ->
                            tv.text = strToSet
                        }
                    }
                    // The width and height rows are made visible only for photos. For other types
                    // the rows keep the layout's own visibility, although their text is still set
                    // below.
                    if (description.type == FileTypes.PHOTO) {
                        findViewById<TableRow>(R.id.width_table_row)?.visibility = View.VISIBLE
                        findViewById<TableRow>(R.id.height_table_row)?.visibility = View.VISIBLE
                    }

                    // Each optional text field below falls back to this message when its value is
                    // null.
                    val noInfoMsg = context.getString(R.string.no_available_information)
                    with(findViewById<TextView>(R.id.general_local_path_tv)) {
                        this?.text = description.path ?: noInfoMsg
                    }
                    with(findViewById<TextView>(R.id.general_file_source_tv)) {
                        this?.text = description.fileSource ?: noInfoMsg
                    }
                    with(findViewById<TextView>(R.id.general_file_description_tv)) {
                        this?.text = description.desc ?: noInfoMsg
                    }
                    with(findViewById<TextView>(R.id.parent_file_name_tv)) {
                        this?.text = description.patternNameFile ?: noInfoMsg
                    }
                    with(findViewById<TextView>(R.id.general_local_height_tv)) {
                        this?.text = (description as MediaItem).height.toString()
                    }
                    with(findViewById<TextView>(R.id.general_local_width_tv)) {
                        this?.text = (description as MediaItem).width.toString()
                    }
                    // Shows the last path segment, so /sdcard/x/img.jpg gives img.jpg. A path with
                    // no slash gives an empty name.
                    with(findViewById<TextView>(R.id.file_name_tv)) {
                        this?.text =
                            description.path.substringAfterLast("/", "")
                    }
                    with(findViewById<TextView>(R.id.author_application_tv)) {
                        this?.text = (description as MediaItem).authorApplication ?: noInfoMsg
                    }
                    with(
                        findViewById<TextView>(R.id.author_application_version_tv)
                    ) {
                        this?.text = (description as MediaItem).authorApplicationVersion ?: noInfoMsg
                    }
                    with(findViewById<TextView>(R.id.author_platform_tv)) {
                        this?.text = (description as MediaItem).authorPlatform ?: noInfoMsg
                    }
                    with(findViewById<TextView>(R.id.author_platform_version_tv)) {
                        this?.text = (description as MediaItem).authorPlatformVersion ?: noInfoMsg
                    }
                    with(findViewById<TextView>(R.id.media_file_hash)) {
                        // The hash is computed from the file's current bytes when the page is
                        // built. It is shown next to the stored mediaHash so the two values can be
                        // compared.
                        this?.text = MD5.calculateMD5(File(description.getPath())) ?: noInfoMsg
                    }
                    with(findViewById<TextView>(R.id.media_file_hash_db)) {
                        this?.text = (description as MediaItem).mediaHash ?: noInfoMsg
                    }
                }
            }
        },

        ORIGIN(R.string.origin_file_info, R.layout.file_info_details_page) {
            override fun fillViewWithData(
                view: View,
                description: FileDescription,
                openMap: () -> Unit
            ) {
                // The MapView receives onCreate only when there is an origin location to show.
                // Without one it is hidden.
                view.findViewById<MapView>(R.id.map_view).let { mapView ->
                    description.originLocation?.let { latLon ->
                        mapView.onCreate(null)
                        mapView.getMapAsync { map ->
                            LatLng(
                                latLon.latitude,
                                latLon.longitude
                            ).let { place ->
                                map.animateCamera(
                                    CameraUpdateFactory.newLatLngZoom(
                                        place,
                                        16f
                                    )
                                )
                                // The camera animates to zoom 16 on the point, and a marker is
                                // placed there.
                                map.addMarker(
                                    MarkerOptions().apply {
                                        position(place)
                                    }
                                )
                            }
                        }
                    } ?: run {
                        // if there is no location
                        mapView.visibility = View.GONE
                    }

                    // Registered separately from the location branch, so the click handler is
                    // attached whether or not a marker was placed.
                    mapView.getMapAsync { map ->
                        map.setOnMapClickListener {
                            openMap()
                        }
                    }

                    val noInfoMsg = view.context.getString(R.string.no_available_information)
                    with(view.findViewById<TextView>(R.id.time_tv)) {
                        this?.text = description.originTime?.let {
                            // The time is treated as epoch milliseconds and formatted as
                            // day.month.year hour:minute in 24-hour form.
                            SimpleDateFormat("dd.MM.yyyy HH:mm").format(Date(it))
                        } ?: noInfoMsg
                    }
                    with(
                        view.findViewById<TextView>(R.id.time_provider_tv)
                    ) {
                        this?.text = description.originTimeProvider ?: noInfoMsg
                    }
                    with(view.findViewById<TextView>(R.id.coordinates_tv)) {
                        // Coordinates are shown as raw latitude and longitude separated by a
                        // space.
                        this?.text = description.originLocation?.let {
                            "${it.latitude} ${it.longitude}"
                        } ?: noInfoMsg
                    }
                    with(
                        view.findViewById<TextView>(R.id.location_accuracy_tv)
                    ) {
                        // Accuracy is inserted into the meters_template string. The page falls
                        // back to the no-information text when either the location or its accuracy
                        // is null.
                        this?.text = description.originLocation?.accuracy?.let {
                            view.context.getString(
                                R.string.meters_template,
                                it.toString()
                            ).format()
                        } ?: noInfoMsg
                    }
                    with(
                        view.findViewById<TextView>(R.id.location_provider_tv)
                    ) {
                        this?.text = description.originLocation?.provider ?: noInfoMsg
                    }
                    with(
                        view.findViewById<TextView>(R.id.distance_to_task_tv)
                    ) {
                        // The distance to the task uses the same meters template as accuracy.
                        this?.text = description.originDistanceToTask?.let {
                            view.context.getString(
                                R.string.meters_template,
                                it.toString()
                            ).format()
                        } ?: noInfoMsg
                    }
                }
            }
        },

        /**
         * Mirrors ORIGIN but reads the attachment time, time provider, location and distance
         * fields.
         */
        ATTACHMENT(R.string.attachment_file_info, R.layout.file_info_details_page) {
            override fun fillViewWithData(
                view: View,
                description: FileDescription,
                openMap: () -> Unit
            ) {
                // This page also hides its map when there is no attachment location.
                view.findViewById<MapView>(R.id.map_view).let { mapView ->
                    description.attachmentLocation?.let { latLon ->
                        mapView.onCreate(null)
                        mapView.getMapAsync { map ->
                            LatLng(
                                latLon.latitude,
                                latLon.longitude
                            ).let { place ->
                                map.animateCamera(
                                    CameraUpdateFactory.newLatLngZoom(
                                        place,
                                        16f
                                    )
                                )
                                map.addMarker(
                                    MarkerOptions().apply {
                                        position(place)
                                    }
                                )
                            }
                        }
                    } ?: run {
                        // if there is no location
                        mapView.visibility = View.GONE
                    }

                    mapView.getMapAsync { map ->
                        map.setOnMapClickListener {
                            openMap()
                        }
                    }

                    val noInfoMsg = view.context.getString(R.string.no_available_information)
                    with(view.findViewById<TextView>(R.id.time_tv)) {
                        this?.text = description.attachmentTime?.let {
                            // This uses the same epoch-millisecond formatting as the origin time.
                            SimpleDateFormat("dd.MM.yyyy HH:mm").format(Date(it))
                        } ?: noInfoMsg
                    }
                    with(
                        view.findViewById<TextView>(R.id.time_provider_tv)
                    ) {
                        this?.text = description.attachmentTimeProvider ?: noInfoMsg
                    }
                    with(view.findViewById<TextView>(R.id.coordinates_tv)) {
                        this?.text = description.attachmentLocation?.let {
                            "${it.latitude} ${it.longitude}"
                        } ?: noInfoMsg
                    }
                    with(
                        view.findViewById<TextView>(R.id.location_accuracy_tv)
                    ) {
                        this?.text = description.attachmentLocation?.accuracy?.let {
                            view.context.getString(
                                R.string.meters_template,
                                it.toString()
                            ).format()
                        } ?: noInfoMsg
                    }
                    with(
                        view.findViewById<TextView>(R.id.location_provider_tv)
                    ) {
                        this?.text = description.attachmentLocation?.provider ?: noInfoMsg
                    }
                    with(
                        view.findViewById<TextView>(R.id.distance_to_task_tv)
                    ) {
                        this?.text = description.attachmentDistanceToTask?.let {
                            view.context.getString(
                                R.string.meters_template,
                                it.toString()
                            ).format()
                        } ?: noInfoMsg
                    }
                }
            }
        };

        /**
         * Fills one inflated page from the description. Pages that show a map call openMap when
         * the map is tapped.
         */
        abstract fun fillViewWithData(
            view: View,
            description: FileDescription,
            openMap: () -> Unit
        )
    }

    companion object {
        private const val FILE_DESCRIPTION_KEY = "FILE_DESCRIPTION_KEY"

        /**
         * This is the way that stores the description under the key that onCreate reads back.
         */
        fun newInstance(description: FileDescription): FileInfoDialogFragment {
            return FileInfoDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(FILE_DESCRIPTION_KEY, description)
                }
            }
        }

        /**
         * Maps each FileTypes value to a string resource and resolves it. VIDEO and DIFVIDEO share
         * the video label. The when has no else branch, so adding a FileTypes value makes this
         * fail to compile until it is handled.
         */
        private fun Context.getFileTypeName(fileType: FileTypes): String {
            fileType.let {
                when (it) {
                    FileTypes.PHOTO -> R.string.type_photo
                    FileTypes.VIDEO -> R.string.type_video
                    FileTypes.DIFVIDEO -> R.string.type_video
                    FileTypes.AUDIO -> R.string.type_audio
                    FileTypes.FILE -> R.string.type_file
                }
            }.let { type ->
                return getString(type)
            }
        }
    }
}
