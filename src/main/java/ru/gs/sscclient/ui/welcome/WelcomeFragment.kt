/*
 * WelcomeFragment shows the welcome screen while WelcomeViewModel downloads data, then decides
 * where the user goes next. If the download succeeds for an account with tracking enabled, it
 * applies the account's monitoring modes to MapMobileTrackerManager. It then works through the
 * location, activity-recognition and background-location permissions in turn, and only then starts
 * TrackerManager and navigates to the tasks screen. Accounts without tracking go straight to
 * tasks. If the download fails, it clears the tracker settings, resets the catalog success flag
 * and offers a retry or a log out. The back button does nothing while this screen is shown.
 */
package ru.gs.sscclient.ui.welcome

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import javax.inject.Inject
import ru.gs.draralor.tracker.TrackerManager
import ru.gs.layerobjectslib.data.local.LocalLayerObjectsDataSource
import ru.gs.layerobjectslib.data.local.LocalServiceObjectsDataSource
import ru.gs.rest.exceptions.ServerNotSupportedException
import ru.gs.sscclient.AccountFlexibleSettingManager
import ru.gs.sscclient.MyApp
import ru.gs.sscclient.R
import ru.gs.sscclient.databinding.FragmentWelcomeBinding
import ru.gs.sscclient.mngrs.dialogs.ErrorDialog
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.tracker.MapMobileTrackerManager
import ru.gs.sscclient.ui.MainActivity
import ru.gs.sscclient.ui.MainNavigationFragment
import ru.gs.sscclient.ui.dialogs.navigation.BackgroundLocationRationaleDialogFragment
import ru.gs.sscclient.ui.dialogs.navigation.LocationRequestDialogFragment
import ru.gs.sscclient.utils.logs.FileLog
import ru.gs.sscclinet.shared.result.EventObserver
import timber.log.Timber

class WelcomeFragment : MainNavigationFragment() {
    /**
     * Must be injected before onCreateView runs, because that is where it builds WelcomeViewModel.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var localLayerObjectsDataSource:  LocalLayerObjectsDataSource

    @Inject
    lateinit var serviceObjectsDataSource:  LocalServiceObjectsDataSource

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentWelcomeBinding
    /**
     * Assigned in onCreateView and then read by the LiveData observers, the permission callbacks
     * and onBackgroundLocationGranted, all of which run after the view exists.
     */
    lateinit var viewModel: WelcomeViewModel


    // Swallows back presses while the welcome screen is shown
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        // The callback is created enabled, so once it is registered the dispatcher hands it every
        // back press and the empty body drops the press.
        override fun handleOnBackPressed() = Unit
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FileLog.i("$TAG#onCreate: preparing update dictionaries")

        // Registering with this fragment as lifecycle owner keeps the callback active only while
        // the fragment is at least started, and removes it when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
        Timber.tag(TAG).d("onCreate, isAdded() = $isAdded")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoping to this fragment keeps the same WelcomeViewModel, and any download in progress,
        // across configuration changes.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(WelcomeViewModel::class.java)

        // Setting lifecycleOwner lets LiveData bound in the layout update the views automatically.
        binding = FragmentWelcomeBinding.inflate(inflater, container, false).apply {
            this.bindingViewModel = viewModel
            lifecycleOwner = this@WelcomeFragment
        }

        Timber.tag("WelcomeFragment").d("onCreateView")

        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is tied to the view lifecycle, so it is removed when the view is destroyed
        // and cannot touch a dead view.
        viewModel.downloadingDataFinishedWithSuccess.observe(
            viewLifecycleOwner
        ) { account ->
            if (account.isTrackingEnabled) {
                    // The parsed monitoring modes are asserted non-null on the next line, so a
                    // null parse result throws here before any tracker setting is applied.
                    val flexible = AccountFlexibleSettingManager.getFlexible()
                    val monitoringModes = AccountFlexibleSettingManager.parseMonitoringModesData(flexible)
                    MapMobileTrackerManager.setSetting(requireContext(), monitoringModes!!.android)

                    // This branch is entered only when isTrackingEnabled is true, so the call
                    // always takes setStateTracker's permission path.
                    setStateTracker(account.isTrackingEnabled)
            }
            else changeViews()
        }

