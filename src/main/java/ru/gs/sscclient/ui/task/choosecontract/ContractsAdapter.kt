/*
 * A RecyclerView ListAdapter that shows UiContract rows and uses ContractsDiff to work out changes
 * when a new list is submitted. Each row binding gets its item, the shared view model and the
 * fragment as lifecycle owner, so all rows act on one selection state.
 */
package ru.gs.sscclient.ui.task.choosecontract

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.gs.sscclient.databinding.ItemContractBinding

class ContractsAdapter(private val owner: LifecycleOwner,
                       private val chooseContractViewModel: ChooseContractViewModel
) : ListAdapter<UiContract, ContractsAdapter.ContractViewHolder>(ContractsDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContractViewHolder =
        ContractViewHolder(
            ItemContractBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun onBindViewHolder(holder: ContractViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ContractViewHolder(private val binding: ItemContractBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: UiContract) {
            binding.uiContract = item
            binding.viewModel = chooseContractViewModel
            binding.lifecycleOwner = owner
            // Binding at once makes a recycled row show its new item right away instead of its old
            // content until the next frame.
            binding.executePendingBindings()
        }
    }
}
