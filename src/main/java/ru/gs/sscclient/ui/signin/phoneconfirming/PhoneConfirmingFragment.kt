/*
 * Runs the SMS code confirmation step of phone sign-in. The screen feeds typed or received codes
 * to PhoneConfirmingViewModel and reacts to its one-shot events by showing errors, swapping
 * fragments in the login container or starting activities. onCreateView hands the arguments built
 * by newInstance to the view model and creates the binding and the code field. Only after that may
 * onStart and onViewCreated use them. onActivityResult passes data returned by the help screens
 * back into the view model.
 */
package ru.gs.sscclient.ui.signin.phoneconfirming

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.Intent

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.auth.PhoneAuthCredential

import javax.inject.Inject

import ru.gs.sscclient.R
import ru.gs.sscclient.databinding.FragmentPhoneConfirmingBinding
import ru.gs.sscclient.mngrs.dialogs.ErrorDialog
import ru.gs.sscclient.ui.MainActivity
import ru.gs.sscclient.ui.base.auth.FragmentWithAuthInterAction
import ru.gs.sscclient.ui.dialogs.InvalidFirebaseIdDialogFragment
import ru.gs.sscclient.ui.signin.choosedepartment.DepartmentsListFragment
import ru.gs.sscclient.ui.signin.invitemail.DataFromDeepLink
import ru.gs.sscclient.ui.signin.invitemail.rationaleaboutanthotherorg.DoNotAllowAnotherOrg
import ru.gs.sscclient.ui.signin.reportAboutProblem.NoSmsFaqActivity
import ru.gs.sscclient.ui.signin.reportAboutProblem.ReportAboutProblemActivity
import ru.gs.sscclient.ui.signin.reportAboutProblem.TimeLogManager
import ru.gs.sscclient.utils.showKeyboard
import ru.gs.sscclient.utils.simulateTouchEvent
import ru.gs.sscclinet.shared.result.EventObserver

class PhoneConfirmingFragment: FragmentWithAuthInterAction() {

