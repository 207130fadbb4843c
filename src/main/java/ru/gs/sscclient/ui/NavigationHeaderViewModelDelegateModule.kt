/*
 * Tells Dagger to build a new NavigationHeaderViewModelDelegateImpl wherever the
 * NavigationHeaderViewModelDelegate interface is requested.
 */
package ru.gs.sscclient.ui

import dagger.Module
import dagger.Provides

@Module
class NavigationHeaderViewModelDelegateModule {

    /**
     * Unscoped: every view model that takes the delegate gets its own header state.
     */
    @Provides
    fun provideNavigationHeaderViewModelDelegateModule(): NavigationHeaderViewModelDelegate {
        return NavigationHeaderViewModelDelegateImpl()
    }
}
