package ru.gs.sscclient.ui.signin

import android.os.Looper
import androidx.lifecycle.LiveData
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.PhoneAuthOptions
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import ru.gs.sscclient.domain.auth.AuthenticateUseCase
import ru.gs.sscclient.domain.auth.SignInPackage
import ru.gs.sscclient.domain.auth.SignInWithCredentialUseCase
import ru.gs.sscclient.domain.auth.VerifyPackage
import ru.gs.sscclient.domain.auth.VerifyPhoneCode
import ru.gs.sscclient.domain.auth.VerifyPhoneNumberUseCase
import ru.gs.sscclient.domain.auth.VerifyPhoneNumberUseCaseParameters
import ru.gs.sscclient.domain.logout.LogOutUseCase
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.base.auth.AccountInteractDelegateImpl
import ru.gs.sscclient.ui.signin.authwithpassword.AuthWithPasswordViewModel
import ru.gs.sscclinet.shared.result.Result
import stubserver.StubServer

/**
 * J05 and J04 against the server stand-in: login and password through AuthWithPasswordViewModel,
 * and phone + SMS code through the sign-in service stand-in, then /rest/authentication.
 */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer.start(0)
        ShadowLog.clear()
    }

    @After
    fun tearDown() {
        server.stop()
        AppAccount.resetSingleton()
    }

    private fun delegate() = AccountInteractDelegateImpl(
        AuthenticateUseCase(Dispatchers.IO), LogOutUseCase(Dispatchers.IO)
    )

    @Test
    fun loginAndPasswordSignInMakesTheAccountActive_wrongPasswordDoesNot() {
        val viewModel = AuthWithPasswordViewModel(delegate())
        val errors = viewModel.getErrorMessage()
        errors.observeForever { }
        viewModel.authDone.observeForever { }

        viewModel.onEnterBtnClicked(server.baseUrl(), "worker", "not-the-password")
        assertNotNull(awaitValue(errors))
        assertEquals(null, AppAccount.get())

        viewModel.onEnterBtnClicked(server.baseUrl(), "worker", "worker")
        val done = awaitValue(viewModel.authDone)
        assertNotNull(done)
        val account = AppAccount.get()
        assertEquals("worker", account.login)
        assertTrue(account.isActive)
    }

    @Test
    fun phoneSignInAcceptsOnlyTheSentCode() {
        val phone = "+79001234567"
        val verify = VerifyPhoneNumberUseCase()
        verify.observe().observeForever { }
        verify.execute(VerifyPhoneNumberUseCaseParameters(phone, PhoneAuthOptions.newBuilder()))
        val sent = awaitValue(verify.observe()) { it is Result.Success } as Result.Success<VerifyPackage>
        assertEquals(VerifyPhoneCode.VERIFICATION_ID_WAS_RECEIVED, sent.data.verifyPhoneCode)
        val code = ShadowLog.getLogsForTag("FirebaseAuth").last().msg.substringAfterLast(": ")
        val wrongCode = if (code == "000000") "111111" else "000000"

        val signIn = SignInWithCredentialUseCase()
        signIn.observe().observeForever { }
        signIn.execute(SignInPackage(wrongCode, server.baseUrl(), phone, null, sent.data.verificationId))
        assertTrue(awaitValue(signIn.observe()) { it !is Result.Loading } is Result.Error)

        signIn.execute(SignInPackage(code, server.baseUrl(), phone, null, sent.data.verificationId))
        val user = (awaitValue(signIn.observe()) { it !is Result.Loading } as Result.Success<FirebaseUser>).data

        // As the code screen signs in: login = phone digits, password = the sign-in service's id.
        val accounts = delegate()
        accounts.authResult.observeForever { }
        accounts.auth(server.baseUrl(), phone.removePrefix("+"), user.uid)
        val result = awaitValue(accounts.authResult) { it !is Result.Loading }
        assertTrue(result.toString(), result is Result.Success)
        assertEquals("79001234567", AppAccount.get().login)
    }

    /** Runs the main looper until [live] holds a value that [accept]s (10 s at most). */
    private fun <T> awaitValue(live: LiveData<T>, accept: (T) -> Boolean = { true }): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val value = live.value
            if (value != null && accept(value)) return value
            Thread.sleep(20)
        }
        throw AssertionError("no value in time: ${live.value}")
    }
}
