/*
 * Reloads an account's flexible settings from its id and returns them as a single-result flow. On
 * any thrown error it logs it, falls back to legacy settings and emits the error instead.
 */
package ru.gs.sscclient.domain.welcome

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import ru.gs.sscclient.AccountFlexibleSettingManager
import ru.gs.sscclient.domain.FlowUseCase
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.utils.logs.FileLog
import ru.gs.sscclinet.shared.result.Result

class FlexibleConfigurationUseCase @Inject constructor(
        dispatcher: CoroutineDispatcher
) : FlowUseCase<Long, String>(dispatcher){

    override fun execute(parameters: Long): Flow<Result<String>> {
        return flow<Result<String>> {
            try {
                // The Long parameter is the account id; a failing lookup is handled by the catch
                // below.
                val appAccount = AppAccount.get(parameters)
                val newSettings = AccountFlexibleSettingManager.updateAccount(
                    AccountFlexibleSettingManager.Account(
                        appAccount.toUser(),
                        appAccount.senderId,
                        appAccount.glonassId,
                        appAccount.isTrackingEnabled
                    ), true)
                emit(Result.Success(newSettings))

            } catch (e: Throwable) {
                FileLog.e(e)
                e.printStackTrace()
                // Falls back to legacy settings before reporting the failure as Result.Error.
                AccountFlexibleSettingManager.loadLegacySettings()
                emit(Result.Error(e))
            }
        }
    }
}
