/*
 * Shows the signed-in account's details in a list and turns the view model's one-shot events into
 * navigation, activity launches and tracking changes. In onCreateView the view model is built
 * first, then bound to the layout and shared with the list adapter. onViewCreated wires the
 * toolbar menu and the event observers. Turning tracking on goes through switchTrackingState after
 * the needed runtime permissions are checked. onResume refills the list from AppAccount each time
 * the fragment returns to the foreground.
 */
package ru.gs.sscclient.ui.accountinfo

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import ru.gs.draralor.tracker.TrackerManager
import ru.gs.layerobjectslib.domain.NetworkUtils
import ru.gs.sscclient.MyApp
import ru.gs.sscclient.R
import ru.gs.sscclient.activities.MarkMeActivity
import ru.gs.sscclient.analytics.AnalyticsHelper
import ru.gs.sscclient.databinding.FragmentAccountInfoBinding
import ru.gs.sscclient.fragments.tasks.RightFilterDrawer
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.MainNavigationFragment
import ru.gs.sscclient.ui.dialogs.navigation.ActivityRecognitionRationaleDialogFragment
import ru.gs.sscclient.ui.dialogs.navigation.BackgroundLocationRationaleDialogFragment
import ru.gs.sscclient.ui.trackmap.TrackMapActivity
import ru.gs.sscclinet.shared.result.EventObserver
import ru.gs.sscclinet.shared.utils.DateUtils
import ru.gs.sscclinet.shared.utils.showSnackbar
import javax.inject.Inject
import androidx.lifecycle.ViewModelProvider

class AccountInfoFragment : MainNavigationFragment() {

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: AccountInfoViewModel

    @Inject lateinit var analyticsHelper: AnalyticsHelper
    @Inject lateinit var networkUtils: NetworkUtils

    private lateinit var binding: FragmentAccountInfoBinding

    private lateinit var accountInfoAdapter: AccountInfoAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view model is created before the binding and the adapter, because both of them take
        // this instance.
        viewModel = ViewModelProviders.of(this, viewModelFactory)[AccountInfoViewModel::class.java]

        binding = FragmentAccountInfoBinding.inflate(inflater,container,false).apply {
            // Gives the binding a lifecycle owner, so LiveData bound in the layout updates on
            // screen.
            setLifecycleOwner(this@AccountInfoFragment)
            viewModel = this@AccountInfoFragment.viewModel
        }

