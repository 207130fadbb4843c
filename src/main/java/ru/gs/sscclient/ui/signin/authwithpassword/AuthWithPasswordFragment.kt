/*
 * Shows a login and password form backed by AuthWithPasswordViewModel for a server URL passed in
 * through newInstance. onCreate reads the URL from the arguments, and onCreateView gets the view
 * model from the injected factory, inflates the binding and hands it the view model and URL.
 * onViewCreated then wires the text watcher and observers, so it depends on the edit texts
 * assigned in onCreateView. Every edit to either field pushes trimmed copies of both fields into
 * the binding. An authDone event tells the base class's interActor that authentication finished,
 * and an errorMessage event opens an error dialog.
 */
package ru.gs.sscclient.ui.signin.authwithpassword

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import javax.inject.Inject
import ru.gs.sscclient.databinding.FragmentAuthWithPasswordBinding
import ru.gs.sscclient.mngrs.dialogs.ErrorDialog
import ru.gs.sscclient.ui.base.auth.FragmentWithAuthInterAction
import ru.gs.sscclient.utils.showKeyboard
import ru.gs.sscclinet.shared.result.EventObserver

/**
 * Фрагмент для аутентификации посредством пароля.
 */
class AuthWithPasswordFragment : FragmentWithAuthInterAction() {

    private lateinit var authWithPasswordViewModel: AuthWithPasswordViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Stays null when the fragment has no arguments or no URL under the key, and the binding then
     * receives null.
     */
    private var mServerUrl: String? = null

    private lateinit var binding: FragmentAuthWithPasswordBinding

    private lateinit var mLoginEditText: EditText
    private lateinit var mPasswordEditText: EditText

    /**
     * Аргументы фрагмента.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mServerUrl = it.getString(ARG_SERVER_URL)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        // viewModelFactory must already be injected here, and the ViewModel is scoped to this
        // fragment, so it outlives configuration changes.
        authWithPasswordViewModel = ViewModelProviders.of(this, viewModelFactory).get(AuthWithPasswordViewModel::class.java)

        binding = FragmentAuthWithPasswordBinding.inflate(inflater, container, false)
        binding.apply {
            viewModel = authWithPasswordViewModel
            serverUrl = mServerUrl
            // Without a lifecycle owner, LiveData used in the layout expressions would not update
            // the views.
            lifecycleOwner = this@AuthWithPasswordFragment
        }

        mLoginEditText = binding.loginEt
        mPasswordEditText = binding.passwordEt

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Needs mLoginEditText and mPasswordEditText, which are assigned in onCreateView.
        initTextChangedListeners()

        // Observing with viewLifecycleOwner ties these observers to the view, not the fragment, so
        // a recreated view does not add duplicates.
        authWithPasswordViewModel.authDone.observe(
                viewLifecycleOwner,
                EventObserver { interActor.onAuthIsDone() }
        )

        authWithPasswordViewModel.errorMessage.observe(viewLifecycleOwner, EventObserver {
            ErrorDialog.show(requireContext(), it)
        })

    }


    private fun initTextChangedListeners() {

        with(mLoginEditText) {
            // Both fields share one watcher, so a change in either field re-reads both.
            addTextChangedListener(mTextWatcher)
        }

        with(mPasswordEditText) {
            addTextChangedListener(mTextWatcher)
        }

    }

    /**
     * Обработчик изменения содержимого [EditText]-a.
     */
    private val mTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            binding.apply {
                // The predicate strips leading and trailing characters up to the space code,
                // control characters included, so "  user\t" becomes "user".
                loginInput = loginEt.text.toString().trim { it <= ' ' }
                passwordInput = passwordEt.text.toString().trim { it <= ' ' }
                // Applies the new values at once rather than on the next frame.
                executePendingBindings()
            }
        }

        override fun afterTextChanged(s: Editable) {}
    }

    override fun onResume() {
        super.onResume()
        // The keyboard opens on the login field on every resume, not only the first.
        showKeyboard(mLoginEditText, requireContext())
    }

    companion object {

        /**
         * Название фрагмента.
         */
        const val TAG = "AuthWithPasswordFragment"

        /**
         * The same key is written by newInstance and read in onCreate.
         */
        private const val ARG_SERVER_URL = "SERVER_URL"

        /**
         * @param serverUrl URL сервера SSC
         * @return A new instance of fragment AuthWithPasswordFragment.
         */
        fun newInstance(serverUrl: String) =
                AuthWithPasswordFragment().apply {
                    // Arguments are restored with the fragment, so onCreate can read the URL again
                    // after recreation.
                    arguments = Bundle().apply {
                        putString(ARG_SERVER_URL, serverUrl)
                    }
                }
    }
}