        // On failure, passing an empty list clears the tracker settings, and the stored flag is
        // set to false so the catalog load is not recorded as successful.
        viewModel.errorMessage.observe(viewLifecycleOwner, EventObserver { error ->
            MapMobileTrackerManager.setSetting(requireContext(), emptyList())
            //clean time update
            MyApp.getCatalogPrefs().edit().putBoolean("CATALOGS_LOAD_FINISH_WITH_SUCCESS TIME", false).apply()

            FileLog.e(TAG + ": update finished with bad result = ", error)
            // A server-version error gets a dialog whose only button restarts the download; every
            // other error goes to ErrorDialog with retry and log-out choices.
            if (error is ServerNotSupportedException) {
                MaterialAlertDialogBuilder(requireContext())
                    .setMessage(getString(R.string.message_server_version_not_supported))
                    .setPositiveButton(R.string.update_catalogs) { dialog, which ->
                        viewModel.startDownLoading()
                    }
                    .create()
                    .show()
            } else {
                // The first listener retries the download; the second logs out through
                // MainActivity, so the host activity must be a MainActivity or the cast throws.
                ErrorDialog.show(this.activity, null, null, error,

                    { _, _ ->
                        viewModel.startDownLoading()
                    },
                    { _, _ ->
                        val mAccount: AppAccount = AppAccount.get()
                        (requireActivity() as MainActivity).logOut(mAccount)
                    },
                    R.string.repeat,
                    R.string.log_out
                )
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Timber.tag("WelcomeFragment").d("onActivityCreated")
    }

    /**
     * Every branch of the permission flow, whether tracking starts or not, ends up here.
     */
    private fun changeViews() {
        findNavController().navigate(R.id.navigation_tasks)
    }

    /**
     * Saves the tracking state for senderId first, then picks a path. Below M, the tracker starts
     * at once. On M and above with fine location granted, Q and above also needs background
     * location, and lower versions start at once. Without fine location, a dialog asks for
     * permission and the flow continues in onRequestPermissionsResult.
     */
    private fun setStateTracker(enabled: Boolean) {
        Timber.tag("WelcomeFragment").d("setStateTracker $enabled")
        viewModel.putState(viewModel.account.senderId, enabled)

        if (enabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(
                        MyApp.context,
                        android.Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // Check ACCESS_BACKGROUND_LOCATION permission
                        if (ContextCompat.checkSelfPermission(
                                MyApp.context,
                                Manifest.permission.ACCESS_BACKGROUND_LOCATION
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            // Background location is missing, so the rationale dialog is shown and
                            // neither navigation nor the tracker start happens here.
                            BackgroundLocationRationaleDialogFragment().show(
                                requireActivity().supportFragmentManager,
                                "BACKGROUND_LOCATION_RATIONALE"
                            )
                        } else {
                            // Background location permission granted
                            if (viewModel.account.senderId!=null) {
                                // On these API levels the tracker starts only when senderId is
                                // non-null, but navigation to tasks happens either way.
                                TrackerManager.startTracker(viewModel.account.senderId)
                            }
                            changeViews()
                        }
                    } else {
                        // Background location permission granted
                        if (viewModel.account.senderId!=null) {
                            TrackerManager.startTracker(viewModel.account.senderId)
                        }
                        changeViews()
                    }
                } else {
                    // The lambda runs when the user confirms the dialog. From Android 11 (R) on,
                    // background location is left out of this request, because the platform does
                    // not grant it together with foreground location; below R all three
                    // permissions are requested at once.
                    var requestPermission = LocationRequestDialogFragment {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            requestPermissions(
                                arrayOf(
                                    android.Manifest.permission.ACCESS_FINE_LOCATION,
                                    android.Manifest.permission.ACCESS_COARSE_LOCATION
                                ),
                                LOCATION_PERMISSION_REQUEST_CODE
                            )
                        } else {
                            requestPermissions(
                                arrayOf(
                                    android.Manifest.permission.ACCESS_FINE_LOCATION,
                                    android.Manifest.permission.ACCESS_COARSE_LOCATION,
                                    android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
                                ),
                                LOCATION_PERMISSION_REQUEST_CODE
                            )
                        }
                    }
                    // Shown through the parent fragment's child manager, so this fragment must
                    // have a parent fragment or requireParentFragment throws
                    // IllegalStateException.
                    requestPermission.show(
                        requireParentFragment().childFragmentManager,
                        "DIALOG_BACKGROUND_LOCATION_REQUEST"
                    )
                }
            } else {
                // Background location permission granted
                TrackerManager.startTracker(viewModel.account.senderId)
                changeViews()
            }
        }
        else {
            changeViews()
        }
    }

