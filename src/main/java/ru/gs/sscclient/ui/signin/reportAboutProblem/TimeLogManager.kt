/*
 * Counts sign-in attempts per phone number and reports each one to a remote time-log service, so
 * the app can offer a problem report after repeated tries. Each sendPhoneToServer call builds a
 * new TimeLogPost, bumps the counter and posts it. Then setInputDataForPatch and putData send the
 * user's details for that phone, and a server reply makes userGaveAgreement store the phone and
 * name in the diagnostic preferences. successLogin posts a verification record, and its reply runs
 * deInit, which clears the post, the counter and the stored keys. All state lives in this
 * singleton's mutable fields.
 */
package ru.gs.sscclient.ui.signin.reportAboutProblem

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import kotlin.LazyThreadSafetyMode
import ru.gs.mapinformer.reportAboutProblem.Device
import ru.gs.sscclient.MyApp
import ru.gs.sscclient.arch.data.smsDiagnostics.Geo4meRest
import ru.gs.sscclient.utils.logs.FileLog

object TimeLogManager {

    /**
     * Counts posts for the current number. It goes back to 0 when the number changes, in
     * resetAttemptCount, and in deInit.
     */
    var attemptLoginCount = 0

    var timeLogPost: TimeLogPost? = null
    lateinit var timeLogPutInputData: TimeLogPutInputData


    val USER_PHONE_NUMBER = "USER_PHONE_NUMBER"
    /**
     * The last phone posted, with -1 before any post. sendPhoneToServer compares against it to
     * decide whether to restart the count. deInit leaves it as it is.
     */
    var number = -1L
    val USER_NAME = "USER_NAME"
    val IS_DIAGNOSTICS_PROCESS = "IS_DIAGNOSTICS_PROCESS"
    val ID_FROM_POST_REQUEST = "ID_FROM_POST_REQUEST"
    /**
     * With 2, the report button shows from the second post for the same number onward.
     */
    val MAX_ATTEMPT_LOGIN_COUNT = 2

    val compositeDisposable: CompositeDisposable by lazy(LazyThreadSafetyMode.PUBLICATION) { CompositeDisposable() }

    fun clear() {
        compositeDisposable.clear()
    }

    /**
     * Removes the phone, diagnostics-process and id keys, but USER_NAME stays stored.
     */
    fun deInit() {
        timeLogPost = null
        resetAttemptCount()
        val editor = MyApp.getDiagnosticPrefs().edit()
        editor.remove(USER_PHONE_NUMBER)
        editor.remove(IS_DIAGNOSTICS_PROCESS)
        editor.remove(ID_FROM_POST_REQUEST)
        editor.apply()
    }

    @JvmStatic
    fun sendPhoneToServer(phone: String, server: String) {
        // Keeps only what follows the first '+', so "+79001234567" becomes 79001234567. A string
        // with no '+' is parsed whole, and any non-digit left throws NumberFormatException.
        sendPhoneToServer(phone.substringAfter("+").toLong(), server)
    }

    fun sendPhoneToServer(phone: Long, server: String) {
        timeLogPost = null
        // Example: posting A twice gives counts 1 and 2. Posting B next resets the count to 0
        // before the increment, so it becomes 1.
        if (phone != number) {
            number = phone
            attemptLoginCount = 0
        }
        timeLogPost =
            TimeLogPost(
                phone = phone,
                platform = Device.information,
                date = Calendar.getInstance().time.time,
                server = server,
                appType = "koscomi"
            )
        attemptLoginCount++
        sendData()
    }

    fun resetAttemptCount() {
        attemptLoginCount = 0
    }

    @JvmStatic
    fun isTimeShowReportAboutProblemBtn(): Boolean {
        // True once the count reaches the threshold, and it stays true until a reset or a new
        // number.
        return attemptLoginCount >= MAX_ATTEMPT_LOGIN_COUNT
    }

    fun setInputDataForPatch(
        name: String,
        feedbackChannel: String,
        comment: String,
        server: String,
        appType: String
    ) {
        // Takes the phone from the current timeLogPost, so call this after sendPhoneToServer, or
        // -1 is stored. putData and saveName need this to have run, since the field is lateinit.
        timeLogPutInputData = TimeLogPutInputData(getPhoneNumber())
        timeLogPutInputData.userName = name
        timeLogPutInputData.feedbackChannel = feedbackChannel
        timeLogPutInputData.comment = comment
        timeLogPutInputData.server = server
        timeLogPutInputData.appType = appType
    }

    @JvmStatic
    fun isDiagnosticsProcessPref(): Boolean {
        // -1 means no phone is stored. savePhoneNumber writes the key and deInit removes it.
        val phoneNumber = MyApp.getDiagnosticPrefs().getLong(USER_PHONE_NUMBER, -1)
        return phoneNumber != -1L
    }

