/*
 * Layers sheet of the map that plugs MapViewModel into BaseLayersFragment as both its delegate and
 * its row adapter, and picks the menu and buttons it offers.
 */
package ru.gs.sscclient.ui.base.map.layers

import androidx.fragment.app.viewModels

import ru.gs.sscclient.R
import ru.gs.sscclient.ui.base.map.MapViewModel

/**
 * The layers sheet of the map screen; checked layers are drawn on the host map.
 */
class MapLayersFragment : BaseLayersFragment() {

    /**
     * Scoped to the parent fragment so the sheet and the map share one view model and selection.
     */
    private val viewModel: MapViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * MapViewModel itself implements LayersViewModelDelegate, so the sheet's state is the map's.
     */
    override fun resolveViewModelDelegate(): LayersViewModelDelegate = viewModel

    override fun resolveLayerGroupAdapter(): ExpandableLayerGroupAdapter =
        ExpandableMapLayerGroupAdapter(viewModel)

    /**
     * Refresh reloads the groups; expand and collapse act on every loaded group at once.
     */
    override fun menuVariants(): List<PopUpVariant> =
        listOf(
            PopUpVariant(R.string.update_data) { viewModel.refreshLayersGroups() },
            PopUpVariant(R.string.expand_groups) { viewModel.expandAllGroups() },
            PopUpVariant(R.string.collapse_groups) { viewModel.collapseAllGroups() }
        )

    override fun isSelectedLayersButtonVisible(): Boolean = true

    override fun isResetButtonVisible(): Boolean = true

    override fun isServiceLayersSwitchVisible(): Boolean = false
}
