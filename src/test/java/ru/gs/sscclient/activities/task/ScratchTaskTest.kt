package ru.gs.sscclient.activities.task

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LiveData
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.gs.sscclient.R
import ru.gs.sscclient.domain.auth.AuthenticateUseCase
import ru.gs.sscclient.domain.logout.LogOutUseCase
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.MainActivity
import ru.gs.sscclient.ui.base.auth.AccountInteractDelegateImpl
import ru.gs.sscclient.ui.signin.authwithpassword.AuthWithPasswordViewModel
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class ScratchTaskTest {
    lateinit var server: StubServer

    @After fun tearDown() { server.stop(); AppAccount.resetSingleton() }

    fun signIn(login: String): MainActivity {
        org.robolectric.shadows.ShadowLog.stream = null
        server = StubServer.start(0)
        val signIn = AuthWithPasswordViewModel(AccountInteractDelegateImpl(AuthenticateUseCase(Dispatchers.IO), LogOutUseCase(Dispatchers.IO)))
        signIn.authDone.observeForever { }
        signIn.onEnterBtnClicked(server.baseUrl(), login, login)
        idleUntil(what = "auth") { signIn.authDone.value != null }
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra(MainActivity.EXTRA_NAVIGATION_ID, R.id.navigation_load_catalogs)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idleUntil(20_000, "catalogs") { ru.gs.sscclient.MyApp.getCatalogPrefs().getBoolean("CATALOGS_LOAD_FINISH_WITH_SUCCESS TIME", false) }
        return main
    }

    fun idleUntil(timeoutMs: Long = 10_000, what: String = "", condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }
    fun currentDestination(activity: MainActivity): Int? {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as androidx.navigation.fragment.NavHostFragment
        return host.navController.currentDestination?.id
    }
    fun dump(v: View, depth: Int = 0) {
        val id = if (v.id > 0) try { v.resources.getResourceEntryName(v.id) } catch (e: Exception) { "?" } else ""
        val txt = if (v is TextView) " '" + v.text + "'" else ""
        println("  ".repeat(depth) + v.javaClass.simpleName + " " + id + txt + (if (v.visibility != View.VISIBLE) " [hidden]" else "") + (if (!v.isEnabled) " [disabled]" else ""))
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }

    fun <T : View> find(root: View, cls: Class<T>, pred: (T) -> Boolean = { true }): T? {
        if (cls.isInstance(root) && pred(cls.cast(root))) return cls.cast(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), cls, pred)?.let { return it }
        return null
    }
    fun serverGet(path: String): String {
        val url = java.net.URL(server.baseUrl().trimEnd('/') + "/rest/" + path + "?token=" + AppAccount.get().token)
        return url.openStream().bufferedReader().readText()
    }

    @Test fun open() {
        val main = signIn("admin")
        val ctl = Robolectric.buildActivity(TaskActivity::class.java,
            TaskActivity.getTaskIntent(main, 101, true, false, false))
        val task = ctl.get()
        runCatching { ctl.setup() }.exceptionOrNull()?.printStackTrace(System.out)
        val vmf = TaskActivity::class.java.getDeclaredField("viewModel").apply { isAccessible = true }
        val vm = vmf.get(task)
        val rf = TaskViewModel::class.java.getDeclaredField("downloadTaskResult").apply { isAccessible = true }
        (rf.get(vm) as LiveData<Any?>).observeForever { r -> println("RESULT " + r); if (r is ru.gs.sscclinet.shared.result.Result.Error) r.exception.printStackTrace(System.out) }
        runCatching { idleUntil(5000, "x") { false } }
        dump(task.window.decorView)
        val main2 = task.findViewById<ViewGroup>(R.id.ll_main_container)
        val title = find(main2, android.widget.EditText::class.java)!!
        println("TITLE enabled=" + title.isEnabled)
        title.setText("Pothole on Main street, fenced")
        shadowOf(Looper.getMainLooper()).idle()
        val upload = Robolectric.buildService(ru.gs.sscclient.service.UploadTasksService::class.java).create().get()
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
            android.content.ComponentName(RuntimeEnvironment.getApplication(), ru.gs.sscclient.service.UploadTasksService::class.java), upload.onBind(null))
        val send = find(task.window.decorView, androidx.appcompat.view.menu.ActionMenuItemView::class.java)!!
        send.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        println("FINISHING " + task.isFinishing)
        val svc = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        println("SERVICE " + svc)
        if (svc != null) {
            upload.onStartCommand(svc, 0, 1)
            runCatching { idleUntil(10000, "upload") { serverGet("news/101").contains("fenced") } }
            println("SERVER " + serverGet("news/101").take(600))
        }
        org.robolectric.shadows.ShadowDialog.getShownDialogs().forEach { d -> println("DIALOG"); dump(d.window!!.decorView) }
        ru.gs.sscclient.utils.logs.FileLog.getLastLine(60).filter { it.contains(" E ") }.forEach { println("LOG " + it) }
    }
}
