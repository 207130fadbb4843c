/*
 * Registers a phone-authenticated user on a chosen server and reports the outcome through the
 * inherited result, posting Loading, then Success(Unit) or Error. execute derives the server URL
 * and the phone number without its plus, and createDataForRegistration turns them into a
 * registration record. That record gets a name generated from the login, a prompt string as postal
 * address, and a device email or a generated one. The request runs on a new thread, its callbacks
 * are observed on the main thread, and the subscription is kept in the inherited disposable field.
 */
package ru.gs.sscclient.domain.auth

import android.accounts.AccountManager
import android.content.Context
import android.util.Patterns
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ru.gs.sscclient.R
import ru.gs.sscclient.arch.data.dto.RegistrationDataDTO
import ru.gs.sscclient.arch.remote.RestFactory
import ru.gs.sscclient.domain.MediatorUseCase
import ru.gs.sscclient.ui.signin.invitemail.DataFromDeepLink
import ru.gs.sscclient.utils.logs.FileLog
import ru.gs.sscclinet.shared.result.Result

/**
 * UseCase for new user registration on server
 */
class RegistrationUseCase @Inject constructor(private val context: Context) :
    MediatorUseCase<RegistrationCredentials, Unit>() {

    /**
     * In case of successful registration Success(Unit) is posted
     */
    override fun execute(parameters: RegistrationCredentials) {
        try {

            val formattedFullAddressUrl = RestFactory.getFormattedServerUrl(parameters.serverUrl)
            val firebaseUserId = parameters.firebaseUser.uid
            // A user without a phone number throws here, before Loading is posted; the catch below
            // turns it into an Error result.
            val phoneNumber: String = parameters.firebaseUser.phoneNumber
                ?: throw NullPointerException("phoneNumber must not null")
            // Only the first plus is removed, so "+15550001" becomes "15550001".
            val phoneWithOutPlus = phoneNumber.replaceFirst("\\+".toRegex(), "")
            val dataFromDeepLink = parameters.dataFromDeepLink

            result.postValue(Result.Loading)
            val disposable = RestFactory.apiServiceWithToken.register(
                "$formattedFullAddressUrl/rest/registration",
                createDataForRegistration(
                    phoneWithOutPlus,
                    firebaseUserId,
                    dataFromDeepLink
                )
            ).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .cache()
                .subscribe({ body ->
                    FileLog.i("Registration result ${body.fio}")
                    result.postValue(Result.Success(Unit))
                }, { error ->
                    result.postValue(Result.Error(error))
                    FileLog.e("Error happen during registration \n $error")
                    error.printStackTrace()
                    FileLog.e(error)
                })

            // The subscription is stored in the inherited field rather than dropped.
            this.disposable = disposable

        } catch (e: Exception) {
            // This catches failures raised before the request is subscribed, such as the missing
            // phone number. Failures of the request itself arrive in the subscribe error handler
            // instead.
            FileLog.e("Error happen during check login for registration \n $e")
            e.printStackTrace()
            FileLog.e(e)
            result.postValue(Result.Error(e))

        }
    }

    private fun createDataForRegistration(
        phoneNumber: String,
        firebaseUserId: String,
        dataFromDeepLink: DataFromDeepLink?
    ): RegistrationDataDTO {
        val data = RegistrationDataDTO()

        // A leading plus is stripped here as well, so the login is the same whether or not the
        // caller already removed it.
        val login = phoneNumber.replaceFirst("\\+".toRegex(), "")
        data.setLogin(login)
        // The Firebase user id doubles as the account password.
        data.setPassword(firebaseUserId)
        data.setFio(RegistrationDataDTO.generateGagForFullName(login))
        data.setPostalAddress(context.getString(R.string.enter_home_address))
        // The first device account whose name is a valid email wins; without one, an email
        // generated from the login is used.
        data.setEmail(getEmailFromSystem() ?: RegistrationDataDTO.generateGagForEmail(login))

        // depId is set only when deep link data is present; otherwise it stays at the DTO's
        // default.
        dataFromDeepLink?.apply { data.setDepId(depId) }

        return data
    }

    /**
     * Scans device accounts in the order AccountManager returns them. It returns the first name
     * matching the platform email pattern, or null when none match or no accounts are visible.
     */
    private fun getEmailFromSystem(): String? {
        val emailPattern = Patterns.EMAIL_ADDRESS
        val accounts = AccountManager.get(context).accounts
        for (account in accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                return account.name
            }
        }
        return null
    }

}
