/*
 * Shows the invite screen for a link to another organization on the same server. The deep link is
 * passed in through the fragment arguments. When inviteTextType emits, it sets a fixed message and
 * button label. The continue button only opens the navigation activity and closes the current one.
 */
package ru.gs.sscclient.ui.signin.invitemail.anotherorgsameserver

import android.os.Bundle
import android.view.View
import ru.gs.sscclient.R
import ru.gs.sscclient.ui.signin.invitemail.DataFromDeepLink
import ru.gs.sscclient.ui.signin.invitemail.InviteMailFragment
import ru.gs.sscclient.utils.startNavigationActivity

class AnotherOrgSameServerFragment : InviteMailFragment() {

    @Suppress("MemberVisibilityCanBePrivate")
    companion object {
        var TAG = "INVITE_ORG_ON_SAME_SERVER_FRAGMENT_TAG"

        /**
         * The deep link may be null, and it is put into the arguments as is.
         */
        fun newInstance(deepLink: DataFromDeepLink?): AnotherOrgSameServerFragment {
            val fragment = AnotherOrgSameServerFragment()
            val args = Bundle().apply { putParcelable("DEEP_LINK", deepLink) }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //Set messages
        inviteMailViewModel.inviteTextType.observe(viewLifecycleOwner, {
            binding.apply {
                // The emitted value is not used, so the same two strings are shown every time.
                message = getString(R.string.user_clicked_another_link_on_same_server)
                buttonText = getString(R.string.continue_in_your_organization)
                executePendingBindings()
            }
        })

        binding.inviteMailContinueBt.setOnClickListener {
            requireActivity().apply {
                startNavigationActivity(this)
                // Finishing here keeps this screen out of the back stack once the user continues.
                finish()
            }
        }
    }
}
