package ru.gs.sscclient.ui.base.map.users.selecteduserinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.gs.sscclient.R
import ru.gs.sscclient.databinding.ItemDepartmentBinding
import ru.gs.sscclient.jext.multi.Department

/**
 * Адаптер списка Групп выполнения.
 *
 * @property onClickListener Функция, выполняющаяся при нажатии на чип выбранной группы выполнения организации.
 */
class WorkGroupDepartmentsAdapter(private val onClickListener: DepartmentClickListenerCallback) :
    ListAdapter<Department,
            WorkGroupDepartmentsAdapter.DepartmentViewHolder>(DepartmentChipDiff) {

    /**
     * Возвращает тип View элемента списка.
     */
    override fun getItemViewType(position: Int): Int {
        // Every item is a Department, so the else branch cannot be reached through getItem.
        return when (getItem(position)) {
            is Department -> VIEW_TYPE_TAG
            else -> throw IllegalArgumentException("Unknown item type")
        }
    }

    /**
     * Создаёт View Holder элемента списка.
     *
     * @param parent Родительский View.
     * @param viewType Тип View.
     * @return View Holder элемента списка.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DepartmentViewHolder {
        // Only the layout-id view type is produced by getItemViewType, so any other value is
        // rejected here.
        return when (viewType) {
            VIEW_TYPE_TAG -> createDepartmentViewHolder(parent)
            else -> throw IllegalArgumentException("Unknown item type")
        }
    }

    /**
     * Создаёт View Holder группы выполнения.
     *
     * @param parent Родительский View.
     * @return View Holder группы выполнения.
     */
    private fun createDepartmentViewHolder(parent: ViewGroup): DepartmentViewHolder {
        // attachToRoot must be false; RecyclerView attaches the item view itself.
        val binding =
            ItemDepartmentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The same listener instance is shared by every holder this adapter creates.
        return DepartmentViewHolder(binding, onClickListener)
    }


    /**
     * Function that is executed to bind data to each item in the RecyclerView.
     *
     * @param holder The ViewHolder.
     * @param position The position of the item in the list.
     */
    override fun onBindViewHolder(holder: DepartmentViewHolder, position: Int) {
        holder.bind(getItem(position))
    }


    /**
     * View holder for the RecyclerView which uses the [ItemDepartmentBinding].
     *
     * @param binding Binding for the inflated department item.
     * @param onClickListener Listener for managing what happens on clicks.
     */
    class DepartmentViewHolder(
        private val binding: ItemDepartmentBinding,
        private val onClickListener: DepartmentClickListenerCallback
    ) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Rebinds on every reuse, so the department and listener are overwritten each time.
         */
        internal fun bind(item: Department) {
            binding.department = item
            binding.onClickListener = onClickListener
            // Forces the binding to apply immediately, so a recycled view never shows the previous
            // department for a frame.
            binding.executePendingBindings()
        }
    }

    companion object {
        /**
         * Using the layout resource id as the view type keeps it unique without a separate
         * constant.
         */
        private val VIEW_TYPE_TAG = R.layout.item_department
    }
}
