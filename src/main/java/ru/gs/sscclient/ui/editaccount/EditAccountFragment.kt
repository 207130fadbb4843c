/*
 * Forwards everything to EditAccountViewModel and only performs the Android-side steps: copying
 * each edited field into the view model as the user types, starting the image picker, decoding the
 * picked image, and showing snackbars, dialogs and navigation. Both system back and the toolbar
 * arrow go to viewModel.onBackPressed, which answers with a close event or the unsaved-changes
 * dialog event. Save reaches the view model only with a network connection.
 */
package ru.gs.sscclient.ui.editaccount

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import ru.gs.layerobjectslib.domain.NetworkUtils
import ru.gs.sscclient.R
import ru.gs.sscclient.databinding.FragmentEditAccountBinding
import ru.gs.sscclient.mngrs.dialogs.ErrorDialog
import ru.gs.sscclient.utils.logs.FileLog
import ru.gs.sscclinet.shared.result.EventObserver

/**
 * Edits the user's name, phone, e-mail, password and avatar; "Save" sends the changes to the
 * server (the view model checks them first). Leaving with unsaved changes asks first.
 */
class EditAccountFragment : DaggerFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var networkUtils: NetworkUtils

    private lateinit var viewModel: EditAccountViewModel
    private lateinit var binding: FragmentEditAccountBinding

    /**
     * Enabled from the start, so while this view exists system back never pops directly.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            viewModel.onBackPressed()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(EditAccountViewModel::class.java)
        // A missing or empty imagePath argument leaves the view model's avatar untouched.
        val imagePath = arguments?.let { EditAccountFragmentArgs.fromBundle(it).imagePath } ?: ""
        if (imagePath.isNotEmpty()) viewModel.setCurrentAvatarFilePath(imagePath)

        binding = FragmentEditAccountBinding.inflate(inflater, container, false).apply {
            viewModel = this@EditAccountFragment.viewModel
            lifecycleOwner = this@EditAccountFragment
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so the callback is removed with the view and not stacked
        // when the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        binding.editAccountToolbar.apply {
            setNavigationOnClickListener { viewModel.onBackPressed() }
            // The Save item is added in code each time the view is created; its id is what the
            // click listener checks.
            menu.add(Menu.NONE, R.id.edit_account, Menu.NONE, R.string.save)
                .setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS)
            setOnMenuItemClickListener { item ->
                if (item.itemId == R.id.edit_account) {
                    // Without a connection the view model is never called and only a snackbar
                    // explains why.
                    if (networkUtils.hasNetworkConnection()) {
                        viewModel.onApplyBtnClicked()
                    } else {
                        Snackbar.make(binding.root, R.string.exception_no_connection, Snackbar.LENGTH_LONG).show()
                    }
                    true
                } else false
            }
        }

        // Each field pushes its full text to the view model after every change, so the view model
        // holds what is on screen.
        binding.nameTextInputEditText.onTextChanged { viewModel.userName = it }
        binding.phoneTextInputEditText.onTextChanged { viewModel.phoneNumber = it }
        binding.emailTextInputEditText.onTextChanged { viewModel.email = it }
        binding.passwordTextInputEditText.onTextChanged { viewModel._password = it }

        viewModel.changeAvatarBtnClicked.observe(viewLifecycleOwner, EventObserver {
            // Accepts any image MIME type; the chooser lets the user pick which app provides it.
            val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
            startActivityForResult(Intent.createChooser(intent, null), PICK_IMAGE_REQUEST_CODE)
        })

        viewModel.snackbarMessageEvent.observe(viewLifecycleOwner, EventObserver {
            Snackbar.make(binding.root, it, Snackbar.LENGTH_LONG).show()
        })

        viewModel.closeFragmentWithResult.observe(viewLifecycleOwner, EventObserver {
            findNavController().popBackStack()
        })

        viewModel.showExistChangesDialogEvent.observe(viewLifecycleOwner, EventObserver {
            // Confirming discards the edits by popping without saving; cancel keeps the user on
            // the screen.
            MaterialAlertDialogBuilder(requireContext())
                .setMessage(R.string.unsent_changes)
                .setPositiveButton(R.string.delete_edits) { _, _ -> findNavController().popBackStack() }
                .setNegativeButton(R.string.cancel, null)
                .show()
        })

        viewModel.getErrorMessage().observe(viewLifecycleOwner, EventObserver {
            ErrorDialog.show(requireContext(), it)
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes, a cancelled picker and a result without a URI are all ignored.
        if (requestCode != PICK_IMAGE_REQUEST_CODE || resultCode != Activity.RESULT_OK) return
        val uri = data?.data ?: return
        try {
            // use closes the stream even when decoding throws; a null stream or an image
            // decodeStream cannot read is skipped silently.
            requireContext().contentResolver.openInputStream(uri)?.use { stream ->
                BitmapFactory.decodeStream(stream)?.let { viewModel.createPathForNewPhoto(it) }
            }
        } catch (e: Exception) {
            // Failures opening or decoding the picked image are logged and shown in a dialog, not
            // rethrown.
            FileLog.e(e)
            ErrorDialog.show(requireContext(), e)
        }
    }

    /**
     * Only afterTextChanged is used; a null Editable is passed on as an empty string.
     */
    private fun EditText.onTextChanged(block: (String) -> Unit) {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                block(s?.toString().orEmpty())
            }
        })
    }

    companion object {
        private const val PICK_IMAGE_REQUEST_CODE = 301
    }
}
