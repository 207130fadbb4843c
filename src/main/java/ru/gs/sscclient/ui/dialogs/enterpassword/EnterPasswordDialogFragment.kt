package ru.gs.sscclient.ui.dialogs.enterpassword

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.lifecycleScope

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import ru.gs.sscclient.R
import ru.gs.sscclient.databinding.DialogEnterPasswordBinding
import ru.gs.sscclient.domain.auth.ChangePasswordUseCase
import ru.gs.sscclient.mngrs.dialogs.ExceptionFormatter
import ru.gs.sscclinet.shared.result.Result

/**
 * Asks again for the current account's password when the server no longer accepts the stored
 * one. The new password is checked on the server and saved before [onPasswordAccepted] runs; a
 * rejected one keeps the dialog open with the reason under the field. Recreated by the system (a
 * rotation), the dialog has no [onPasswordAccepted] and starts its screen again, as its caller does.
 */
class EnterPasswordDialogFragment(
    private val onPasswordAccepted: (() -> Unit)? = null
) : AppCompatDialogFragment() {

    private lateinit var passwordLayout: TextInputLayout
    private lateinit var passwordEditText: TextInputEditText

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val binding = DialogEnterPasswordBinding.inflate(LayoutInflater.from(context))
        passwordLayout = binding.passwordLayout
        passwordLayout.hint = getString(R.string.enter_password_hint)
        passwordEditText = binding.passwordEditText
        passwordEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

        isCancelable = false
        return MaterialAlertDialogBuilder(context)
            .setTitle(R.string.enter_password_title)
            .setView(binding.root)
            // The listener is set in onStart, so a wrong password does not close the dialog.
            .setPositiveButton(R.string.alert_enter, null)
            .setNegativeButton(R.string.cancel) { _, _ -> dismiss() }
            .create()
    }

    override fun onStart() {
        super.onStart()
        (requireDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            checkPassword(passwordEditText.text?.toString().orEmpty())
        }
    }

    private fun checkPassword(password: String) {
        if (password.isBlank()) {
            passwordLayout.error = getString(R.string.incorrect_username_or_password)
            return
        }
        val button = (requireDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)
        lifecycleScope.launch {
            ChangePasswordUseCase(Dispatchers.IO)(password).collect { result ->
                when (result) {
                    is Result.Loading -> {
                        button.isEnabled = false
                        passwordLayout.error = null
                    }
                    is Result.Success -> {
                        dismiss()
                        if (onPasswordAccepted != null) onPasswordAccepted.invoke() else requireActivity().recreate()
                    }
                    is Result.Error -> {
                        button.isEnabled = true
                        passwordLayout.error = ExceptionFormatter(requireContext()).format(result.exception)
                    }
                }
            }
        }
    }
}
