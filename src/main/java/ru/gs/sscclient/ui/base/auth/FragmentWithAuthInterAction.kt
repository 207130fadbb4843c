/*
 * Base fragment for auth screens that exposes its host activity as an AuthInterActor and, when
 * TimeLogManager.isDiagnosticsProcessPref() is true, builds a snackbar that opens
 * DiagnosticSmsActivity.
 */
package ru.gs.sscclient.ui.base.auth

import android.os.Bundle

import dagger.android.support.DaggerFragment

import ru.gs.sscclient.R
import ru.gs.sscclient.ui.signin.AuthInterActor
import ru.gs.sscclient.ui.signin.reportAboutProblem.DiagnosticSmsActivity
import ru.gs.sscclient.ui.signin.reportAboutProblem.TimeLogManager
import ru.gs.sscclient.widget.SimpleSnackbar

abstract class FragmentWithAuthInterAction : DaggerFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
    }

    protected val interActor: AuthInterActor
        get() {
            // Checked on every read, so a read before attach or from a host without the interface
            // throws instead of returning null.
            if (activity !is AuthInterActor) {
                throw IllegalStateException("Your activity must implement AuthInterActor interface")
            }
            return activity as AuthInterActor
        }

    /**
     * Builds a new snackbar on each read, so callers should keep the returned instance; it is null
     * when the preference check is false.
     */
    val diagnosticSnack: SimpleSnackbar?
        get() {
            if (TimeLogManager.isDiagnosticsProcessPref()) {
                val ss = SimpleSnackbar(requireContext())
                ss.setOnClickListener { startActivity(DiagnosticSmsActivity.getIntent(requireActivity())) }
                ss.setText(getString(R.string.disgnostic_sms_snackbar_text))
                ss.setButtonText(getString(R.string.disgnostic_sms_snackbar_btn_text))
                return ss
            }
            return null
        }
}
