/*
 * Hosts the signed-in part of the app: a navigation graph inside a DrawerLayout, with the drawer
 * menu filtered by injected feature flags. onCreate checks the account before anything else. It
 * then builds the graph, optionally with a start destination from the intent, along with the app
 * bar configuration and the drawer. Only after that does it subscribe to MainActivityViewModel's
 * events, which open screens, dialogs and toasts. Activity results and permission answers that
 * arrive here are passed on to whichever fragment the navigation host shows, and NavigationHost
 * lets fragments open, close and lock the drawer and attach their own toolbars.
 */
package ru.gs.sscclient.ui

import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupWithNavController

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.navigation.NavigationView

import javax.inject.Inject

import ru.gs.layerobjectslib.domain.NetworkUtils
import ru.gs.releasenotesdownloader.ReleaseNotesActivity
import ru.gs.sscclient.MyApp
import ru.gs.sscclient.R
import ru.gs.sscclient.activities.task.MediaManager
import ru.gs.sscclient.activities.task.TaskActivity
import ru.gs.sscclient.analytics.AnalyticsHelper
import ru.gs.sscclient.databinding.NavigationHeaderBinding
import ru.gs.sscclient.di.AnalyticsEnabledFlag
import ru.gs.sscclient.di.AssignedOrganizationInfoEnabledFlag
import ru.gs.sscclient.di.InvitesEnabledFlag
import ru.gs.sscclient.di.MapEnabledFlag
import ru.gs.sscclient.di.QrCodeReaderEnabledFlag
import ru.gs.sscclient.di.SavedObjectsEnabledFlag
import ru.gs.sscclient.di.SchedulesEnabledFlag
import ru.gs.sscclient.di.ServiceObjectsEnabledFlag
import ru.gs.sscclient.fcm.FcmService
import ru.gs.sscclient.mngrs.dialogs.ErrorDialog
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.accountinfo.AccountInfoFragment
import ru.gs.sscclient.ui.base.MapMobileActivity
import ru.gs.sscclient.ui.changeaccount.ChangeAccountActivity
import ru.gs.sscclient.ui.dialogs.navigation.BackgroundLocationRationaleDialogFragment.Companion.ALLOW_ALL_TIME_LOCATION_PERMISSION_REQUEST_CODE
import ru.gs.sscclient.ui.layerobjectdetails.LayerObjectDetailsViewModel
import ru.gs.sscclient.ui.layerobjectdetails.ServiceObjectDetailsActivity
import ru.gs.sscclient.ui.map.MapFragment
import ru.gs.sscclient.ui.signin.AuthActivity
import ru.gs.sscclient.ui.welcome.WelcomeFragment
import ru.gs.sscclinet.shared.result.EventObserver
import ru.gs.sscclinet.shared.result.Result

/**
 * The main screen: a drawer over one navigation host. The drawer lists only the destinations the
 * feature flags allow for the signed-in account; the header shows the account and its monitoring
 * state. Without an account there is nothing to show, so it hands over to sign-in.
 */
class MainActivity : MapMobileActivity(), NavigationHost {

    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var networkUtils: NetworkUtils

    @Inject
    lateinit var notificationManager: NotificationManager

    /**
     * These flags are injected by their qualifiers, and setUpDrawer turns several of them into the
     * visibility of drawer entries.
     */
    @Inject
    @JvmField
    @field:SchedulesEnabledFlag
    var schedulesFeatureEnabled: Boolean = false

    @Inject
    @JvmField
    @field:InvitesEnabledFlag
    var invitesFeatureEnabled: Boolean = false

    @Inject
    @JvmField
    @field:AnalyticsEnabledFlag
    var analyticsFeatureEnabled: Boolean = false

    @Inject
    @JvmField
    @field:ServiceObjectsEnabledFlag
    var serviceObjectsEnabled: Boolean = false

    /** Injected with the analytics flag, as MainActivity_MembersInjector does. */
    @Inject
    @JvmField
    @field:AnalyticsEnabledFlag
    var flutterReportsFeatureEnabled: Boolean = false

    @Inject
    @JvmField
    @field:QrCodeReaderEnabledFlag
    var qrCodeReaderEnabled: Boolean = false

    @Inject
    @JvmField
    @field:AssignedOrganizationInfoEnabledFlag
    var assignedOrganizationInfoEnabled: Boolean = false

    @Inject
    @JvmField
    @field:MapEnabledFlag
    var mapEnabled: Boolean = false

    @Inject
    @JvmField
    @field:SavedObjectsEnabledFlag
    var savedObjectsEnabled: Boolean = false