    fun savePhoneNumber() {
        if (timeLogPost != null) {
            val editor = MyApp.getDiagnosticPrefs().edit()
            // commit writes synchronously, while deInit uses the asynchronous apply.
            editor.putLong(USER_PHONE_NUMBER, timeLogPost!!.phone)
            editor.commit()
        }

    }

    fun saveName() {
        timeLogPutInputData.let {
            val editor = MyApp.getDiagnosticPrefs().edit()
            editor.putString(USER_NAME, it.userName)
            editor.commit()
        }
    }

    fun getPrefPhoneNumber(): Long {
        return MyApp.getDiagnosticPrefs().getLong(USER_PHONE_NUMBER, -1).also {
            FileLog.d("TLM PrefNumber  $it")
        }
    }

    fun getPhoneNumber(): Long {
        return (timeLogPost?.phone ?: -1L).also {
            FileLog.d("TLM Number $it")
        }
    }

    fun getName(): String {
        // Returns "%username%" when no name has been saved.
        return MyApp.getDiagnosticPrefs().getString(USER_NAME, "%username%")!!
    }

    fun userGaveAgreement() {
        FileLog.d("TimeLogManager save: userGaveAgreement")
        savePhoneNumber()
        saveName()
    }

    fun sendData() {
        FileLog.d("TLM POST: $timeLogPost")
        // Needs timeLogPost to be set, as sendPhoneToServer does just before this call. Results
        // are delivered on the main thread and are only logged.
        Geo4meRest().geo4MeApiService.sendTimeLog(timeLogPost!!)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .cache()
            .subscribe(object : Observer<TimeLogPostAnswer> {
                // Holds the subscription so that the terminal callbacks can dispose it.
                var disposable: Disposable? = null
                override fun onComplete() {
                    FileLog.d("TLM SubscriberPost:    onCompleted")
                    disposable?.dispose()
                }

                override fun onSubscribe(d: Disposable) {
                    this.disposable = d
                }

                override fun onNext(t: TimeLogPostAnswer) {
                    FileLog.d("TLM SubscriberPost:     onNext $t")

                }

                override fun onError(e: Throwable) {
                    FileLog.d("TLM SubscriberPost:     onError $e")
                    disposable?.dispose()
                }
            })
    }


    fun putData(callback: TimeLogSend) {
        FileLog.d("TLM putData  $timeLogPutInputData")
        Geo4meRest().geo4MeApiService.putPersonData(timeLogPutInputData)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<PutAnswer> {
                var disposable: Disposable? = null
                override fun onComplete() {
                    FileLog.d("TLM SubscriberPut onCompleted")
                    // Runs the success callback, then clears the post so getPhoneNumber falls back
                    // to -1.
                    callback.onSuccess()
                    timeLogPost = null
                    disposable?.dispose()
                }

                override fun onSubscribe(d: Disposable) {
                    this.disposable = d
                }

                override fun onNext(t: PutAnswer) {
                    FileLog.d("TLM SubscriberPut  onNext $t.")
                    // Saves the phone and name on the server's answer. savePhoneNumber still finds
                    // timeLogPost here because onComplete clears it only afterwards.
                    userGaveAgreement()
                }

                override fun onError(e: Throwable) {
                    FileLog.d("TLM SubscriberPut onError $e")
                    callback.onFailure(e)
                    disposable?.dispose()
                }
            })
    }

    @JvmStatic
    fun successLogin(phone: String, server: String) {
        // Parsed the same way as the String overload of sendPhoneToServer.
        val phone = phone.substringAfter("+").toLong()
        Geo4meRest().geo4MeApiService
            .timeLogVerifications(
                TimeLogVerifications(
                    phone,
                    Device.information,
                    server = server,
                    date = Calendar.getInstance().time.time,
                    appType = "koscomi"
                )
            )
            .subscribeOn(Schedulers.newThread())
            .subscribe(object : Observer<TimeLogVerifications> {
                var disposable: Disposable? = null
                override fun onComplete() {
                    FileLog.d("TLM getSubscriberVer onCompleted")
                    disposable?.dispose()
                }

                override fun onSubscribe(d: Disposable) {
                    this.disposable = d
                }

                override fun onNext(t: TimeLogVerifications) {
                    TimeLogManager.deInit()
                    FileLog.d("TLM getSubscriberVer onNext $t")
                }

                override fun onError(e: Throwable) {
                    FileLog.d("TLM getSubscriberVer onError $e")
                    disposable?.dispose()
                }
            })
        // Runs straight after subscribing, before any reply arrives, so it logs the stored number
        // from before deInit.
        FileLog.d("TLM successLogin $phone == ${getPrefPhoneNumber()}")
    }
}
