/*
 * Settings screen fragment that binds FragmentSettingsBinding to a SettingsViewModel and the
 * current AppAccount, then turns the view model's events into UI actions: snackbars, toasts, new
 * activities, dialogs and notification registration calls. Control goes from the layout to the
 * view model and comes back as events, observed against viewLifecycleOwner, so the observers are
 * set up again for each new view.
 */
package ru.gs.sscclient.ui.settings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import javax.inject.Inject
import ru.gs.layerobjectslib.domain.NetworkUtils
import ru.gs.rest.server.SscRestServer
import ru.gs.sscclient.MyApp
import ru.gs.sscclient.R
import ru.gs.sscclient.databinding.FragmentSettingsBinding
import ru.gs.sscclient.fcm.FcmManager
import ru.gs.sscclient.fcm.FcmRegistrationManager
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.tracker.log.TrackingLogActivity
import ru.gs.sscclient.tracker.setting.TrackingSettingActivity
import ru.gs.sscclient.ui.MainActivity
import ru.gs.sscclient.ui.MainNavigationFragment
import ru.gs.sscclient.utils.ThreadUtilities
import ru.gs.sscclient.utils.logs.FileLog
import ru.gs.sscclient.utils.logs.LogUtils
import ru.gs.sscclinet.shared.result.EventObserver
import ru.gs.sscclinet.shared.utils.showSnackbar

/**
 * Main screen with all settings
 */
class SettingsFragment : MainNavigationFragment() {

    /**
     * Obtained in onCreateView from viewModelFactory, so every observer in onViewCreated relies on
     * onCreateView having run first.
     */
    private lateinit var settingsViewModel: SettingsViewModel

    /**
     * Assigned in onCreateView; the preference listener registered in onViewCreated reads it later
     * to update the notification switch.
     */
    private lateinit var binding: FragmentSettingsBinding

    /**
     * Checked only before restarting into catalog loading; with no connection a snackbar is shown
     * instead.
     */
    @Inject
    lateinit var networkUtils: NetworkUtils

    /**
     * Must be injected before onCreateView, which reads it to build the view model.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Passing the fragment as owner scopes the view model to this fragment, so it is kept
        // across view recreation while the fragment lives.
        settingsViewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(SettingsViewModel::class.java)

        val viewDataBinding = FragmentSettingsBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = this@SettingsFragment
            viewModel = settingsViewModel
            // The account is read once here; later changes reach the layout only when the view is
            // inflated again.
            account = AppAccount.get()
        }
        binding = viewDataBinding

        //Reflect the saved notification mode in the switch
        binding.settingsEnableNotifications.setChecked(MyApp.getGeneralPreference().getBoolean(FcmManager.PROPERTY_NOTIFICATION_LISTENING_MODE, false))

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keeps the switch in step with the stored notification mode after any write to that
        // preference, defaulting to off; every changed key is logged, not only this one.
        settingsViewModel.registerOnSharedPreferenceChangeListener { prefs, key ->
            if (key == FcmManager.PROPERTY_NOTIFICATION_LISTENING_MODE){
                binding.settingsEnableNotifications.setChecked(prefs.getBoolean(key, false))
            }
            FileLog.i("onSharedPreferenceChanged $key")
        }
        settingsViewModel.startUpdateCatalogEvent.observe(viewLifecycleOwner, EventObserver {
            if (!networkUtils.hasNetworkConnection()) {
                showSnackbar(this@SettingsFragment, getString(R.string.exception_no_connection))
            } else {
                // NEW_TASK together with CLEAR_TASK drops the current task and starts MainActivity
                // as the root of a new one, with EXTRA_NAVIGATION_ID pointing it at the
                // load-catalogs destination.
                val intent = Intent(requireContext(), MainActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    putExtra(MainActivity.EXTRA_NAVIGATION_ID, R.id.navigation_load_catalogs)
                }
                requireContext().startActivity(intent)
            }
        })

        settingsViewModel.enableNotificationsEvent.observe(viewLifecycleOwner, EventObserver { enable ->
            if (enable){
                FileLog.i("user enabled notification")
                // Registration is attempted only for a non-ghost account whose server version
                // passes versionAbove against 1.7.0; otherwise the user is told push is
                // unavailable and no registration call is made.
                if (!AppAccount.get().isGhost && SscRestServer.versionAbove(AppAccount.get().serverVersion, "1.7.0")) {
                    FcmRegistrationManager.registerOnServerAsync()
                    Toast.makeText(activity,getString(R.string.gcm_registration_launched), Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(activity,getString(R.string.push_notification_not_available), Toast.LENGTH_SHORT).show()
                }
            } else {
                FileLog.i("user disabled notification")
                // Disabling unregisters with no account or server version check.
                FcmRegistrationManager.unRegisterFromServerAsync()
                Toast.makeText(activity,getString(R.string.gcm_unregistration_launched), Toast.LENGTH_SHORT).show()
            }
        })

        // Both result streams carry string resource ids, which are resolved with getString here
        // before showing.
        settingsViewModel.cleaningCacheResultMessage.observe(viewLifecycleOwner, EventObserver {
            showSnackbar(this@SettingsFragment, getString(it))
        })

        settingsViewModel.backupDatabaseResultMessage.observe(viewLifecycleOwner, EventObserver {
            showSnackbar(this@SettingsFragment, getString(it))
        })

        settingsViewModel.openTrackingLogEvent.observe(viewLifecycleOwner, EventObserver {
            FileLog.i("clicked tracking logs button")
            val intent = Intent(requireContext(), TrackingLogActivity::class.java)
            startActivity(intent)
        })

        settingsViewModel.openTrackingSettingsEvent.observe(viewLifecycleOwner, EventObserver {
            FileLog.i("clicked tracking settings button")
            val intent = Intent(requireContext(), TrackingSettingActivity::class.java)
            startActivity(intent)
        })
        
        settingsViewModel.openAppLogsEvent.observe(viewLifecycleOwner, EventObserver {
            FileLog.i("clicked app log button")
            // Sharing logs runs on the general queue, off the main thread; the context is
            // captured here on the main thread while the fragment is still attached.
            val context = requireContext()
            // LogUtils.shareLogs runs later on the general queue, so it receives the context
            // captured above rather than calling requireContext itself.
            ThreadUtilities.generalQueue.postRunnable { LogUtils.shareLogs(context)}
        })

        settingsViewModel.openCompressSizeImageDialogEvent.observe(viewLifecycleOwner, EventObserver {
            // Each settings dialog is created through newInstance and shown on the parent fragment
            // manager with a null tag.
            ImageSizeSettingDialogFragment.newInstance().show(parentFragmentManager, null)
        })

        settingsViewModel.openCompressQualityImageDialogEvent.observe(viewLifecycleOwner, EventObserver {
            ImageQualitySettingDialogFragment.newInstance().show(parentFragmentManager, null)
        })

        settingsViewModel.openVideoCompressQualityImageDialogEvent.observe(viewLifecycleOwner, EventObserver {
            VideoQualitySettingDialogFragment.newInstance().show(parentFragmentManager, null)
        })

        settingsViewModel.chooseMapTileEvent.observe(viewLifecycleOwner, EventObserver {
            MapTileSettingDialogFragment.newInstance().show(parentFragmentManager, null)
        })
    }
}
