/*
 * Shows an invitation message built from deep-link data and the target organization, with the
 * state held in an InviteMailViewModel shared at activity scope. onCreateView gets the view model,
 * inflates the binding and starts loadData; onViewCreated then observes the view model's LiveData
 * streams. The deep-link and organization observers store their values in lateinit fields, which
 * the inviteTextType observer reads when it formats the message. Those two fields must be set
 * before an invite type arrives, or reading them throws. Error events are sent to reSignIn, which
 * subclasses may override.
 */
package ru.gs.sscclient.ui.signin.invitemail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import dagger.android.support.DaggerFragment

import java.util.Objects

import javax.inject.Inject

import ru.gs.sscclient.R
import ru.gs.sscclient.arch.data.receive.AvailableDepartmentsAnswer
import ru.gs.sscclient.databinding.FragmentInviteMailBinding
import ru.gs.sscclient.utils.logs.FileLog
import ru.gs.sscclinet.shared.result.Event

open class InviteMailFragment : DaggerFragment() {
    companion object {
        const val TAG = "InviteMailFragment"
    }
    protected lateinit var binding: FragmentInviteMailBinding
    protected lateinit var inviteMailViewModel: InviteMailViewModel
    /**
     * Set only by the deepLinkData observer; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var deepLinkData: DataFromDeepLink
    protected lateinit var organization: AvailableDepartmentsAnswer.Department

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoping to requireActivity() returns the same view model instance to every fragment of
        // this activity that asks for it.
        inviteMailViewModel = ViewModelProviders
            .of(requireActivity(), viewModelFactory)
            .get(InviteMailViewModel::class.java)
        binding = FragmentInviteMailBinding.inflate(inflater, container, false).apply {
            viewModel = inviteMailViewModel
            buttonText = getString(R.string.to_accept_an_invitation)
            lifecycleOwner = this@InviteMailFragment
        }
        // Starts loading; results reach the UI only through the observers registered in
        // onViewCreated.
        inviteMailViewModel.loadData()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        inviteMailViewModel.deepLinkData.observe(viewLifecycleOwner, Observer {
            deepLinkData = it
            // A null depId leaves the binding's previous depId in place.
            if (deepLinkData.depId != null) {
                binding.depId = deepLinkData.depId.toString()
            }
            // Applies the binding changes at once rather than on the next frame.
            binding.executePendingBindings()
        })

        inviteMailViewModel.organization.observe(viewLifecycleOwner, Observer {
            organization = it
        })

        // Each error event triggers reSignIn once, whatever the event holds.
        inviteMailViewModel.errorMessage.observe(viewLifecycleOwner, Observer<Event<*>> {
            if (it.getContentIfNotHandled() != null) {
                reSignIn()
            }
        })

        inviteMailViewModel.inviteTextType.observe(viewLifecycleOwner, Observer {
            // peekContent does not mark the event handled, so a redelivered event, such as after
            // the view is recreated, rebuilds the message again.
            when (it.peekContent()) {
                is InviteToOrganization -> {
                    // Reads both lateinit fields, so organization and deepLinkData must already
                    // have been delivered.
                    binding.message = getString(
                        R.string.invite_in_org_mail,
                        organization.name,
                        deepLinkData.urlName
                    )
                    FileLog.d(getString(
                        R.string.invite_in_org_mail,
                        organization.name,
                        deepLinkData.urlName)
                    )
                }
                is InviteToServer -> {
                    binding.message = getString(
                        R.string.invite_on_server_mail,
                        deepLinkData.urlName
                    )
                    FileLog.d(getString(R.string.invite_on_server_mail,
                        deepLinkData.urlName))
                }
            }
            binding.executePendingBindings()
        })
    }

    /**
     * Open so subclasses can replace the re-sign-in behaviour that error events trigger.
     */
    open fun reSignIn() {
        inviteMailViewModel.reSignIn()
    }

    /**
     * Throws NullPointerException with the given message when arguments is null or has no
     * "DEEP_LINK" entry.
     */
    protected fun getDeepLinkData(arguments: Bundle?): DataFromDeepLink {
        return Objects.requireNonNull<DataFromDeepLink>(
            arguments?.getParcelable("DEEP_LINK"),
            "DEEP_LINK data must not be null"
        )
    }
}
