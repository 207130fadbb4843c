/*
 * Dagger module supplying AccountInteractDelegate as an AccountInteractDelegateImpl built over the
 * authentication and logout use cases.
 */
package ru.gs.sscclient.ui.base.auth

import dagger.Module
import dagger.Provides
import ru.gs.sscclient.domain.auth.AuthenticateUseCase
import ru.gs.sscclient.domain.logout.LogOutUseCase

@Module
class AccountInteractDelegateModule {

    /**
     * Unscoped: every view model gets its own delegate, with its own results.
     */
    @Provides
    fun provideAccountInteractDelegateModule(
        authenticateUseCase: AuthenticateUseCase,
        logOutUseCase: LogOutUseCase
    ): AccountInteractDelegate {
        // Built by hand: a new constructor parameter of the implementation must be added here too.
        return AccountInteractDelegateImpl(authenticateUseCase, logOutUseCase)
    }
}