    private lateinit var viewModel: MainActivityViewModel
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var navigationView: NavigationView
    private lateinit var navController: NavController
    private lateinit var appBarConfiguration: AppBarConfiguration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val account = AppAccount.get()
        // Without an account nothing below runs, not even setContentView; the activity hands over
        // to sign-in and closes.
        if (account == null) {
            startActivity(Intent(this, AuthActivity::class.java))
            finish()
            return
        }
        // A tap on a task's notification: the task list opens the notified task.
        if (intent.getBooleanExtra(FcmService.ACTIVITY_LAUNCHED_FROM_NOTIFICATION, false)) {
            // The flag is copied into the general preferences under the same key, so it can be
            // read after this intent is gone.
            MyApp.getGeneralPreference().edit().putBoolean(FcmService.ACTIVITY_LAUNCHED_FROM_NOTIFICATION, true).apply()
        }

        viewModel = ViewModelProvider(this, viewModelFactory).get(MainActivityViewModel::class.java)

        setContentView(R.layout.activity_main)
        drawerLayout = findViewById(R.id.drawer_layout)
        navigationView = findViewById(R.id.navigation_view)

        val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = host.navController
        val graph = navController.navInflater.inflate(R.navigation.navigation_main)
        // Sign-in and a catalog refresh open the screen on the catalog download.
        val startId = intent.getIntExtra(EXTRA_NAVIGATION_ID, 0)
        if (startId != 0 && graph.findNode(startId) != null) {
            graph.setStartDestination(startId)
        }
        // The start destination has to change before the graph is assigned, because assigning the
        // graph navigates to its start at once.
        navController.graph = graph

        // Destinations in this set show the drawer icon instead of an Up arrow, and navigating up
        // from them opens the drawer.
        appBarConfiguration = AppBarConfiguration(TOP_LEVEL_DESTINATIONS, drawerLayout)

        setUpDrawer(account)
        observeViewModel()

