/*
 * Collects a name, a feedback contact and a comment for a problem report, then sends them through
 * TimeLogManager. onCreate requires a server URL extra, pre-fills the header and contact field
 * with the phone number, and wires validation and sending. A successful send opens
 * DiagnosticSmsActivity for a result, and its return finishes this screen with RESULT_OK. A
 * failure only closes the progress dialog with the error message.
 */
package ru.gs.sscclient.ui.signin.reportAboutProblem

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import ru.gs.sscclient.R
import ru.gs.sscclient.fragments.ProgressDialogFragment
import ru.gs.sscclient.ui.base.MapMobileActivity

class ReportAboutProblemActivity : MapMobileActivity() {

    /**
     * Set in onCreate from the SERVER_URL extra and read when the data is sent.
     */
    private lateinit var serverUrl: String

    companion object {
        /**
         * Builds the only intent this activity accepts; onCreate throws if the SERVER_URL extra is
         * missing.
         */
        @JvmStatic
        fun getIntent(context: Context, serverUrl: String): Intent {
            val intent = Intent(context, ReportAboutProblemActivity::class.java)
            intent.putExtra("SERVER_URL", serverUrl)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Phones are locked to portrait; devices flagged by the isTablet resource keep free
        // rotation.
        if (!resources.getBoolean(R.bool.isTablet)) requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        serverUrl = intent.getStringExtra("SERVER_URL") ?: throw IllegalArgumentException("Не передан url")

        setContentView(R.layout.fragment_info_report_about_problem_sms)

        findViewById<TextView>(R.id.top_text).text = String.format(
                findViewById<TextView>(R.id.top_text).text.toString(),
                TimeLogManager.getPhoneNumber()
        )
        setDefaultParams()
        setClickListeners()
        setTextChangedListeners()
    }

    private fun setDefaultParams(){
        // The contact field starts non-blank, so it passes validation unless the user clears it.
        findViewById<EditText>(R.id.contact_for_feedback_edit_text).setText(TimeLogManager.getPhoneNumber().toString())
    }

    private fun setClickListeners(){
        findViewById<Button>(R.id.send_data_btn).setOnClickListener{ sendDataBtnClick() }
    }

    private fun setTextChangedListeners(){
        // Each watcher is bound to the error text of its own field, so typing clears only that
        // field's error.
        findViewById<EditText>(R.id.user_name_edit_text).addTextChangedListener(
                LocalTextWatcher(textView = findViewById(R.id.error_user_name_text))
        )
        findViewById<EditText>(R.id.contact_for_feedback_edit_text).addTextChangedListener(
                LocalTextWatcher(textView = findViewById(R.id.error_contact_for_feedback_edit_text))
        )
    }

    // Hides the error text as soon as the user types into the field
    class LocalTextWatcher(private val textView: TextView) : TextWatcher {

        override fun afterTextChanged(editable: Editable) {}
        override fun beforeTextChanged(cs: CharSequence?, start: Int, count: Int, after: Int) {}
        /**
         * count is the number of inserted characters, so a pure deletion (count 0) leaves the
         * error visible. The reset is posted to run after the current change is handled.
         */
        override fun onTextChanged(cs: CharSequence?, start: Int, before: Int, count: Int) {
            if (count != 0 && textView.text.isNotBlank()) {
                textView.post {
                    textView.setText("")
                    textView.visibility = View.GONE
                    textView.postInvalidate()
                }
            }
        }
    }

    private fun sendDataBtnClick(){
        if (isVerificationFieldsCompleteSuccessful()) {
            // The send starts before the progress dialog is shown; its callbacks come back on the
            // main thread, once the dialog is in place.
            prepareAndSendData()
            ProgressDialogFragment.showProgressDialog(
                    fragmentManager = supportFragmentManager,
                    massage = this.getString(R.string.sending_contact_data),
                    fromBlink = false
            )
        }
    }

    private fun checkFieldFilled(activity: ReportAboutProblemActivity, editText: EditText, textView: TextView): Boolean{
        // A field holding only whitespace counts as empty; the error is built from the field_info
        // template with the field's hint.
        return if (editText.text.isBlank()){
            textView.visibility = View.VISIBLE
            val massage = activity.getString(R.string.field_info)
            textView.text = String.format(massage, editText.hint)
            false
        }else true
    }

    private fun isVerificationFieldsCompleteSuccessful(): Boolean{
        // The non-short-circuit and evaluates both checks, so both errors can appear at once; with
        // && an empty name would hide the contact field's error.
        return checkFieldFilled(
                activity = this,
                editText = findViewById(R.id.user_name_edit_text),
                textView = findViewById(R.id.error_user_name_text)
        ) and checkFieldFilled(
                activity = this,
                editText = findViewById(R.id.contact_for_feedback_edit_text),
                textView = findViewById(R.id.error_contact_for_feedback_edit_text)
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code is checked, so any return from DiagnosticSmsActivity, including a
        // cancel, finishes this screen with RESULT_OK.
        if (requestCode == DiagnosticSmsActivity.DIAGNOSTIC_SMS_ACTIVITY_CLOSE){
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun prepareAndSendData() {
        // The field values, the server URL and a fixed appType are stored in TimeLogManager before
        // putData is called.
        TimeLogManager.setInputDataForPatch(
                name = findViewById<EditText>(R.id.user_name_edit_text).text.toString(),
                feedbackChannel = findViewById<EditText>(R.id.contact_for_feedback_edit_text).text.toString(),
                comment = findViewById<EditText>(R.id.comment_edit_text).text.toString(),
                server = serverUrl,
                appType = "demo_user"
        )
        println("demo_user")
        TimeLogManager.putData(object : TimeLogSend {
            override fun onSuccess() {
                // The diagnostic screen is started for a result, and its return reaches
                // onActivityResult above.
                startActivityForResult(DiagnosticSmsActivity.getIntent(this@ReportAboutProblemActivity), DiagnosticSmsActivity.DIAGNOSTIC_SMS_ACTIVITY_CLOSE)
                ProgressDialogFragment.closeProgressDialogSuccessfully(supportFragmentManager)
            }
            override fun onFailure(t: Throwable) {
                // The form stays open with its input, so the user can press send again.
                ProgressDialogFragment.closeProgressDialog(supportFragmentManager, this@ReportAboutProblemActivity, t.message)
            }
        })
    }
}
