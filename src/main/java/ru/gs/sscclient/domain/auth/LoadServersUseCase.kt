package ru.gs.sscclient.domain.auth

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ru.gs.sscclient.arch.data.receive.ConfigurationAnswer
import ru.gs.sscclient.arch.remote.RestFactory
import ru.gs.sscclient.domain.MediatorUseCase
import ru.gs.sscclient.ui.signin.changeserver.serverlist.ServersListFragment
import ru.gs.sscclient.utils.logs.FileLog
import ru.gs.sscclinet.shared.result.Result

class LoadServersUseCase @Inject constructor() : MediatorUseCase<String, ArrayList<Any>>() {
    override fun execute(parameters: String) {
        try {
            if (parameters.isEmpty()){
                // The value is set synchronously, so for this branch execute must run on the main
                // thread, as LiveData.setValue requires.
                result.value = Result.Success(arrayListOf())
                return
            }

            val serverUrl = RestFactory.getFormattedServerUrl(parameters)

            disposable = RestFactory.apiServiceWithToken.getConfiguration(
                "${serverUrl}/rest/configuration/flexible", "1.4"
            )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    disposable.dispose()
                }
                .subscribe(
                    { result: ConfigurationAnswer ->
                        try {
                            val dataToUi = arrayListOf<Any>()
                            result.availableServers.forEach {
                                val host =
                                    if (it.isSecure) "https://" + it.host else "http://" + it.host
                                dataToUi.add(ServersListFragment.Server(host, it.label))
                            }

                            this.result.postValue(Result.Success(dataToUi))
                        } catch (e: Exception) {
                            FileLog.e("Error happen during auth")
                            e.printStackTrace()
                            FileLog.e(e)
                            this@LoadServersUseCase.result.postValue(Result.Error(e))
                        }
                    },
                    {
                        // observeOn puts this callback on the main thread, so setting the value
                        // directly is allowed here.
                        this@LoadServersUseCase.result.value = Result.Error(it)
                        FileLog.e(it)
                        it.printStackTrace()
                    }
                )
        } catch(e: Exception){
            FileLog.e("Error happen during auth")
            e.printStackTrace()
            FileLog.e(e)
            result.postValue(Result.Error(e))
        }
    }
}
