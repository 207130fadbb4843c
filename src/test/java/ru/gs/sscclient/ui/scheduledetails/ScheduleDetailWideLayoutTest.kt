package ru.gs.sscclient.ui.scheduledetails

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.gs.layerobjectslib.domain.NetworkUtils
import ru.gs.sscclient.R
import ru.gs.sscclient.arch.data.schedules.DefaultSchedulesRepository
import ru.gs.sscclient.arch.remote.schedules.UiSchedule
import ru.gs.sscclient.databinding.DetailScheduleFragmentBinding
import ru.gs.sscclient.databinding.DetailScheduleFragmentBindingSw800dpImpl
import ru.gs.sscclient.domain.auth.AuthenticateUseCase
import ru.gs.sscclient.domain.logout.LogOutUseCase
import ru.gs.sscclient.domain.scheduledetail.DeleteScheduleUseCase
import ru.gs.sscclient.domain.scheduledetail.EnableScheduleUseCase
import ru.gs.sscclient.domain.scheduledetail.UpdateScheduleUseCase
import ru.gs.sscclient.domain.scheduledetail.UpdateTemplatesUseCase
import ru.gs.sscclient.domain.scheduledetail.UpdateTimesUseCase
import ru.gs.sscclient.domain.scheduledetail.UpdateTitleUseCase
import ru.gs.sscclient.domain.scheduledetail.UpdateWorkTImeUseCase
import ru.gs.sscclient.domain.scheduledetail.calendar.AddNewDayToCalendarUseCase
import ru.gs.sscclient.domain.scheduledetail.calendar.LoadCurrentMonthUseCase
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.base.auth.AccountInteractDelegateImpl
import ru.gs.sscclient.ui.signin.authwithpassword.AuthWithPasswordViewModel
import stubserver.StubServer

/**
 * On a wide screen the schedule details inflate the sw800dp layout; its buttons hand the
 * schedule's numeric id to the view model (template creation and the template list).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
class ScheduleDetailWideLayoutTest {

    private val server = StubServer.start(0)

    @After
    fun tearDown() {
        server.stop()
        AppAccount.resetSingleton()
    }

    @Test
    fun wideLayoutButtonsPassTheScheduleId() {
        val signIn = AuthWithPasswordViewModel(
            AccountInteractDelegateImpl(AuthenticateUseCase(Dispatchers.IO), LogOutUseCase(Dispatchers.IO))
        )
        signIn.authDone.observeForever { }
        signIn.onEnterBtnClicked(server.baseUrl(), "worker", "worker")
        val deadline = System.currentTimeMillis() + 10_000
        while (signIn.authDone.value == null && System.currentTimeMillis() < deadline) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val repository = DefaultSchedulesRepository()
        val viewModel = ScheduleDetailViewModel(
            NetworkUtils(RuntimeEnvironment.getApplication()), UpdateTitleUseCase(repository),
            UpdateTemplatesUseCase(repository), UpdateWorkTImeUseCase(repository),
            EnableScheduleUseCase(repository), UpdateTimesUseCase(repository), DeleteScheduleUseCase(repository),
            LoadCurrentMonthUseCase(repository), AddNewDayToCalendarUseCase(repository),
            UpdateScheduleUseCase(repository)
        )
        viewModel.setSchedule(UiSchedule(id = 42L, title = "Night round"))

        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val binding = DataBindingUtil.inflate<DetailScheduleFragmentBinding>(
            LayoutInflater.from(context), R.layout.detail_schedule_fragment, null, false
        )
        assertTrue(binding is DetailScheduleFragmentBindingSw800dpImpl)
        binding.viewModel = viewModel
        binding.executePendingBindings()
        assertEquals("Night round", binding.scheduledNameTv.text.toString())

        binding.createTemplatesButton.performClick()
        assertEquals(42L, viewModel.createTemplateAction.value!!.peekContent())
        binding.templatesField.performClick()
        assertEquals(42L, viewModel.openAllTemplatesAction.value!!.peekContent())
    }
}
