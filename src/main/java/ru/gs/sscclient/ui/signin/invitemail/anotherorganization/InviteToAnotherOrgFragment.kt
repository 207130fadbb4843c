/*
 * Shows the invite screen for a link that belongs to another organization, using the view model
 * and binding from InviteMailFragment. When inviteTextType emits, it sets a fixed message and
 * button label. Observers on the view model's navigation events open the navigation or launcher
 * activity and finish the current one, and the resign event calls reSignIn. The continue button
 * asks for confirmation first. Yes asks the view model to log out the current account, and no
 * opens the navigation activity.
 */
package ru.gs.sscclient.ui.signin.invitemail.anotherorganization

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ru.gs.sscclient.R
import ru.gs.sscclient.ui.signin.invitemail.DataFromDeepLink
import ru.gs.sscclient.ui.signin.invitemail.InviteMailFragment
import ru.gs.sscclient.utils.startLauncherActivity
import ru.gs.sscclient.utils.startNavigationActivity
import ru.gs.sscclinet.shared.result.EventObserver

class InviteToAnotherOrgFragment : InviteMailFragment() {

    @Suppress("MemberVisibilityCanBePrivate")
    companion object {
        const val TAG = "INVITE_TO_ANOTHER_ORG_FRAGMENT_TAG"

        fun newInstance(deepLink: DataFromDeepLink): InviteToAnotherOrgFragment {
            val fragment = InviteToAnotherOrgFragment()
            // Fragment arguments are kept when the fragment is recreated, so the deep link is
            // still there after a configuration change.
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
                // The value emitted by inviteTextType is ignored, and both texts are always the
                // same fixed strings for this screen.
                buttonText = getString(R.string.continue_registration)
                message = getString(R.string.user_clicked_another_link)
                // Applies the binding changes now instead of waiting for the next frame.
                executePendingBindings()
            }
        })

        //Go to NavigationActivity
        inviteMailViewModel.navigateToNavigationActivity.observe(viewLifecycleOwner, EventObserver {
            requireActivity().apply {
                startNavigationActivity(this)
                // Finishing the activity means Back does not return to this invite screen.
                finish()
            }
        })

        //Go to LauncherActivity
        inviteMailViewModel.navigateToLauncherActivity.observe(viewLifecycleOwner, EventObserver {
            requireActivity().apply {
                startLauncherActivity(this)
                finish()
            }
        })

        //Re-sign in
        inviteMailViewModel.resignAction.observe(viewLifecycleOwner, EventObserver {
            // Handles the view model's resign event by calling reSignIn.
            reSignIn()
        })

        binding.inviteMailContinueBt.setOnClickListener {
            showAlertAboutMovingToAnotherOrg()
        }
    }

    private fun showAlertAboutMovingToAnotherOrg() {
        // Because setCancelable(false) is set, Back or a tap outside does not close the dialog, so
        // the user has to choose yes or no.
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.do_you_really_want_this)
            .setCancelable(false)
            .setPositiveButton(getString(R.string.yes)) { di: DialogInterface, _: Int ->
                inviteMailViewModel.logOutCurrentAccount()
                // Logging out is only started here, and any navigation that follows comes through
                // the observers registered in onViewCreated.
                di.dismiss()
            }
            .setNegativeButton(getString(R.string.no)) { di: DialogInterface, _: Int ->
                requireActivity().apply {
                    // The navigation activity is started, and the current activity is not finished
                    // here.
                    startNavigationActivity(this)
                }
                di.dismiss()
            }
            .show()
    }
}
