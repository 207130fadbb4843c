/*
 * Footer adapter for the paged object list that shows the current load state below the items. A
 * spinner appears while loading. On an error, an error block appears with a formatted message, a
 * details button and a retry button. The retry callback comes from the owner, and each holder
 * attaches it once when it is created. bind only switches visibility and refreshes the error
 * contents for the given state.
 */
package ru.gs.sscclient.ui.base.layerobjects

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.gs.sscclient.R
import ru.gs.sscclient.databinding.FooterLoadStateBinding
import ru.gs.sscclient.mngrs.dialogs.AboutClickListener
import ru.gs.sscclient.mngrs.dialogs.ExceptionFormatter

class LayerObjectsLoadStateAdapter(private val retry: () -> Unit) :
    LoadStateAdapter<LayerObjectsLoadStateAdapter.ServiceObjectsLoadStateViewHolder>() {

    override fun onBindViewHolder(
        holder: ServiceObjectsLoadStateViewHolder,
        loadState: LoadState
    ) {
        holder.bind(loadState)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        loadState: LoadState
    ): ServiceObjectsLoadStateViewHolder {
        val binding = FooterLoadStateBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ServiceObjectsLoadStateViewHolder(binding)
    }

    /**
     * The holder is inner so its retry button can reach the adapter's retry callback.
     */
    inner class ServiceObjectsLoadStateViewHolder(
        val binding: FooterLoadStateBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        val context: Context = binding.root.context

        val exceptionFormatter = ExceptionFormatter(context)

        /**
         * The retry click does not depend on the bound state, so it is wired once per holder and
         * not on each bind.
         */
        init {
            binding.buttonRetry.setOnClickListener {
                retry.invoke()
            }
        }

        fun bind(loadState: LoadState) {
            binding.progressBar.isVisible = loadState is LoadState.Loading

            binding.errorLayout.isVisible = loadState is LoadState.Error

            // The message and the details listener are refreshed only for errors. For any other
            // state the error layout is hidden, so leftover values are never shown.
            if (loadState is LoadState.Error) {
                // When the formatter returns null for an exception, a generic error string is
                // shown instead.
                binding.textViewError.text = exceptionFormatter.format(loadState.error)?:context.getString(R.string.error_occured)
                binding.buttonMore.setOnClickListener(
                    AboutClickListener(
                        loadState.error,
                        context
                    )
                )
            }

        }
    }
}