        // The adapter gets the view lifecycle owner and the same view model as the layout, so list
        // rows and the screen share one state.
        accountInfoAdapter = AccountInfoAdapter(viewLifecycleOwner, viewModel)
        binding.recyclerView.adapter = accountInfoAdapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.inflateMenu(R.menu.account_info_menu)
        binding.toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.edit_account -> {
                    val navController = binding.toolbar.findNavController()
                    navController.navigate(AccountInfoFragmentDirections.toEditAccount(viewModel.avatarImagePath))
                    // The avatar path is cleared right after it is passed on, so a later edit does
                    // not resend the same image.
                    viewModel.avatarImagePath = ""
                    return@setOnMenuItemClickListener true
                }
                else -> return@setOnMenuItemClickListener false
            }
        }
        viewModel.run {
            onMovementHistoryButtonClickedEvent.observe(viewLifecycleOwner, EventObserver {
                val appAccount = AppAccount.get()
                // Without a connection only a snackbar is shown and no screen is opened.
                if (networkUtils.hasNetworkConnection()) {
                    val rd = Intent(MyApp.getInstance(), TrackMapActivity::class.java)
                    rd.putExtra("user_id", appAccount.userId)
                    // The track date is the current time in milliseconds of the shared
                    // DateUtils.calendar.
                    rd.putExtra("track_date", DateUtils.calendar.timeInMillis)
                    rd.putExtra("user_name", appAccount.fio)
                    startActivity(rd)
                    analyticsHelper.logUiEvent(
                        "onClick global track",
                        "AccountInfo to Track Map transition"
                    )
                } else {
                    this@AccountInfoFragment.showSnackbar(
                        resources.getString(R.string.exception_no_connection)
                    )
                }
            })
            // Replaces the department filter under "SELECTED_DEPARTMENTS_M" with a one-element set
            // of the event's depId as a string. For example, depId 42 gives {"42"}. The task list
            // is opened with only that department selected.
            showUserWorkGroupDepartmentTasksEvent.observe(viewLifecycleOwner, EventObserver {
                RightFilterDrawer.setSelectedSet(
                    "SELECTED_DEPARTMENTS_M",
                    listOf(it.depId).map { it.toString() }.toSet()
                )
                findNavController().navigate(R.id.to_navigation_tasks_with_back_feature)
            })
            // Same filter and navigation as above, but the event carries the department id itself
            // rather than an object holding it.
            showUserMainDepartmentTasksEvent.observe(viewLifecycleOwner, EventObserver {
                RightFilterDrawer.setSelectedSet(
                    "SELECTED_DEPARTMENTS_M",
                    listOf(it).map { it.toString() }.toSet()
                )
                findNavController().navigate(R.id.to_navigation_tasks_with_back_feature)
            })
            onCheckMyLocationButtonClickedEvent.observe(viewLifecycleOwner, EventObserver {
                // A missing senderId blocks opening MarkMeActivity; the attempt is still logged.
                if (AppAccount.get().senderId == null) {
                    this@AccountInfoFragment.showSnackbar("Отсутствует senderId")
                    analyticsHelper.logUiEvent(
                        "onClick send location points but user haven't sender id return",
                        "AccountInfo to Mark Me  transition"
                    )
                } else {
                    analyticsHelper.logUiEvent(
                        "onClick send location points",
                        "AccountInfo to Mark Me  transition"
                    )
                    startActivity(Intent(activity, MarkMeActivity::class.java))
                }
            })
            requestForChangeMonitoringStateEvent.observe(viewLifecycleOwner, EventObserver {
                // Below Android Q neither permission is checked, and the requested state is
                // applied directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (ContextCompat.checkSelfPermission(MyApp.context,
                            Manifest.permission.ACCESS_BACKGROUND_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED && it) {
                        BackgroundLocationRationaleDialogFragment().show(requireActivity().supportFragmentManager,
                            "BACKGROUND_LOCATION_RATIONALE")
                        // While a permission is missing the switch is forced off. Background
                        // location is checked before activity recognition, so at most one
                        // rationale dialog appears per request.
                        switchTrackingState(false)
                    } else if (ContextCompat.checkSelfPermission(MyApp.context,
                            Manifest.permission.ACTIVITY_RECOGNITION) !=
                        PackageManager.PERMISSION_GRANTED && it) {
                        ActivityRecognitionRationaleDialogFragment().show(requireActivity().supportFragmentManager,
                            "ACTIVITY_RECOGNITION_PERMISSION_DIALOG")
                        switchTrackingState(false)
                    } else {
                        switchTrackingState(it)
                    }
                } else {
                    switchTrackingState(it)
                }
            })
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            // Request code 3 is handled here; any other code goes to the base class.
            3 -> {
                when {
                    // An empty result array (cancelled request) is taken as a denial.
                    grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED -> {
                        switchTrackingState(true)
                    }
                    else -> {
                        // On denial the user is sent to this app's system settings page, and the
                        // tracker is stopped at once.
                        val intent =
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", requireContext().packageName, null),
                            )
                        startActivity(intent)
                        TrackerManager.stopTracker()
                    }
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        val appAccount = AppAccount.get()
        // The list is rebuilt from the current account on each resume, so edits made on other
        // screens show up.
        accountInfoAdapter.submitList(appAccount)
    }

    private fun switchTrackingState(newState:Boolean) {
        // If there is no account, nothing happens. If the account has no senderId, only a snackbar
        // is shown and the view model is not called.
        AppAccount.get()?.let { appAccount ->
            appAccount.senderId?.let { senderId ->
                viewModel.changeMonitoringSwitchState(newState, senderId)
            } ?: showSnackbar("Отсутствует senderId")
        }
    }

    /**
     * Public entry point that turns tracking on once background location has been granted.
     */
    fun onBackgroundLocationGranted() {
        switchTrackingState(true)
    }
}