        viewModel.launchMonitoringIfNeed()
        analyticsHelper.sendScreenView("MainActivity", this)
        ReleaseNotesActivity.showWhatsNew(this)
    }

    private fun setUpDrawer(account: AppAccount) {
        // The menu is inflated here in code, and the flags hide items right after, before the
        // drawer can be shown.
        navigationView.inflateMenu(R.menu.drawer_menu)
        with(navigationView.menu) {
            findItem(R.id.navigation_schedules).isVisible = schedulesFeatureEnabled
            findItem(R.id.navigation_analytics).isVisible = analyticsFeatureEnabled
            findItem(R.id.navigation_invite).isVisible = invitesFeatureEnabled
            findItem(R.id.navigation_service_objects).isVisible = serviceObjectsEnabled
            findItem(R.id.navigation_map).isVisible = mapEnabled
            findItem(R.id.navigation_geometries).isVisible = savedObjectsEnabled
            findItem(R.id.navigation_assigned_organization_info).isVisible = assignedOrganizationInfoEnabled
        }

        val header = NavigationHeaderBinding.inflate(layoutInflater, navigationView, false)
        // The header binds to the view model's LiveData, so it needs a lifecycle owner to update
        // as the account's monitoring state changes.
        header.lifecycleOwner = this
        header.account = account
        header.viewModel = viewModel
        navigationView.addHeaderView(header.root)
        // The account in the header opens the accounts: switch to another one or add one.
        header.root.setOnClickListener {
            startActivity(Intent(this, ChangeAccountActivity::class.java)
                .putExtra(ChangeAccountActivity.ENTER_FROM_LOGOUT, false))
            closeDrawer()
        }

        // Log out goes through a confirmation, and any other item navigates to the destination
        // whose id matches the item's id. The drawer closes in both cases, and returning true
        // marks the item selected.
        navigationView.setNavigationItemSelectedListener { item ->
            if (item.itemId == R.id.drawer_log_out) {
                confirmLogOut()
            } else {
                NavigationUI.onNavDestinationSelected(item, navController)
            }
            closeDrawer()
            true
        }
        // Keeps the checked item in step with Back and in-screen navigation. A destination without
        // a menu item leaves the check unchanged.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            navigationView.menu.findItem(destination.id)?.isChecked = true
        }
    }

    private fun observeViewModel() {
        viewModel.serverNotSupportedEvent.observe(this, EventObserver {
            MaterialAlertDialogBuilder(this)
                .setMessage(R.string.message_server_version_not_supported)
                .setPositiveButton(R.string.ok, null)
                .show()
        })
        viewModel.launchUpdateCatalogsAction.observe(this, EventObserver {
            // Navigates inside the current host instead of starting a new activity.
            navController.navigate(R.id.navigation_load_catalogs)
        })
        // The task screen is told whether the device is online at the moment the event arrives.
        viewModel.launchTaskActivityAction.observe(this, EventObserver { taskId ->
            startActivity(TaskActivity.getTaskIntent(this, taskId, networkUtils.hasNetworkConnection(), false, false))
        })
        viewModel.launchServiceObjectActivityAction.observe(this, EventObserver { params ->
            startActivity(ServiceObjectDetailsActivity.getIntent(this, params.layerId, params.objectId,
                true, params.isOfflineModeActive))
        })
        viewModel.getErrorMessage().observe(this, EventObserver { error ->
            ErrorDialog.show(this, error)
        })
        viewModel.getToastMessage().observe(this, EventObserver { messageId ->
            Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show()
        })
        // Once the account is logged out the user picks another one or signs in again.
        viewModel.logoutResult.observe(this) { result: Result<Unit> ->
            if (result is Result.Success<*>) {
                // Only a Success result gets here; Loading and Error are ignored. The new task
                // with a cleared stack leaves no screen of the old account to return to.
                startActivity(Intent(this, ChangeAccountActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                })
                finish()
            }
        }
    }

    private fun confirmLogOut() {
        // The account is read again when the item is tapped; with none signed in, no dialog
        // appears.
        val account = AppAccount.get() ?: return
        MaterialAlertDialogBuilder(this)
            .setMessage(R.string.log_out)
            .setPositiveButton(R.string.ok) { _, _ -> logOut(account) }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /**
     * Logs out the given account at once, without the confirmation that confirmLogOut shows. The
     * outcome comes back through logoutResult.
     */
    fun logOut(appAccount: AppAccount) {
        viewModel.logOutCurrentAccount(appAccount)
    }

    /** The screen the navigation host shows. */
    private fun shownFragment(): Fragment? =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment

    // The map's object sheet starts the picker, the camera and the point map from this activity.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a shown MapFragment receives the result; the result is not passed to any other
        // fragment.
        super.onActivityResult(requestCode, resultCode, data)
        (shownFragment() as? MapFragment)?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Counts as granted only for a single answer that is a grant. An empty array, as after a
        // cancelled request, gives false, and so do two answers.
        val granted = grantResults.singleOrNull() == PackageManager.PERMISSION_GRANTED
        // WelcomeFragment is called only on a grant, while AccountInfoFragment receives the raw
        // answer either way.
        when (requestCode) {
            // Asked from this activity by the background-location dialog over the catalog download or the account.
            ALLOW_ALL_TIME_LOCATION_PERMISSION_REQUEST_CODE -> when (val shown = shownFragment()) {
                is WelcomeFragment -> if (granted) shown.onBackgroundLocationGranted()
                is AccountInfoFragment -> shown.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
            // Asked from this activity by the map's object sheet before its camera starts.
            MediaManager.REQUEST_CAPTURE_PHOTO -> if (granted) ViewModelProvider(this, viewModelFactory)
                .get(LayerObjectDetailsViewModel::class.java).mediaManager?.onCameraPermissionGranted()
        }
    }

    /**
     * NavigationUI opens the drawer on a top-level destination and pops the back stack elsewhere;
     * the superclass handles what it can't.
     */
    override fun onSupportNavigateUp(): Boolean =
        NavigationUI.navigateUp(navController, appBarConfiguration) || super.onSupportNavigateUp()

    override fun onBackPressed() {
        // The isInitialized check covers the early exit to sign-in, where drawerLayout was never
        // set.
        if (::drawerLayout.isInitialized && isDrawerOpen()) {
            closeDrawer()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Every drawer method here acts on the drawer at the START edge.
     */
    override fun isDrawerOpen(): Boolean = drawerLayout.isDrawerOpen(GravityCompat.START)

    override fun openDrawer() {
        drawerLayout.openDrawer(GravityCompat.START)
    }

    override fun closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START)
    }

    /**
     * LOCKED_CLOSED closes the drawer and keeps the user from opening it until unlockMenu is
     * called.
     */
    override fun lockDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    override fun unlockMenu() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    override fun registerToolbarWithNavigation(toolbar: Toolbar?) {
        // A null toolbar is ignored. Otherwise the toolbar's title and navigation icon follow the
        // controller, using the same top-level set.
        toolbar?.setupWithNavController(navController, appBarConfiguration)
    }

    companion object {
        /**
         * Intent extra read in onCreate: the id of a destination to open first.
         */
        const val EXTRA_NAVIGATION_ID = "extra.NAVIGATION_ID"

        /**
         * The catalog download is in this set, so when it is the start destination it shows the
         * drawer icon rather than Up.
         */
        private val TOP_LEVEL_DESTINATIONS = setOf(
            R.id.navigation_tasks,
            R.id.navigation_map,
            R.id.navigation_service_objects,
            R.id.navigation_geometries,
            R.id.navigation_schedules,
            R.id.navigation_analytics,
            R.id.navigation_account,
            R.id.navigation_assigned_organization_info,
            R.id.navigation_invite,
            R.id.navigation_settings,
            R.id.navigation_about,
            R.id.navigation_load_catalogs
        )
    }
}
