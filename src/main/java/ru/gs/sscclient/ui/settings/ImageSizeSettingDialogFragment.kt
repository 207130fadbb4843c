/*
 * Shows a single-choice dialog of square image sizes from SettingsViewModel and sends the chosen
 * raw size back through it. Each raw size string is wrapped with a readable label so the list
 * shows the label but stores and compares the raw value. onCreateDialog creates the adapter and
 * dialog, and the availableSizeRates observer from onCreate fills the adapter and checks the size
 * currently stored in MyApp.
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

class ImageSizeSettingDialogFragment : DaggerAppCompatDialogFragment() {

    companion object {
        fun newInstance() = ImageSizeSettingDialogFragment()
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: SettingsViewModel

    /**
     * The list shows each item's label because ArrayAdapter renders items with toString, which
     * ValueHolder overrides.
     */
    private lateinit var listAdapter: ArrayAdapter<ValueHolder>

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        listAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_single_choice)
        return MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.settings_compress_size_images)
                .setSingleChoiceItems(listAdapter, 0) { dialog, position ->
                    listAdapter.getItem(position)?.value?.also {
                        viewModel.setImageSize(it)
                    }
                    dialog.dismiss()
                }.create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory)[SettingsViewModel::class.java]
        viewModel.availableSizeRates.observe(this, { sizes ->
            with(listAdapter) {
                clear()
                // Each size is turned into a holder, for example "1280" becomes ("1280",
                // "1280x1280"). A size missing from getTitleForValue's table throws
                // IllegalArgumentException inside this callback.
                addAll(sizes.map { ValueHolder(it, getTitleForValue(it)) })
            }
            updateSelectedItem(MyApp.getInstance().shrinkSizeBitmapRate().toString())
        })
    }

    private fun updateSelectedItem(selected: String) {
        // This compares the raw value, not the label, so the stored size must equal an entry such
        // as "858" exactly.
        val selectedIndex = (0 until listAdapter.count).indexOfFirst { listAdapter.getItem(it)?.value == selected }
        (dialog as AlertDialog).listView.setItemChecked(selectedIndex, true)
    }

    private fun getTitleForValue(value: String): String {
        return when (value) {
            "256" -> "256x256"
            "352" -> "352x352"
            "480" -> "480x480"
            "858" -> "858x858"
            "1280" -> "1280x1280"
            "1920" -> "1920x1920"
            "2560" -> "2560x2560"
            "3840" -> "3840x3840"
            "5120" -> "5120x5120"
            "7680" -> "7680x7680"
            else -> throw IllegalArgumentException("unexpected value $value")
        }
    }

    private data class ValueHolder(val value: String, val title: String) {
        override fun toString(): String = title
    }

}
