/*
 * Map screen's selected user card; the base card reads the user and its actions through the
 * delegate returned here.
 */
package ru.gs.sscclient.ui.base.map.users.selecteduserinfo

import androidx.fragment.app.viewModels

import ru.gs.sscclient.ui.base.map.MapViewModel
import ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate

/**
 * The selected colleague's card on the map screen.
 */
class MapSelectedUserInfoFragment : SelectedUserInfoFragment() {

    /**
     * Scoped to the parent fragment so the card shows the map's selected user.
     */
    private val viewModel: MapViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * MapViewModel implements the users delegate, so it is returned directly.
     */
    override fun resolveViewModelDelegate(): MapUsersViewModelDelegate = viewModel
}
