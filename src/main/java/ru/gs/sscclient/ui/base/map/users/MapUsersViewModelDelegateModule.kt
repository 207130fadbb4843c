/*
 * Dagger module that binds the MapUsersViewModelDelegate interface to
 * MapUsersViewModelDelegateImpl through one unscoped provider.
 */
package ru.gs.sscclient.ui.base.map.users

import dagger.Module
import dagger.Provides

/**
 * Provides the colleagues-on-the-map delegate; a new one for every view model that asks.
 */
@Module
class MapUsersViewModelDelegateModule {

    @Provides
    fun provideMapUsersViewModelDelegateModule(): MapUsersViewModelDelegate =
        MapUsersViewModelDelegateImpl()
}
