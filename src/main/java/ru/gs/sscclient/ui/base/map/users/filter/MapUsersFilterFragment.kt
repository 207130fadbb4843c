/*
 * Map screen's users filter sheet; the base sheet works through whatever delegate this returns.
 */
package ru.gs.sscclient.ui.base.map.users.filter

import androidx.fragment.app.viewModels

import ru.gs.sscclient.ui.base.map.MapViewModel
import ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate

/**
 * The users filter sheet of the map screen.
 */
class MapUsersFilterFragment : UsersFilterFragment() {

    /**
     * Scoped to the parent fragment so the filter works on the map's users.
     */
    private val viewModel: MapViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * The map's view model serves directly as the users delegate.
     */
    override fun resolveViewModelDelegate(): MapUsersViewModelDelegate = viewModel
}
