/*
 * Picks and opens the app's first screen. It observes LaunchViewModel's destination and invitation
 * events, opens the matching screen and finishes itself, so it never stays on the back stack. The
 * observers are registered before anything starts the view model. On a fresh start exactly one of
 * three things happens: the rooted-device dialog, the invitation read, or the normal start. On the
 * dialog path this activity never calls startApplication itself.
 */
package ru.gs.sscclient.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import java.io.File

import javax.inject.Inject

import ru.gs.sscclient.ui.base.MapMobileActivity
import ru.gs.sscclient.ui.dialogs.RootDeviceFoundDialogFragment
import ru.gs.sscclient.ui.signin.AuthActivity
import ru.gs.sscclient.ui.signin.invitemail.InviteMailActivity
import ru.gs.sscclient.ui.tour.TourActivity
import ru.gs.sscclient.utils.startNavigationActivity
import ru.gs.sscclinet.shared.result.EventObserver

/**
 * The app's entry screen. It shows nothing of its own: on a rooted device it stops at the
 * rooted-device dialog (only a valid access code lets the start go on); an invitation link opens
 * the invitation; otherwise it asks [LaunchViewModel] where to go, opens that screen and finishes.
 */
class LauncherActivity : MapMobileActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: LaunchViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Built through the injected factory from the binding in LauncherModule; the same instance
        // survives a recreation.
        viewModel = ViewModelProvider(this, viewModelFactory).get(LaunchViewModel::class.java)

        viewModel.launchDestination.observe(this, EventObserver { destination ->
            when (destination) {
                LaunchDestination.TOUR ->
                    startActivity(TourActivity.getIntent(this).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                LaunchDestination.SIGN_IN ->
                    startActivity(Intent(this, AuthActivity::class.java))
                LaunchDestination.MAIN_ACTIVITY ->
                    startNavigationActivity()
            }
            // Finishing after every destination keeps the launcher out of the back stack, so Back
            // from the opened screen does not return here.
            finish()
        })

        // An invitation link opens the invitation with the link's data.
        viewModel.invitation.observe(this, EventObserver { dataFromDeepLink ->
            startActivity(InviteMailActivity.getIntent(this, dataFromDeepLink))
            finish()
        })

        // After a recreation the dialogs come back with the fragment manager and the view model
        // still holds a start that was already asked for.
        if (savedInstanceState == null) {
            val link = intent.data
            // A rooted device stops here even when a link was opened; the link is not read on this
            // path.
            if (isDeviceRooted()) {
                RootDeviceFoundDialogFragment().apply { isCancelable = false }
                    .show(supportFragmentManager, RootDeviceFoundDialogFragment.DIALOG_ROOT_DEVICE_FOUND)
            } else if (intent.action == Intent.ACTION_VIEW && link != null) {
                viewModel.openInvitation(link.toString())
            } else {
                viewModel.startApplication()
            }
        }
    }

    /**
     * A device counts as rooted when its system is signed with test keys or an `su` binary is
     * installed in one of the places root tools put it.
     */
    private fun isDeviceRooted(): Boolean {
        // Build.TAGS can be null, and the == true comparison treats that as not signed with test
        // keys.
        if (Build.TAGS?.contains("test-keys") == true) {
            return true
        }
        // One existing path is enough. The test-keys check above runs first and skips these file
        // checks when it matches.
        return SU_PATHS.any { File(it).exists() }
    }

    companion object {
        private val SU_PATHS = listOf(
            "/system/app/Superuser.apk",
            "/system/bin/su",
            "/system/xbin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/data/local/su",
            "/data/local/bin/su",
            "/data/local/xbin/su",
            "/su/bin/su"
        )
    }
}
