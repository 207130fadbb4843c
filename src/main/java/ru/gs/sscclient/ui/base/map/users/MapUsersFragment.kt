/*
 * The users sheet of the map screen. It takes the parent fragment's MapViewModel as its users
 * delegate, so the sheet and the map read and change the same users state.
 */
package ru.gs.sscclient.ui.base.map.users

import androidx.fragment.app.viewModels

import ru.gs.sscclient.ui.base.map.MapViewModel

/**
 * The users sheet of the map screen.
 */
class MapUsersFragment : UsersFragment() {

    /**
     * Scoped to the parent fragment so the sheet shares the map's view model.
     */
    private val viewModel: MapViewModel by viewModels(ownerProducer = { requireParentFragment() })

    override fun resolveViewModelDelegate(): MapUsersViewModelDelegate = viewModel
}
