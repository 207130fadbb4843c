/*
 * Lets the user type a server address in a dialog and hands it to ServerListViewModel for
 * checking, keeping the dialog open until the view model decides. Text is submitted through the OK
 * button or the keyboard's done/enter action, and both call validationProtocol. The view model
 * answers through three observed streams: an error shown under the field, a dismiss event, and a
 * chosen server passed on to the host AuthActivity. The view model is created in onCreateView, so
 * onViewCreated and onStart depend on that having run first.
 */
package ru.gs.sscclient.ui.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import dagger.android.support.DaggerAppCompatDialogFragment

import javax.inject.Inject

import ru.gs.sscclient.databinding.DialogSetServerBinding
import ru.gs.sscclient.ui.signin.AuthActivity
import ru.gs.sscclient.ui.signin.changeserver.serverlist.EstablishServerInterActor
import ru.gs.sscclient.ui.signin.changeserver.serverlist.ServerListViewModel
import ru.gs.sscclient.ui.signin.changeserver.serverlist.ServersListFragment
import ru.gs.sscclient.utils.hideSoftKeyboard
import ru.gs.sscclient.utils.showKeyboard
import ru.gs.sscclinet.shared.result.EventObserver

class EstablishServerDialogFragment : DaggerAppCompatDialogFragment(),
    EstablishServerInterActor {

    // region constants
    companion object {
        const val DIALOG_ESTABLISH_SERVER = "DIALOG_ESTABLISH_SERVER"
    }
    // endregion constants

    // region fields
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: ServerListViewModel

    private lateinit var binding: DialogSetServerBinding
    // endregion fields

    // region public methods
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The null button listeners only make the buttons appear. The real OK handler is attached
        // in onStart, because AlertDialog buttons normally dismiss the dialog on every click, even
        // when validation fails.
        return MaterialAlertDialogBuilder(requireContext())
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // This is scoped to this fragment, so the dialog gets its own ServerListViewModel instance
        // rather than sharing the activity's.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ServerListViewModel::class.java)
        binding = DialogSetServerBinding.inflate(layoutInflater, container, false).apply {
            lifecycleOwner = this@EstablishServerDialogFragment

            setServerEditText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // Resets the layout's error text before each edit, so a message from the last
                    // validation does not linger while the user types.
                    binding.setServerLayout.error = ""
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

            })

            setServerEditText.setOnEditorActionListener { v, actionId, _ ->
                when (actionId) {
                    // IME_ACTION_UNSPECIFIED shares the value 0 with IME_NULL, which a hardware
                    // Enter key reports, so Enter submits too. Returning true consumes the action.
                    EditorInfo.IME_ACTION_UNSPECIFIED,
                    EditorInfo.IME_ACTION_DONE -> {
                        viewModel.validationProtocol(v?.text.toString())
                        return@setOnEditorActionListener true
                    }
                    else -> {
                        // Other actions fall through to the system's default handling.
                        return@setOnEditorActionListener false
                    }
                }
            }
        }
        // showsDialog is false when the fragment is embedded as a plain view. In that case
        // requireDialog would throw, and the returned root is placed in the container instead.
        if (showsDialog) {
            (requireDialog() as AlertDialog).setView(binding.root)
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        binding.setServerEditText.showKeyboard(requireContext())
    }

    override fun onStart() {
        super.onStart()
        if (showsDialog) {
            // The buttons exist only once the dialog is shown, which super.onStart does, so this
            // must come after it.
            val dialog = requireDialog() as AlertDialog
            //To let dialog not to close after click "OK" button
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
                viewModel.validationProtocol(binding.setServerEditText.text.toString())
            }
            dialog.setButton(
                DialogInterface.BUTTON_NEGATIVE,
                getString(android.R.string.cancel)
            ) { _: DialogInterface, _: Int ->
                dialog.dismiss()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observers use viewLifecycleOwner, so they detach when the view is destroyed and are
        // registered again with the next view.
        viewModel.errorText.observe(viewLifecycleOwner, EventObserver {
            binding.setServerLayout.error = it
        })

        viewModel.dismissDialogEvent.observe(viewLifecycleOwner, EventObserver {
            // Hides the keyboard that onResume opened before closing the dialog.
            binding.setServerEditText.hideSoftKeyboard(requireContext())
            (requireDialog() as AlertDialog).dismiss()
        })

        viewModel.serverChosenAction.observe(viewLifecycleOwner, EventObserver {
            onServerSelect(it)
        })
    }

    /**
     * The host must be an AuthActivity; any other activity makes this cast throw
     * ClassCastException. Only the server's url is passed on.
     */
    override fun onServerSelect(server: ServersListFragment.Server) {
        (requireActivity() as AuthActivity).onServerWasChanged(server.url)
    }
    // endregion public methods

}
