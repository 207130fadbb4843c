/*
 * Shows the screen opened after a report is sent successfully. It fills the header template with
 * the name and phone number from TimeLogManager, and offers a button that calls the support
 * number. Pressing back returns RESULT_OK to the caller.
 */
package ru.gs.sscclient.ui.signin.reportAboutProblem

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.widget.Button
import android.widget.TextView

import ru.gs.sscclient.MyApp
import ru.gs.sscclient.R
import ru.gs.sscclient.ui.base.MapMobileActivity

class DiagnosticSmsActivity : MapMobileActivity() {

    companion object {
        /**
         * Request code the caller passes to startActivityForResult; ReportAboutProblemActivity
         * finishes itself when a result for this code comes back.
         */
        const val DIAGNOSTIC_SMS_ACTIVITY_CLOSE = 99
        fun getIntent(context: Context): Intent {
            return Intent(context, DiagnosticSmsActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!resources.getBoolean(R.bool.isTablet)) requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.activity_diagnostic_sms)
        // The layout's top_text is a format template: its placeholders receive the name and the
        // phone number prefixed with "+".
        findViewById<TextView>(R.id.top_text).text = String.format(
                findViewById<TextView>(R.id.top_text).text.toString(),
                TimeLogManager.getName(),
                "+" + TimeLogManager.getPrefPhoneNumber()
        )
        findViewById<Button>(R.id.make_call).setOnClickListener{
            MyApp.getInstance().makeCall(getString(R.string.company_support_phone))
        }
    }

    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }
}
