/*
 * Configures the base layers sheet for service objects. It uses the parent fragment's
 * LayerObjectsViewModel both as the layers delegate and as the adapter's view model. The menu
 * offers refresh, expand-all and collapse-all. The service-layers switch shows only inside
 * ChooseServiceObjectActivity.
 */
package ru.gs.sscclient.ui.serviceobjects.servicelayerssheet

import androidx.fragment.app.viewModels

import ru.gs.sscclient.R
import ru.gs.sscclient.ui.MainActivity
import ru.gs.sscclient.ui.base.layerobjects.LayerObjectsViewModel
import ru.gs.sscclient.ui.base.map.layers.BaseLayersFragment
import ru.gs.sscclient.ui.base.map.layers.ExpandableLayerGroupAdapter
import ru.gs.sscclient.ui.base.map.layers.LayersViewModelDelegate
import ru.gs.sscclient.ui.base.map.layers.PopUpVariant
import ru.gs.sscclient.ui.task.chooseserviceobject.ChooseServiceObjectActivity

class ServiceLayersFragment : BaseLayersFragment() {

    /**
     * The view model is scoped to the parent fragment, so the sheet and its host share one
     * instance.
     */
    val viewModel: LayerObjectsViewModel by viewModels(ownerProducer = { requireParentFragment() })

    override fun resolveViewModelDelegate(): LayersViewModelDelegate {
        // This starts observing the loading layer group and restricts the list to service layers
        // only inside MainActivity. It then returns the view model itself as the delegate.
        viewModel.run {
            observeLoadingLayerGroup()
            toggleOnlyServiceLayers(onlyServiceLayers = requireActivity() is MainActivity)
            return this
        }
    }

    override fun resolveLayerGroupAdapter(): ExpandableLayerGroupAdapter =
        ExpandableServiceLayerGroupAdapter(
            viewModel, viewModel
        )

    override fun menuVariants(): List<PopUpVariant> =
        listOf(
            PopUpVariant(R.string.update_data) { viewModel.refreshLayersGroups() },
            PopUpVariant(R.string.expand_groups) { viewModel.expandAllGroups() },
            PopUpVariant(R.string.collapse_groups) { viewModel.collapseAllGroups() }
        )

    override fun isServiceLayersSwitchVisible(): Boolean =
        requireActivity() is ChooseServiceObjectActivity

    override fun isResetButtonVisible(): Boolean = false

    override fun isSelectedLayersButtonVisible(): Boolean = false

}
