package ru.gs.sscclient.ui.signin.reportAboutProblem

import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.ViewSwitcher
import diagnosticsstub.DiagnosticsServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import ru.gs.sscclient.AppFlow
import ru.gs.sscclient.R
import ru.gs.sscclient.arch.data.smsDiagnostics.Geo4meRest
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.signin.AuthActivity
import stubserver.StubServer

/**
 * From the code screen: a wrong code brings the "no SMS" help, which sends the code again; after the second
 * attempt the problem report is offered; its form refuses a blank name, then the report goes to the SMS diagnostics
 * service (its stand-in, through the diagnostics.base.url setting) and the confirmation screen shows it.
 */
@RunWith(RobolectricTestRunner::class)
class ReportAboutProblemTest {

    private lateinit var server: StubServer
    private lateinit var diagnostics: DiagnosticsServer

    @Before
    fun setUp() {
        server = AppFlow.startServer()
        diagnostics = DiagnosticsServer.start(0)
        System.setProperty(Geo4meRest.BASE_URL_PROPERTY, diagnostics.baseUrl())
        ShadowLog.clear()
    }

    @After
    fun tearDown() {
        System.clearProperty(Geo4meRest.BASE_URL_PROPERTY)
        TimeLogManager.deInit()
        diagnostics.close()
        server.stop()
        AppAccount.resetSingleton()
    }

    @Test
    fun noSmsHelpSendsTheCodeAgain_theProblemReportReachesTheDiagnosticsService() {
        val auth = AppFlow.openSignIn()
        auth.findViewById<EditText>(R.id.server_enter_edit_text).setText(server.baseUrl())
        auth.findViewById<View>(R.id.continue_button).performClick()
        AppFlow.idleUntil(what = "the phone entry") { auth.findViewById<View>(R.id.phone_number_edit_text) != null }
        auth.findViewById<EditText>(R.id.phone_number_edit_text).setText("+79001234567")
        auth.findViewById<View>(R.id.next_button).performClick()
        // The first code request reaching the diagnostics service marks that the code screen is up
        // and a code has been sent.
        AppFlow.idleUntil(what = "the code request logged at the diagnostics service") { diagnostics.requests.size == 1 }

        // A wrong code: the problem area replaces the timer, with the "no SMS" help.
        typeWrongCode(auth)
        // The no_code_btn lives in the problem area, which typeWrongCode has just waited for.
        auth.findViewById<View>(R.id.no_code_btn).performClick()
        val help = AppFlow.startNext(auth, NoSmsFaqActivity::class.java)
        assertTrue(help.findViewById<TextView>(R.id.top_text).text.contains("+79001234567"))
        help.findViewById<View>(R.id.next_step).performClick()
        // The help screen finishes once it has asked for the code again.
        AppFlow.idleUntil(what = "the code sent again") { help.isFinishing }
        // Two FirebaseAuth log lines with the number are expected: the first send and the resend.
        assertEquals(2, ShadowLog.getLogsForTag("FirebaseAuth").count { it.msg.contains("+79001234567") })
        AppFlow.idleUntil(what = "the second code request at the diagnostics service") { diagnostics.requests.size == 2 }
        // Robolectric does not deliver a finished activity's result by itself, so the help's
        // result code and intent are passed to auth here.
        shadowOf(auth).receiveResult(help.intent, shadowOf(help).resultCode, shadowOf(help).resultIntent)

        // The second attempt fails too: now the problem report is offered.
        typeWrongCode(auth)
        // After the second wrong code, the problem area offers the report button as well.
        assertEquals(View.VISIBLE, auth.findViewById<View>(R.id.report_about_problem).visibility)
        auth.findViewById<View>(R.id.report_about_problem).performClick()
        val report = AppFlow.startNext(auth, ReportAboutProblemActivity::class.java)
        // The contact field is prefilled with the number's digits, without the plus.
        assertEquals("79001234567", report.findViewById<EditText>(R.id.contact_for_feedback_edit_text).text.toString())

        report.findViewById<View>(R.id.send_data_btn).performClick()
        // Sending with an empty name only shows the name error; the same activity stays on screen.
        assertEquals(View.VISIBLE, report.findViewById<View>(R.id.error_user_name_text).visibility)

        report.findViewById<EditText>(R.id.user_name_edit_text).setText("Pavel")
        report.findViewById<EditText>(R.id.comment_edit_text).setText("no SMS arrives")
        report.findViewById<View>(R.id.send_data_btn).performClick()
        val confirmation = AppFlow.startNext(report, DiagnosticSmsActivity::class.java)
        val text = confirmation.findViewById<TextView>(R.id.top_text).text.toString()
        // The text is passed as the assertion message so that a failure shows what the screen
        // said.
        assertTrue(text, text.startsWith("Pavel,") && text.contains("+79001234567"))

        val sent = diagnostics.requests.last()
        assertEquals("Pavel", sent.get("userName").asString)
        assertEquals("no SMS arrives", sent.get("comment").asString)
        // The report carries the base URL of the server the user was signing in to.
        assertEquals(server.baseUrl(), sent.get("server").asString)
    }

    private fun typeWrongCode(auth: AuthActivity) {
        // The code is the text after the last ": " of the newest FirebaseAuth log line; for
        // example "... : 123456" gives "123456". Taking the last line means that after the resend
        // the new code is the one avoided.
        val code = ShadowLog.getLogsForTag("FirebaseAuth").last().msg.substringAfterLast(": ")
        auth.findViewById<EditText>(R.id.code_edit_text).setText(if (code == "000000") "111111" else "000000")
        // Child 1 of the switcher is the problem area that replaces the timer after a wrong code.
        AppFlow.idleUntil(what = "the problem area") {
            auth.findViewById<ViewSwitcher>(R.id.phone_entering_switcher).displayedChild == 1
        }
    }
}
