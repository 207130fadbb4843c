/*
 * Shows each sign-in step as a fragment in one container and swaps the fragment when the current
 * one reports back through the AuthInterActor callbacks. The start intent picks the first
 * fragment. The chosen server and the invitation are kept in AuthViewModel, so later steps can
 * still read them after a configuration change. Finishing sign-in starts MainActivity in a cleared
 * task and ends this activity.
 */
package ru.gs.sscclient.ui.signin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import javax.inject.Inject
import ru.gs.sscclient.R
import ru.gs.sscclient.activities.account.ServerNameCompleter
import ru.gs.sscclient.arch.remote.RestFactory
import ru.gs.sscclient.ui.MainActivity
import ru.gs.sscclient.ui.base.MapMobileActivity
import ru.gs.sscclient.ui.signin.changeserver.serverchoose.ChangeServerFragment
import ru.gs.sscclient.ui.signin.invitemail.DataFromDeepLink
import ru.gs.sscclient.ui.signin.phoneconfirming.PhoneConfirmingFragment
import ru.gs.sscclient.ui.signin.phoneentering.PhoneEnteringFragment

/**
 * Host of the sign-in flow: server choice, then phone and SMS code (or login and password), then
 * the main screen, which downloads the catalogs first. An invitation link skips the server
 * choice.
 */
class AuthActivity : MapMobileActivity(), AuthInterActor {

    /**
     * Must be set before onCreate reads it; reading a lateinit property earlier throws.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var authViewModel: AuthViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth)
        // Scoped to this activity, so the same instance survives recreation and keeps the server
        // and invitation across it.
        authViewModel = ViewModelProviders.of(this, viewModelFactory).get(AuthViewModel::class.java)

        // Only on first creation: after recreation the fragment manager restores the current step
        // itself, and replacing it here would throw that step away.
        if (savedInstanceState == null) {
            // Null when the activity was started without an invitation, e.g. through getIntent
            // with null.
            val dataFromDeepLink: DataFromDeepLink? = intent.getParcelableExtra(EXTRA_DEEP_LINK)
            authViewModel.dataFromDeepLink = dataFromDeepLink
            if (dataFromDeepLink?.urlName != null) {
                // The invitation names the server: straight to the phone entry.
                val serverUrl = RestFactory.getFormattedServerUrl(
                    ServerNameCompleter.makeMyServerNameCorrectWithoutModification(dataFromDeepLink.urlName)
                )
                authViewModel.serverUrl = serverUrl
                // Not put on the back stack, so Back from this first screen leaves the activity.
                supportFragmentManager.beginTransaction()
                    .replace(
                        R.id.activity_phone_login_container,
                        PhoneEnteringFragment.newInstance(serverUrl, dataFromDeepLink),
                        PhoneEnteringFragment.TAG
                    )
                    .commit()
            } else {
                // Also kept off the back stack: this is the root step that the stacked steps fall
                // back to.
                supportFragmentManager.beginTransaction()
                    .replace(
                        R.id.activity_phone_login_container,
                        ChangeServerFragment.newInstance(),
                        ChangeServerFragment.TAG
                    )
                    .commit()
            }
        }
    }

    override fun onServerWasChanged(serverUrl: String) {
        authViewModel.serverUrl = serverUrl
        // The server list (and anything above the server entry) is left behind, so Back from the
        // phone entry returns to the server entry.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        // Stacked under its tag, so Back pops this transaction and brings back the server fragment
        // it replaced.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.activity_phone_login_container,
                PhoneEnteringFragment.newInstance(serverUrl, authViewModel.dataFromDeepLink),
                PhoneEnteringFragment.TAG
            )
            .addToBackStack(PhoneEnteringFragment.TAG)
            .commit()
    }

    override fun onPhoneNumberWasReceived(
        phoneNumber: String,
        serverUrl: String,
        verificationId: String?,
        dataFromDeepLink: DataFromDeepLink?
    ) {
        // Stacked as well, so Back from the code step returns to the phone entry.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.activity_phone_login_container,
                PhoneConfirmingFragment.newInstance(phoneNumber, serverUrl, verificationId, dataFromDeepLink),
                PHONE_CONFIRMING_TAG
            )
            .addToBackStack(PHONE_CONFIRMING_TAG)
            .commit()
    }

    override fun onAuthIsDone() {
        // The result is for a caller that started this activity for a result.
        setResult(Activity.RESULT_OK)
        Intent(this, MainActivity::class.java).apply {
            // Makes the main screen open its catalog download destination first.
            putExtra(MainActivity.EXTRA_NAVIGATION_ID, R.id.navigation_load_catalogs)
            // CLEAR_TASK with NEW_TASK removes every activity of the current task, so Back from
            // the main screen cannot return to sign-in.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }.also { startActivity(it) }
        finish()
    }

    companion object {
        /**
         * Extra key shared by getIntent, which writes it, and onCreate, which reads it.
         */
        private const val EXTRA_DEEP_LINK = "DEEP_LINK"
        /**
         * Used both as the fragment tag and as the back-stack entry name of the code step.
         */
        private const val PHONE_CONFIRMING_TAG = "PhoneConfirmingFragment"

        /**
         * A null invitation is stored as a null extra, and onCreate reads it back as no
         * invitation, which leads to the server choice.
         */
        fun getIntent(context: Context, dataFromDeepLink: DataFromDeepLink?): Intent {
            return Intent(context, AuthActivity::class.java).apply {
                putExtra(EXTRA_DEEP_LINK, dataFromDeepLink)
            }
        }
    }
}
