/*
 * Shows a single-choice dialog of image quality values from SettingsViewModel and sends the tapped
 * value back through it. onCreateDialog builds an empty adapter. The availableQualityRates
 * observer registered in onCreate later fills that adapter and checks the rate currently stored in
 * MyApp.
 */
package ru.gs.sscclient.ui.settings

import android.app.Dialog
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.android.support.DaggerAppCompatDialogFragment
import javax.inject.Inject
import ru.gs.sscclient.MyApp
import ru.gs.sscclient.R

class ImageQualitySettingDialogFragment : DaggerAppCompatDialogFragment() {

    companion object {
        fun newInstance() = ImageQualitySettingDialogFragment()
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: SettingsViewModel

    private lateinit var listAdapter: ArrayAdapter<String>

    /**
     * The list starts empty with item 0 preselected, and the observer later supplies the real
     * items and selection. Tapping a row passes its string to setImageQuality and closes the
     * dialog at once, with no confirm button.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        listAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_single_choice)
        return MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.compress_quality_images_title)
                .setSingleChoiceItems(listAdapter, 0) { dialog, position ->
                    listAdapter.getItem(position)?.also {
                        viewModel.setImageQuality(it)
                    }
                    dialog.dismiss()
                }.create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory)[SettingsViewModel::class.java]
        // onCreate runs before onCreateDialog, but LiveData delivers only once the fragment is
        // started. By then listAdapter and dialog, which this callback uses, exist.
        viewModel.availableQualityRates.observe(this, { rates ->
            with(listAdapter) {
                clear()
                addAll(rates)
            }
            updateSelectedItem(MyApp.getInstance().shrinkQualityBitmapRate().toString())
        })
    }

    private fun updateSelectedItem(selected: String) {
        // Matching is by exact string equality, so the stored rate must print the same as a listed
        // item; indexOfFirst gives -1 when none matches.
        val selectedIndex = (0 until listAdapter.count).indexOfFirst { listAdapter.getItem(it) == selected }
        (dialog as AlertDialog).listView.setItemChecked(selectedIndex, true)
    }

}
