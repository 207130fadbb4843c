/*
 * Hosts the invite-by-mail flow that is opened from a deep link. It reads DataFromDeepLink from
 * the launch intent and hands it to InviteMailViewModel. It then observes one-shot actions: three
 * swap a fragment into invite_mail_container and add it to the back stack, and two start the
 * launcher or navigation activity and finish this one. The data is submitted before the observers
 * attach, but LiveData still hands its latest value to each new active observer, so an action set
 * during submission is not lost.
 */
package ru.gs.sscclient.ui.signin.invitemail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import javax.inject.Inject
import ru.gs.sscclient.R
import ru.gs.sscclient.ui.base.MapMobileActivity
import ru.gs.sscclient.ui.signin.invitemail.anotherorganization.InviteToAnotherOrgFragment
import ru.gs.sscclient.ui.signin.invitemail.anotherorgsameserver.AnotherOrgSameServerFragment
import ru.gs.sscclient.ui.signin.invitemail.newuser.InviteNewUserMailFragment
import ru.gs.sscclient.utils.logs.FileLog
import ru.gs.sscclient.utils.startLauncherActivity
import ru.gs.sscclient.utils.startNavigationActivity
import ru.gs.sscclinet.shared.result.EventObserver

class InviteMailActivity : MapMobileActivity() {

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var inviteMailViewModel: InviteMailViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inviteMailViewModel = ViewModelProviders.of(this, viewModelFactory).get(InviteMailViewModel::class.java)
        setContentView(R.layout.activity_invite_mail)

        // Null when the activity is started without the extra, and it is passed on unchanged.
        val dataFromDeepLink: DataFromDeepLink? = intent.getParcelableExtra(DATA_FROM_DEEP_LINK)
        inviteMailViewModel.submitDeepLinkData(dataFromDeepLink)

        inviteMailViewModel.openInviteToAnotherOrgFragmentAction.observe(this, EventObserver {
            FileLog.d(InviteMailActivity::class.java.simpleName + " start InviteToAnotherOrgFragment")
            // replace plus addToBackStack lets Back return to the previous fragment rather than
            // leaving the container empty.
            supportFragmentManager.beginTransaction()
                .replace(R.id.invite_mail_container, InviteToAnotherOrgFragment.newInstance(it), "INVITE_TO_ANOTHER_ORG_FRAGMENT_TAG")
                .addToBackStack(null)
                .commit()
        })

        inviteMailViewModel.openInviteAnotherOrgOnSameServerFragmentAction.observe(this, EventObserver {
            FileLog.d(InviteMailActivity::class.java.simpleName + " start InviteAnotherOrgOnSameServerFragment")
            supportFragmentManager.beginTransaction()
                .replace(R.id.invite_mail_container, AnotherOrgSameServerFragment.newInstance(it), AnotherOrgSameServerFragment.TAG)
                .addToBackStack(null)
                .commit()
        })

        inviteMailViewModel.openInviteNewUserMailFragmentAction.observe(this, EventObserver {
            FileLog.d(InviteMailActivity::class.java.simpleName + " start InviteNewUserMailFragment")
            supportFragmentManager.beginTransaction()
                .replace(R.id.invite_mail_container, InviteNewUserMailFragment.newInstance(it), "InviteNewUserMailFragment")
                .addToBackStack(null)
                .commit()
        })

        inviteMailViewModel.navigateToLauncherActivity.observe(this, EventObserver {
            startLauncherActivity()
            // Finishing removes this activity from the task, so Back cannot return to it.
            finish()
        })

        inviteMailViewModel.navigateToNavigationActivity.observe(this, EventObserver {
            startNavigationActivity()
            finish()
        })
    }

    override fun onBackPressed() {
        // Every fragment enters through the back stack. With one entry, popping would show an
        // empty container, so the activity finishes instead.
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    companion object {

        private const val DATA_FROM_DEEP_LINK = "DATA_FROM_DEEP_LINK"

        /**
         * Uses the same key that onCreate reads with getParcelableExtra, so the data must be
         * Parcelable.
         */
        fun getIntent(context: Context, dataFromDeepLink: DataFromDeepLink): Intent {
            return Intent(context, InviteMailActivity::class.java)
                .apply {
                    putExtra(DATA_FROM_DEEP_LINK, dataFromDeepLink)
                }
        }
    }
}
