/*
 * Shows the invite screen for a new user. It reads the deep link back from its arguments and hands
 * it to AuthActivity when the continue button is tapped. After that it finishes the current
 * activity.
 */
package ru.gs.sscclient.ui.signin.invitemail.newuser

import android.os.Bundle
import android.view.View
import ru.gs.sscclient.ui.signin.AuthActivity
import ru.gs.sscclient.ui.signin.invitemail.DataFromDeepLink
import ru.gs.sscclient.ui.signin.invitemail.InviteMailFragment

class InviteNewUserMailFragment : InviteMailFragment() {

    @Suppress("MemberVisibilityCanBePrivate")
    companion object {
        const val TAG = "InviteNewUserMailFragment"

        fun newInstance(deepLink: DataFromDeepLink): InviteNewUserMailFragment {
            val fragment = InviteNewUserMailFragment()
            val args = Bundle().apply { putParcelable("DEEP_LINK", deepLink) }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The deep link is read once when the view is created, and the click listener keeps that
        // value.
        val deepLinkData = getDeepLinkData(arguments)
        binding.inviteMailContinueBt.setOnClickListener {
            requireActivity().apply {
                // Passing the same deep link lets AuthActivity carry on with this invite.
                startActivity(AuthActivity.getIntent(requireContext(), deepLinkData))
                finish()
            }
        }
    }
}
