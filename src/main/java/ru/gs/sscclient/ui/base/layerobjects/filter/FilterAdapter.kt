/*
 * Flattens the object filter's configurations into one list of rows and binds them, sending every
 * edit to FilterViewModelDelegate. Condition rows are data-bound, with an editable value, a remove
 * button and the given lifecycle owner. Every other row is a padded TextView made in code. Callers
 * pass configurations to submitConfigurationList, which rebuilds the whole row list and lets
 * ListAdapter's diff decide what to rebind.
 */
package ru.gs.sscclient.ui.base.layerobjects.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.gs.layerobjectslib.layerobjectsfilter.FilterConfiguration
import ru.gs.sscclient.R
import ru.gs.sscclient.databinding.ItemFilterVariantBinding

/**
 * The object filter as a list: the conditions of each configuration, an "add condition" row
 * after them, and an "or" row between configurations.
 */
class FilterAdapter(
    private val viewModelDelegate: FilterViewModelDelegate,
    private val lifecycleOwner: LifecycleOwner
) : ListAdapter<UiLayerObjectFilterItem, RecyclerView.ViewHolder>(FilterItemDiff) {

    /**
     * There are only two view types: condition rows use the bound layout, and all other rows share
     * the plain TextView.
     */
    companion object {
        private const val VIEW_TYPE_VARIANT = 0
        private const val VIEW_TYPE_TEXT = 1
    }

    /**
     * Example: configuration A with two values and configuration B with none give Variant,
     * Variant, +A, Or, empty header, +B, six rows. A null or empty list gives one
     * AddNewConfigurationButton.
     */
    fun submitConfigurationList(configurations: List<FilterConfiguration>?) {
        val items = mutableListOf<UiLayerObjectFilterItem>()
        configurations.orEmpty().forEachIndexed { index, configuration ->
            if (index > 0) items.add(UiLayerObjectFilterItem.OrHeader)
            if (configuration.displayedValues.isEmpty()) items.add(UiLayerObjectFilterItem.ConditionListEmptyHeader)
            configuration.displayedValues.forEach { items.add(UiLayerObjectFilterItem.FilterVariant(configuration, it)) }
            items.add(UiLayerObjectFilterItem.AddNewConditionButton(configuration))
        }
        // With no configuration yet, the first condition starts one.
        if (items.isEmpty()) items.add(UiLayerObjectFilterItem.AddNewConfigurationButton)
        submitList(items)
    }

    override fun getItemViewType(position: Int): Int =
        if (getItem(position) is UiLayerObjectFilterItem.FilterVariant) VIEW_TYPE_VARIANT else VIEW_TYPE_TEXT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == VIEW_TYPE_VARIANT) {
            val binding = ItemFilterVariantBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            binding.viewModel = viewModelDelegate
            // The typed value goes to the condition the row shows now (rows are reused).
            binding.enterValueEditText.doAfterTextChanged { text ->
                val variant = binding.filterVariant ?: return@doAfterTextChanged
                // Skips text already equal to the condition's value, so text that matches what is
                // stored triggers no update.
                if (variant.value != text.toString()) viewModelDelegate.updateValueFrom(variant, text.toString())
            }
            FilterVariantViewHolder(binding)
        } else {
            // Every non-condition row is this TextView, padded by margin_normal on all four sides.
            val textView = TextView(parent.context)
            val padding = parent.resources.getDimensionPixelSize(R.dimen.margin_normal)
            textView.setPadding(padding, padding, padding, padding)
            TextViewHolder(textView)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is UiLayerObjectFilterItem.FilterVariant -> {
                val binding = (holder as FilterVariantViewHolder).binding
                binding.filterVariant = item.filterVariant
                // Only once the row has its condition: a lifecycle owner binds the row at once.
                binding.lifecycleOwner = lifecycleOwner
                // Set on every bind so the reused button removes the condition shown now, not an
                // earlier one.
                binding.cancelBtn.setOnClickListener {
                    viewModelDelegate.removeFilterVariant(item.configuration, item.filterVariant)
                }
                // Applies the new bindings at once rather than on the next frame, so the row is
                // not drawn with its previous condition.
                binding.executePendingBindings()
            }
            is UiLayerObjectFilterItem.AddNewConditionButton -> {
                val textView = (holder as TextViewHolder).textView
                textView.text = "+"
                // Passes the configuration this button closes; the AddNewConfigurationButton row
                // below passes null instead.
                textView.setOnClickListener { viewModelDelegate.openSelectFilterValueFragment(item.configuration) }
            }
            is UiLayerObjectFilterItem.AddNewConfigurationButton -> {
                val textView = (holder as TextViewHolder).textView
                textView.text = "+"
                textView.setOnClickListener { viewModelDelegate.openSelectFilterValueFragment(null) }
            }
            is UiLayerObjectFilterItem.OrHeader -> {
                val textView = (holder as TextViewHolder).textView
                textView.setText(R.string.or)
                // Listeners are cleared because a TextView holder may have been a plus button
                // before.
                textView.setOnClickListener(null)
            }
            else -> {
                val textView = (holder as TextViewHolder).textView
                textView.text = ""
                textView.setOnClickListener(null)
            }
        }
    }

    class FilterVariantViewHolder(val binding: ItemFilterVariantBinding) : RecyclerView.ViewHolder(binding.root)

    class TextViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    private object FilterItemDiff : DiffUtil.ItemCallback<UiLayerObjectFilterItem>() {
        /**
         * Identity is plain equality, so this depends on how UiLayerObjectFilterItem defines
         * equals.
         */
        override fun areItemsTheSame(oldItem: UiLayerObjectFilterItem, newItem: UiLayerObjectFilterItem) = oldItem == newItem

        /**
         * Equal condition rows still count as changed when their currentOperation differs, so a
         * new operation gets rebound. Other equal rows count as unchanged.
         */
        override fun areContentsTheSame(oldItem: UiLayerObjectFilterItem, newItem: UiLayerObjectFilterItem) =
            oldItem == newItem && (oldItem !is UiLayerObjectFilterItem.FilterVariant ||
                    oldItem.filterVariant.currentOperation == (newItem as UiLayerObjectFilterItem.FilterVariant).filterVariant.currentOperation)
    }
}
