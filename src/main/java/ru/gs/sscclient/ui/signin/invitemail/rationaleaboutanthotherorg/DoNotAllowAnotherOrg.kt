/*
 * Reuses InviteMailFragment's layout with its own message and button text. The button passes the
 * hosting activity to startNavigationActivity and then finishes it.
 */
package ru.gs.sscclient.ui.signin.invitemail.rationaleaboutanthotherorg

import android.os.Bundle
import android.view.View
import ru.gs.sscclient.R
import ru.gs.sscclient.ui.signin.invitemail.InviteMailFragment
import ru.gs.sscclient.utils.startNavigationActivity

/**
 * Shown after a sign-in through an invitation link when the account belongs to another
 * organisation than the link's: the user can only go on in their own organisation.
 */
class DoNotAllowAnotherOrg : InviteMailFragment() {

    companion object {
        const val TAG = "LogInButIsAlreadyMemberOfAnotherOrg"

        fun newInstance() = DoNotAllowAnotherOrg()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            message = getString(R.string.user_clicked_another_link)
            buttonText = getString(R.string.continue_in_your_organization)
            // Applies both texts immediately, before the view is drawn, instead of on the next
            // frame.
            executePendingBindings()
        }

        binding.inviteMailContinueBt.setOnClickListener {
            requireActivity().apply {
                startNavigationActivity(this)
                // Finishing the sign-in host means Back cannot return to this screen.
                finish()
            }
        }
    }
}
