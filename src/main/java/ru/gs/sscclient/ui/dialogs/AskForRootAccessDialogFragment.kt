/*
 * Shows an alert asking for an access code before the app may continue. Its message includes the
 * support phone number, made into a tappable link. onCreateDialog builds the alert, onCreateView
 * inflates the code field and sets it as the alert's content, and onStart attaches the Enter
 * handler. A correct code makes the activity-scoped LaunchViewModel start the application, and the
 * dialog closes itself when that view model emits a launch destination. Cancel closes the host
 * activity too.
 */
package ru.gs.sscclient.ui.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import dagger.android.support.DaggerAppCompatDialogFragment

import javax.inject.Inject

import ru.gs.sscclient.R
import ru.gs.sscclient.databinding.DialogAskForRootAccessBinding
import ru.gs.sscclient.ui.LaunchDestination
import ru.gs.sscclient.ui.LaunchViewModel
import ru.gs.sscclient.utils.RootedDeviceAccessManager
import ru.gs.sscclient.utils.hideSoftKeyboard
import ru.gs.sscclient.utils.showKeyboard
import ru.gs.sscclinet.shared.result.EventObserver

class AskForRootAccessDialogFragment : DaggerAppCompatDialogFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var binding: DialogAskForRootAccessBinding
    private lateinit var viewModel: LaunchViewModel

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // The neutral button gets a null listener here because a listener passed to the builder
        // would close the dialog on every tap. The checking listener is attached in onStart
        // instead.
        return MaterialAlertDialogBuilder(requireContext())
            .setMessage(
                getString(
                    R.string.root_getting_code_explanation,
                    getString(R.string.company_support_phone)
                )
            )
            .setNeutralButton(R.string.alert_enter, null)
            .setNegativeButton(android.R.string.cancel) { _, _ ->
                dismiss()
                // Declining to enter the code finishes the host activity as well, not only the
                // dialog.
                requireActivity().finish()
            }
            .create()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Taken from the activity's scope, so this dialog shares the same LaunchViewModel instance
        // as its host.
        viewModel =
            ViewModelProviders.of(requireActivity(), viewModelFactory).get(LaunchViewModel::class.java)
        binding = DialogAskForRootAccessBinding.inflate(layoutInflater, container, false)
        binding.lifecycleOwner = this
        // Numeric password input: a number keyboard is shown, the digits are masked, and at most
        // 10 characters are accepted.
        binding.setCodeEditText.apply {
            inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD.or(InputType.TYPE_CLASS_NUMBER)
                .or(InputType.TYPE_NUMBER_VARIATION_PASSWORD)
            filters = arrayOf(InputFilter.LengthFilter(10))
        }
        binding.setCodeEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // Any edit clears the wrong-code error set by the Enter button, so the error
                // disappears as soon as the user retypes.
                binding.setCodeLayout.error = ""
            }

        })

        // When shown as a dialog, the inflated layout becomes the alert's content view.
        // onCreateDialog has already run by now, so requireDialog returns the built AlertDialog.
        if (showsDialog) {
            (requireDialog() as AlertDialog).setView(binding.root)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any launch destination event closes the dialog, whatever destination it carries.
        viewModel.launchDestination.observe(viewLifecycleOwner, EventObserver<LaunchDestination> { dismiss() })
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Hides the keyboard that onResume opened for the code field.
        binding.setCodeEditText.hideSoftKeyboard(requireContext())
    }

    override fun onResume() {
        super.onResume()
        binding.setCodeEditText.showKeyboard(requireContext())
    }


    override fun onStart() {
        super.onStart()
        // The alert's buttons and message view exist only once the dialog is shown, so they are
        // looked up here rather than in onCreateDialog.
        if (showsDialog) {
            val dialog = requireDialog() as AlertDialog
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener {
                // On success the dialog stays open until the launch destination observer dismisses
                // it; on failure an error appears under the field.
                if (RootedDeviceAccessManager.verifyAccessCode(binding.setCodeEditText.text.toString())) {
                    viewModel.startApplication()
                } else {
                    binding.setCodeLayout.error = getString(R.string.root_wrong_code)
                }
            }


            // This is the message view created by the builder; Linkify makes the support phone
            // number inside it dialable.
            val alertMessage: TextView = dialog.findViewById<TextView>(android.R.id.message)
                ?: throw NullPointerException("TextView must not be null")
            Linkify.addLinks(alertMessage, Linkify.PHONE_NUMBERS)
            alertMessage.linksClickable = true
        }
    }

    companion object {
        const val DIALOG_ASK_FOR_ROOT_ACCESS = "DIALOG_ASK_FOR_ROOT_ACCESS"
    }
}
