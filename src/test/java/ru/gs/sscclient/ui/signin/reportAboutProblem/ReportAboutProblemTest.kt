package ru.gs.sscclient.ui.signin.reportAboutProblem

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.gs.sscclient.R

/**
 * J07: the problem report form checks every field before anything is sent, and once the report
 * was accepted the confirmation screen shows the name and number TimeLogManager stored.
 * Nothing here reaches the diagnostics server: the form is only submitted with blank fields.
 */
@RunWith(RobolectricTestRunner::class)
class ReportAboutProblemTest {

    private val phone = 79001234567L

    @After
    fun tearDown() {
        TimeLogManager.deInit()
    }

    private fun attempt() = TimeLogPost(phone, "device", 0L, "http://127.0.0.1:1/", "koscomi")

    @Test
    fun blankFieldsShowBothErrorsAndSendNothing() {
        TimeLogManager.timeLogPost = attempt()
        val intent = ReportAboutProblemActivity.getIntent(RuntimeEnvironment.getApplication(), "http://127.0.0.1:1/")
        val activity = Robolectric.buildActivity(ReportAboutProblemActivity::class.java, intent).setup().get()

        assertTrue(activity.findViewById<TextView>(R.id.top_text).text.contains(phone.toString()))
        val contact = activity.findViewById<EditText>(R.id.contact_for_feedback_edit_text)
        assertEquals(phone.toString(), contact.text.toString())

        contact.setText("")
        activity.findViewById<View>(R.id.send_data_btn).performClick()

        val nameError = activity.findViewById<TextView>(R.id.error_user_name_text)
        val contactError = activity.findViewById<TextView>(R.id.error_contact_for_feedback_edit_text)
        assertEquals(View.VISIBLE, nameError.visibility)
        assertEquals(View.VISIBLE, contactError.visibility)
        assertEquals(
            activity.getString(R.string.field_info, activity.findViewById<EditText>(R.id.user_name_edit_text).hint),
            nameError.text.toString()
        )
        // Nothing was prepared for sending, and the attempt is still pending.
        assertFalse(TimeLogManager.isDiagnosticsProcessPref())
        assertEquals(phone, TimeLogManager.getPhoneNumber())
    }

    @Test
    fun acceptedReportIsRememberedAndShownOnTheConfirmationScreen() {
        TimeLogManager.timeLogPost = attempt()
        TimeLogManager.setInputDataForPatch("Ann", "ann@example.org", "no code", "http://127.0.0.1:1/", "koscomi")
        assertEquals(phone, TimeLogManager.timeLogPutInputData.phone)
        TimeLogManager.userGaveAgreement()
        assertTrue(TimeLogManager.isDiagnosticsProcessPref())

        val controller = Robolectric.buildActivity(
            DiagnosticSmsActivity::class.java, DiagnosticSmsActivity.getIntent(RuntimeEnvironment.getApplication())
        ).setup()
        val text = controller.get().findViewById<TextView>(R.id.top_text).text.toString()
        assertTrue(text, text.startsWith("Ann,"))
        assertTrue(text, text.contains("+$phone"))

        controller.get().onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).resultCode)

        TimeLogManager.deInit()
        assertFalse(TimeLogManager.isDiagnosticsProcessPref())
        assertEquals(-1L, TimeLogManager.getPhoneNumber())
    }
}
