/*
 * Collects a phone number for sign-in, hands the typed text to PhoneEnteringViewModel, and reacts
 * to the view model's one-shot events. newInstance stores the server URL and optional deep-link
 * data in the arguments Bundle. onCreateView reads them back, submits them to the view model and
 * inflates the data-bound layout with listeners on the phone field. onViewCreated subscribes to
 * events through viewLifecycleOwner, so each observer lasts only as long as the view, and a
 * received phone number is forwarded to interActor. viewModelFactory must be injected before
 * onCreateView, which assigns phoneNumberEditText before any observer reads it.
 */
package ru.gs.sscclient.ui.signin.phoneentering

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.textfield.TextInputEditText

import javax.inject.Inject

import ru.gs.sscclient.R
import ru.gs.sscclient.databinding.FragmentPhoneEnteringBinding
import ru.gs.sscclient.mngrs.dialogs.ErrorDialog
import ru.gs.sscclient.ui.base.auth.FragmentWithAuthInterAction
import ru.gs.sscclient.ui.signin.authwithpassword.AuthWithPasswordFragment
import ru.gs.sscclient.ui.signin.invitemail.DataFromDeepLink
import ru.gs.sscclient.utils.simulateTouchEvent
import ru.gs.sscclinet.shared.result.EventObserver

class PhoneEnteringFragment : FragmentWithAuthInterAction() {

    companion object {
        const val PHONE_NUMBER_KEY = "PHONE_NUMBER_KEY"
        const val TAG = "PhoneEnteringFragment"

        /**
         * The keys "SERVER_URL" and "DEEP_LINK" must match the ones read by getServerUrl and
         * getDataFromDeepLink; dataFromDeepLink may be null and is stored as such.
         */
        fun newInstance(serverUrl: String, dataFromDeepLink: DataFromDeepLink?): PhoneEnteringFragment {
            val fragment = PhoneEnteringFragment()
            val bundle = Bundle()
            bundle.putString("SERVER_URL", serverUrl)
            bundle.putParcelable("DEEP_LINK", dataFromDeepLink)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var binding: FragmentPhoneEnteringBinding

    private fun getDataFromDeepLink(arguments: Bundle?): DataFromDeepLink? {
        // The safe cast yields null both when the entry is absent and when it holds a Parcelable
        // of another type.
        return arguments?.getParcelable<Parcelable>("DEEP_LINK") as? DataFromDeepLink
    }

    private fun getServerUrl(arguments: Bundle?): String {
        // Throws a NullPointerException when arguments or the "SERVER_URL" entry is missing, so
        // the fragment has to be created through newInstance.
        return arguments?.getString("SERVER_URL")!!
    }

    private fun checkPhone(phoneNumber: String) {
        phoneEnteringViewModel.checkPhone(phoneNumber)
    }

    /**
     * Assigned in onCreateView; checkPhone, onStart and every observer in onViewCreated depend on
     * that assignment having happened first.
     */
    private lateinit var phoneEnteringViewModel: PhoneEnteringViewModel
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var phoneNumberEditText: TextInputEditText

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        // Scoped to this fragment, so a recreated view gets the same instance while the fragment
        // lives, and submitData below runs again on each recreation.
        phoneEnteringViewModel = ViewModelProviders.of(this, viewModelFactory).get(PhoneEnteringViewModel::class.java)

        val dataFromDeepLink = getDataFromDeepLink(arguments)
        val serverUrl: String = getServerUrl(arguments)
        phoneEnteringViewModel.submitData(dataFromDeepLink, serverUrl, requireActivity())

        binding = FragmentPhoneEnteringBinding
                .inflate(inflater, container, false).apply {
                    this.viewModel = phoneEnteringViewModel
                    this.lifecycleOwner = this@PhoneEnteringFragment

                    // Clears the field's error as soon as an edit begins, so a message set through
                    // errorText disappears on the next keystroke; binding is read only when text
                    // changes, by which time it has been assigned.
                    phoneNumberEditText.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                            binding.phoneNumberEditTextLayout.error = ""
                        }

                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                        override fun afterTextChanged(s: Editable) {}
                    })
                    // Copies the binding's field into the fragment property so observers in
                    // onViewCreated and the next-button handler can read it.
                    this@PhoneEnteringFragment.phoneNumberEditText = phoneNumberEditText
                    this@PhoneEnteringFragment.phoneNumberEditText.addTextChangedListener(PhoneNumberFormattingTextWatcher())

                    phoneNumberEditText.setOnEditorActionListener(object: TextView.OnEditorActionListener {
                        override fun onEditorAction(nameTv: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                            // Submit on the keyboard's Done action or a plain Enter key
                            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_DONE) {
                                // Returning true marks the action as consumed; other action ids
                                // return false and are left to default handling.
                                checkPhone(nameTv?.text.toString())
                                return true
                            }
                            return false
                        }
                    })
                }

        return binding.root
    }

    override fun onStart() {

        super.onStart()
        phoneEnteringViewModel.enableSnackBarIfNeed()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        // Replaces the activity's container with the password screen and adds the transaction to
        // the back stack, so Back returns to phone entry.
        phoneEnteringViewModel.onAuthWithPasswordPressedAction.observe(viewLifecycleOwner, EventObserver {
            requireActivity().supportFragmentManager.beginTransaction().replace(
                    R.id.activity_phone_login_container,
                    AuthWithPasswordFragment.newInstance(it),
                    "AUTH_WITH_PASSWORD"
            )
                    .addToBackStack("AUTH_WITH_PASSWORD")
                    .commit()
        })

        phoneEnteringViewModel.showKeyboardEvent.observe(viewLifecycleOwner, EventObserver {
            phoneNumberEditText.simulateTouchEvent()
        })

        phoneEnteringViewModel.onNextButtonPressedAction.observe(viewLifecycleOwner, EventObserver {
            checkPhone(phoneNumberEditText.text.toString())
        })

        // activity is null while the fragment is detached, and the cast passes that null on to
        // ErrorDialog.
        phoneEnteringViewModel.errorMessage.observe(viewLifecycleOwner, EventObserver {
            ErrorDialog.show(activity as Context?, it)
        })

        phoneEnteringViewModel.errorText.observe(viewLifecycleOwner, EventObserver {
            // The event carries a string resource id, which is resolved to text here.
            binding.phoneNumberEditTextLayout.error = getString(it)
        })

        phoneEnteringViewModel.snackBarMessage.observe(viewLifecycleOwner, EventObserver {
            // Removing every child first leaves diagnosticSnack as the container's only view.
            binding.phoneEnteringContainerParent.apply {
                removeAllViews()
                addView(diagnosticSnack, 0)
            }

        })

        phoneEnteringViewModel.phoneNumber.observe(viewLifecycleOwner, EventObserver {
            // Passes the phone number, server URL, verification id and deep-link data from the
            // event to interActor in a single call.
            interActor.onPhoneNumberWasReceived(it.phoneNumber, it.serverUrl, it.verificationId, it.dataFromDeepLink)
        })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {

        super.onConfigurationChanged(newConfig)
        // Skipped when diagnosticSnack is null.
        diagnosticSnack?.setTabletParameters()

    }
}
