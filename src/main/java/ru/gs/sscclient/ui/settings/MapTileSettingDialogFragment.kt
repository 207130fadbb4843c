/*
 * Builds a map tile selection dialog from two parallel resource arrays, one of tile titles and one
 * of numeric tile ids. onCreate reads and checks both arrays and creates the MapTileAdapter.
 * onCreateDialog then hands that adapter to the dialog builder, so it depends on onCreate running
 * first, as the DialogFragment lifecycle provides. The builder's own item-click and Save handlers
 * only dismiss the dialog.
 */
package ru.gs.sscclient.ui.settings

import android.app.Dialog
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.android.support.DaggerAppCompatDialogFragment
import javax.inject.Inject
import ru.gs.sscclient.R
import android.widget.RadioButton

class MapTileSettingDialogFragment : DaggerAppCompatDialogFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: SettingsViewModel

    private lateinit var listAdapter: MapTileAdapter

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        viewModel = ViewModelProviders.of(this, viewModelFactory)[SettingsViewModel::class.java]
        return MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.map_tiles)
                .setAdapter(listAdapter) { dialog, position ->
                    dialog.dismiss()
                }
                .setPositiveButton(R.string.save) { dialog, position ->
                    dialog.dismiss()
                }.create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mapTilesListTitle: MutableList<String> = mutableListOf()
        val mapTilesListId: MutableList<Int> = mutableListOf()
        val selectedButtons: ArrayList<RadioButton?> = arrayListOf()
        mapTilesListTitle.clear()
        mapTilesListId.clear()
        // Titles and ids are paired by index, so both arrays must list their entries in the same
        // order. Each id string must parse as an Int, or toInt throws NumberFormatException.
        for (charSequence in resources.getStringArray(R.array.pref_map_type_array)) {
            mapTilesListTitle.add(charSequence.toString())
        }
        for (charSequence in resources.getStringArray(R.array.pref_map_values_array)) {
            mapTilesListId.add(charSequence.toString().toInt())
        }
        // Both arrays must be non-empty and equal in length, for example 3 titles and 3 ids.
        // Otherwise this throws before listAdapter is assigned.
        if (mapTilesListTitle.isNotEmpty() && mapTilesListId.size > 0 && mapTilesListTitle.size == mapTilesListId.size) {
            listAdapter = MapTileAdapter(
                requireContext(), mapTilesListTitle,
                mapTilesListId, selectedButtons, dialog
            )
        } else {
            throw IllegalStateException("ListPreference requires an entries array and an entryValues array which are both the same length")
        }
    }

    companion object {
        fun newInstance() = MapTileSettingDialogFragment()
    }

}