    /**
     * These three are assigned only in onCreateView; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentPhoneConfirmingBinding
    private lateinit var phoneConfirmingViewModel: PhoneConfirmingViewModel
    private lateinit var codeEditText: TextInputEditText

    /**
     * Must be injected before onCreateView runs, because the view model is created from this
     * factory there.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // The view model is scoped to this fragment, but submitData runs on every view creation,
        // so arguments are re-submitted after each recreation.
        phoneConfirmingViewModel = ViewModelProviders.of(this, viewModelFactory)[PhoneConfirmingViewModel::class.java]
        // getServerUrl and getPhoneNumber use !!, so the fragment must be built through
        // newInstance or this call throws NullPointerException.
        phoneConfirmingViewModel.submitData(
                dataFromDeepLink = getDataFromDeepLink(arguments),
                serverUrl = getServerUrl(arguments),
                phoneNumber = getPhoneNumber(arguments),
                verificationId = arguments?.getString(VERIFICATION_ID_KEY),
                activity = requireActivity())

        binding = FragmentPhoneConfirmingBinding.inflate(inflater, container, false).apply {
            viewModel = phoneConfirmingViewModel
            // Without a lifecycle owner, LiveData bound in the layout would never update the
            // views.
            lifecycleOwner = this@PhoneConfirmingFragment
        }

        codeEditText = binding.codeEditText.apply {
            addTextChangedListener(object: TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    // A full-length code is submitted right away
                    if (s.length == 6) checkCode(s.toString())
                    // Any edit clears an error previously shown by the errorText observer. For
                    // example, typing the sixth digit of 123456 submits it, while a text of 5 or 7
                    // characters only clears the error.
                    binding.codeEditTextLayout.error = ""
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                               after: Int) { }
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) { }
            })
        }


        return binding.root
    }

    override fun onStart() {
        super.onStart()
        phoneConfirmingViewModel.enableSnackBarIfNeed()
        // Runs on every start, so the keyboard reappears each time the screen returns to the
        // foreground.
        codeEditText.showKeyboard(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Unlike the EventObserver subscriptions below, this reads the value through peekContent.
        // Because LiveData redelivers its latest value to a new observer, the last state is
        // applied again whenever the view is recreated.
        phoneConfirmingViewModel.showProblemButtonEvent.observe(viewLifecycleOwner) {
            showProblemButton(it.peekContent())
        }

        phoneConfirmingViewModel.onNextButtonPressedAction.observe(viewLifecycleOwner,
                EventObserver { checkCode(binding.codeEditText.text.toString()) }
        )

        phoneConfirmingViewModel.launchTimer.observe(viewLifecycleOwner,
                EventObserver { phoneConfirmingViewModel.startTimer() }
        )

        phoneConfirmingViewModel.showKeyboardEvent.observe(viewLifecycleOwner,
                EventObserver {
                    codeEditText.simulateTouchEvent()
                }
        )

        phoneConfirmingViewModel.firebaseUserReceivedEvent.observe(viewLifecycleOwner,
                EventObserver { checkLoginForRegistration() }
        )

        phoneConfirmingViewModel.problemTimerText.observe(viewLifecycleOwner) {
            binding.timerTv.text = it
        }

        phoneConfirmingViewModel.openDiagnosticSmsEvent.observe(viewLifecycleOwner,
                EventObserver {
                    // Request code 99 is matched in onActivityResult, where RESULT_OK turns the
                    // diagnostic snack bar on.
                    startActivityForResult(
                            ReportAboutProblemActivity.getIntent(requireContext(), it), 99
                    )
                }
        )

        phoneConfirmingViewModel.openNoCodeEvent.observe(viewLifecycleOwner,
                EventObserver {
                    startActivityForResult(NoSmsFaqActivity.getIntent(
                            it.phoneNumber, requireContext(), it.serverUrl
                        ),
                        NO_SMS_FAQ_ACTIVITY_REQUEST_CODE
                    )
                }
        )

        phoneConfirmingViewModel.chooseDepartmentAndRegisterEvent.observe(viewLifecycleOwner,
                EventObserver {
                    // Clearing the field first means the screen is empty when the user comes back
                    // via the back stack. The text watcher sees length 0, so nothing is submitted.
                    binding.codeEditText.text?.clear()
                    // The replace goes into the activity's container with a back stack entry, so
                    // Back returns to this screen.
                    requireActivity().supportFragmentManager
                            .beginTransaction()
                            .replace(
                                    R.id.activity_phone_login_container,
                                    DepartmentsListFragment.newInstance(it.serverUrl, it.firebaseUser),
                                    DepartmentsListFragment.TAG
                            )
                            .addToBackStack(DepartmentsListFragment.TAG)
                            .commit()
                }
        )

        phoneConfirmingViewModel.setCodeEvent.observe(viewLifecycleOwner, EventObserver {
            // If the code set here has 6 characters, the text watcher submits it through
            // checkCode, with no button press needed.
            codeEditText.setText(it)
        })

        phoneConfirmingViewModel.dontAllowAnotherOrgEvent.observe(viewLifecycleOwner,
                EventObserver {
                    requireActivity().supportFragmentManager
                            .beginTransaction()
                            .replace(
                                    R.id.activity_phone_login_container,
                                    DoNotAllowAnotherOrg.newInstance(),
                                    "LogInButIsAlreadyMemberOfAnotherOrg"
                            )
                            .addToBackStack("LogInButIsAlreadyMemberOfAnotherOrg")
                            .commit()
                }
        )

        // All children of the container are removed, and diagnosticSnack is put at index 0 as its
        // only content.
        phoneConfirmingViewModel.snackBarMessage.observe(viewLifecycleOwner, EventObserver {
            binding.phoneEnteringContainerParent.apply {
                removeAllViews()
                addView(diagnosticSnack, 0)
            }
        })

        phoneConfirmingViewModel.errorMessage.observe(viewLifecycleOwner, EventObserver {
            // A changed Firebase id gets a dialog the user cannot dismiss by tapping outside. Its
            // message is force-unwrapped, so it must be non-null.
            if (it is FirebaseIdWasChangedThrowable) {
                InvalidFirebaseIdDialogFragment
                        .newInstance(it.message!!)
                        .apply { isCancelable = false }
                        .show(requireActivity().supportFragmentManager, "DIALOG_INVALID_FIREBASE_ID")
            } else {
                // Every other error is cast to Exception. Confirming the dialog pops the back
                // stack, leaving this screen.
                ErrorDialog.show(requireContext(), it as Exception, { dialogInterface, _ ->
                    requireActivity().supportFragmentManager.popBackStack()
                    dialogInterface.dismiss()
                }, R.string.ok)
            }
        })

        phoneConfirmingViewModel.errorText.observe(viewLifecycleOwner, EventObserver {
            // The value -1 clears the error; any other value is used as a string resource id.
            binding.codeEditTextLayout.error = if (it == -1) "" else getString(it)
        })

        phoneConfirmingViewModel.startNavigationActivityEvent.observe(viewLifecycleOwner, EventObserver {
            Intent(requireContext(), MainActivity::class.java).apply {
                putExtra(MainActivity.EXTRA_NAVIGATION_ID, R.id.navigation_load_catalogs)
                // NEW_TASK together with CLEAR_TASK removes the existing task, so Back from
                // MainActivity cannot reach the sign-in screens.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }.also { startActivity(it) }
        })
    }

    private fun checkLoginForRegistration() {
        phoneConfirmingViewModel.checkLoginForRegistration()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only adjusted when a diagnostic snack is present; the null-safe call skips it otherwise.
        diagnosticSnack?.setTabletParameters()
    }

    private fun checkCode(code: String) {
        phoneConfirmingViewModel.checkCode(code)
    }

    /**
     * Toggles phoneEnteringSwitcher between child 0 and child 1 with showNext. The index checks
     * keep repeated calls with the same flag from advancing it again. For example, with child 0
     * displayed, show=true moves to 1 and decides the report button's visibility from
     * TimeLogManager. A second show=true then does nothing.
     */
    private fun showProblemButton(show: Boolean) {
        if (show) {
            if (binding.phoneEnteringSwitcher.displayedChild != 1) {
                binding.phoneEnteringSwitcher.showNext()
                if (TimeLogManager.isTimeShowReportAboutProblemBtn()) {
                    binding.reportAboutProblem.visibility = View.VISIBLE
                } else {
                    binding.reportAboutProblem.visibility = View.GONE
                }
            }
        } else {
            // The timer text is cleared even when the switcher is already on child 0.
            binding.timerTv.text = ""
            if (binding.phoneEnteringSwitcher.displayedChild != 0)
                binding.phoneEnteringSwitcher.showNext()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // From the no-SMS FAQ screen, only RESULT_CODE_WAS_SENT is handled. A new verification id
        // and a credential are applied independently, id first, and either may be absent.
        if (requestCode == NO_SMS_FAQ_ACTIVITY_REQUEST_CODE && resultCode == RESULT_CODE_WAS_SENT) {
            data?.let { receivedData ->
                receivedData.getStringExtra(VERIFICATION_ID_KEY)?.let {
                    phoneConfirmingViewModel.updateData(it)
                }
                receivedData.getParcelableExtra<PhoneAuthCredential>(CREDENTIAL_KEY)
                        ?.let { credential ->
                            phoneConfirmingViewModel.updateData(credential)
                        }
            }
        } else if (requestCode == 99
                && resultCode == Activity.RESULT_OK) {
            phoneConfirmingViewModel.enableSnackBar()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The literal keys here must match the ones written in newInstance.
     */
    private fun getDataFromDeepLink(arguments: Bundle?): DataFromDeepLink? =
            arguments?.getParcelable("DEEP_LINK")

    private fun getServerUrl(arguments: Bundle?): String =
            arguments?.getString("SERVER_URL")!!

    private fun getPhoneNumber(arguments: Bundle?): String =
            arguments?.getString(PHONE_KEY)!!

    companion object {
        /**
         * verificationId and dataFromDeepLink may be null. The phone number and server URL are
         * required later by the !! reads.
         */
        fun newInstance(
                phoneNumber: String,
                serverUrl: String,
                verificationId: String?,
                dataFromDeepLink: DataFromDeepLink?
        ) =
            PhoneConfirmingFragment().apply {
                arguments = Bundle().apply {
                    putString(PHONE_KEY, phoneNumber)
                    putString(VERIFICATION_ID_KEY, verificationId)
                    putString("SERVER_URL", serverUrl)
                    putParcelable("DEEP_LINK", dataFromDeepLink)
                }
            }

        const val TAG = "PhoneConfirmingFragment"
        const val PHONE_KEY = "PHONE_KEY"
        const val VERIFICATION_ID_KEY = "VERIFICATION_ID_KEY"
        const val CREDENTIAL_KEY = "CREDENTIAL_KEY"

        /**
         * Compared in onActivityResult as the result code that carries fresh verification data.
         */
        const val RESULT_CODE_WAS_SENT = 10

        /**
         * Kept different from 99 so onActivityResult can tell the two launched screens apart.
         */
        private const val NO_SMS_FAQ_ACTIVITY_REQUEST_CODE = 1
    }
}
