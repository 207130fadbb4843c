/*
 * Shows a single-choice dialog of video quality options supplied by the settings view model, and
 * passes the picked value back to it. onCreate subscribes to the quality list, and onCreateDialog
 * builds the adapter and dialog that the subscription fills. LiveData delivers values only once
 * the fragment is started, which is after the dialog exists. The current quality, read from MyApp,
 * is then checked in the list.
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

class VideoQualitySettingDialogFragment: DaggerAppCompatDialogFragment()
{
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: SettingsViewModel

    private lateinit var listAdapter: ArrayAdapter<ValueHolder>

    /**
     * The ArrayAdapter shows each item's toString, so rows display the title while value keeps the
     * raw setting for the view model.
     */
    private data class ValueHolder(val value: String, val title: String) 
    {
        override fun toString(): String = title
    }

    companion object
    {
        fun newInstance(): VideoQualitySettingDialogFragment =
            VideoQualitySettingDialogFragment()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog
    {
        listAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_single_choice)

        val builder = MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.settings_video_quality)

        val dialog = builder
            .setSingleChoiceItems(listAdapter, 0) { dialog, which ->
                val item = listAdapter.getItem(which)
                // getItem can return null, so setVideoQuality is called only for a real row; the
                // dialog closes either way.
                item?.value?.let { value ->
                    viewModel.setVideoQuality(value)
                }
                dialog.dismiss()
            }
            .create()

        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(SettingsViewModel::class.java)

        viewModel.availableVideoQualityRates.observe(this) { qualities ->
            listAdapter.clear()
            listAdapter.addAll(qualities.map { i -> ValueHolder(i, getTitleForValue(i)) })
            // Runs on every list update, so the check mark follows the newly built rows.
            updateSelectedItem(MyApp.getInstance().getVideoQuality().toString())
        }
    }

    private fun updateSelectedItem(selected: String) 
    {
        // Finds the row whose value equals selected, for example 1 for the list "0","1" with a
        // current quality of 1, or -1 if none match.
        val selectedPosition = (0 until listAdapter.count).indexOfFirst { listAdapter.getItem(it)?.value == selected }
        (dialog as AlertDialog).listView.setItemChecked(selectedPosition, true)
    }

    /**
     * Any value other than "0" or "1" throws, so every list the view model publishes must hold
     * only these two.
     */
    private fun getTitleForValue(value: String) = 
        when (value)
        {
            "0" -> getString(R.string.low)
            "1" -> getString(R.string.high)
            else -> throw IllegalArgumentException("unexpected value $value")
        }
}