    /**
     * Handles the two chained request codes. Each step moves on only after the previous grant, and
     * any denial navigates to tasks and stops the tracker.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            LOCATION_PERMISSION_REQUEST_CODE -> {
                // Indices 0 and 1 match the order of the request array, fine then coarse location,
                // and both must be granted to continue.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED
                ) {
                    // On Q and above, activity recognition is requested next if it is missing; if
                    // it is already granted, the code goes straight to the background-location
                    // check.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // Check ACTIVITY_RECOGNITION_PERMISSION permission
                        if (ContextCompat.checkSelfPermission(
                                requireActivity(),
                                Manifest.permission.ACTIVITY_RECOGNITION
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            requestPermissions(
                                arrayOf(Manifest.permission.ACTIVITY_RECOGNITION),
                                ACTIVITY_RECOGNITION_PERMISSION_REQUEST_CODE
                            )
                        } else {
                            // Activity recognition permission granted
                            if (ContextCompat.checkSelfPermission(
                                    requireContext(),
                                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                BackgroundLocationRationaleDialogFragment().show(
                                    requireActivity().supportFragmentManager,
                                    "BACKGROUND_LOCATION_RATIONALE"
                                )
                            } else {
                                // Here the tracker start depends on isTrackingEnabled rather than
                                // on a senderId null check.
                                if (viewModel.account.isTrackingEnabled) {
                                    TrackerManager.startTracker(viewModel.account.senderId)
                                }
                                changeViews()
                            }
                        }
                    } else {
                        // Background location permission granted
                        if (viewModel.account.isTrackingEnabled) {
                            TrackerManager.startTracker(viewModel.account.senderId)
                        }
                        changeViews()
                    }
                } else {
                    // If either location permission is denied, the user still reaches tasks, but
                    // the tracker is stopped.
                    changeViews()
                    TrackerManager.stopTracker()
                }
            }
            ACTIVITY_RECOGNITION_PERMISSION_REQUEST_CODE -> {
                // Only the single activity-recognition permission was requested, so index 0 holds
                // its result.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.ACCESS_BACKGROUND_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        // Without background location, the rationale dialog appears only on Q and
                        // above; on older versions this branch neither navigates nor starts the
                        // tracker.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            BackgroundLocationRationaleDialogFragment().show(
                                requireActivity().supportFragmentManager,
                                "BACKGROUND_LOCATION_RATIONALE"
                            )
                        }
                    } else {
                        // Background location permission granted
                        changeViews()
                        // The user is navigated to tasks before the tracker start, and the start
                        // happens only for accounts with tracking enabled.
                        if(viewModel.account.isTrackingEnabled)
                        TrackerManager.startTracker(viewModel.account.senderId)
                    }
                } else {
                    changeViews()
                    TrackerManager.stopTracker()
                }
            }

            else -> {
                // Unknown request codes go to the base implementation and still navigate away, so
                // the user is not left on this screen.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
                changeViews()
            }
        }
    }

    /**
     * Continues the flow once background location is available. When tracking is disabled it does
     * nothing, so neither navigation nor a tracker start happens here.
     */
    fun onBackgroundLocationGranted() {
        if(viewModel.account.isTrackingEnabled) {
            TrackerManager.startTracker(viewModel.account.senderId)
            changeViews()
        }
    }

    companion object {
        /**
         * Used as the log tag and prefix in FileLog messages.
         */
        val TAG: String = WelcomeFragment::class.java.simpleName

        /**
         * The two request codes must differ so onRequestPermissionsResult can tell which step of
         * the chain is answering.
         */
        const val LOCATION_PERMISSION_REQUEST_CODE = 1
        const val ACTIVITY_RECOGNITION_PERMISSION_REQUEST_CODE = 132
    }
}
