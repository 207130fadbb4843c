/*
 * Keeps the full server list and a filtered view of it. Positions below the filtered size are
 * server rows; when enabled, the one position after them is the add-server row. Tapping a server
 * row goes straight to the EstablishServerInterActor, while the add-server row is bound to
 * ServerListViewModel. The Filter rebuilds the filtered view from the query and redraws every row.
 */
package ru.gs.sscclient.ui.signin.changeserver.serverlist

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import ru.gs.sscclient.databinding.AddServerListItemBinding
import ru.gs.sscclient.databinding.ItemServerListBinding
import ru.gs.sscclient.ui.base.auth.loadlist.BaseListAdapter

/**
 * The servers offered by the server, filtered by the search query, and a last "add server" row
 * that opens the dialog for typing an address.
 */
class ServerListAdapter(
    private val establishServerInterActor: EstablishServerInterActor,
    private val serverListViewModel: ServerListViewModel
) : BaseListAdapter() {

    private var servers = mutableListOf<ServersListFragment.Server>()
    /**
     * Starts as the same list object as servers; setData and an empty query reset it to all
     * servers.
     */
    private var serversFiltered: List<ServersListFragment.Server> = servers
    /**
     * False until data arrives or showAddServerItem is called, so an empty adapter has no rows at
     * all.
     */
    private var showAddItem = false

    override fun setData(newData: ArrayList<Any>) {
        // Items that are not Server objects are dropped.
        servers = newData.filterIsInstance<ServersListFragment.Server>().toMutableList()
        // New data clears any active filter: every server is shown until the filter runs again.
        serversFiltered = servers
        // Any successful load shows the add row, even when the list is empty.
        showAddItem = true
        notifyDataSetChanged()
    }

    /** Shows the "add server" row, e.g. when the list could not be loaded. */
    fun showAddServerItem() {
        // Redraws only when the row actually appears; later calls do nothing.
        if (!showAddItem) {
            showAddItem = true
            notifyDataSetChanged()
        }
    }

    /**
     * Example: with 3 filtered servers and the add row, positions 0 to 2 are servers, position 3
     * is the add row, and getItemCount returns 4.
     */
    override fun getItemViewType(position: Int): Int =
        if (position < serversFiltered.size) TYPE_SERVER else TYPE_ADD

    override fun getItemCount(): Int = serversFiltered.size + if (showAddItem) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_SERVER) {
            ServerViewHolder(ItemServerListBinding.inflate(inflater, parent, false))
        } else {
            AddServerViewHolder(AddServerListItemBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ServerViewHolder -> {
                val server = serversFiltered[position]
                holder.binding.server = server
                // The listener captures this position's server, so a recycled holder gets a fresh
                // listener for its new server.
                holder.binding.root.setOnClickListener {
                    establishServerInterActor.onServerSelect(server)
                }
                // Binding at once keeps a recycled row from briefly showing its previous server.
                holder.binding.executePendingBindings()
            }
            is AddServerViewHolder -> {
                holder.binding.viewModel = serverListViewModel
                holder.binding.executePendingBindings()
            }
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                // A null query counts as empty; matching ignores case using the device's default
                // locale.
                val query = charSequence?.toString().orEmpty().lowercase(Locale.getDefault())
                val filtered = if (query.isEmpty()) {
                    // performFiltering runs on a worker thread; publishResults later installs this
                    // copy of the list.
                    servers.toList()
                } else {
                    // Matches a substring of the URL or of the optional name; a server without a
                    // name can match only by URL. Example: the query "Dev" matches a URL
                    // containing "dev".
                    servers.filter {
                        it.url.lowercase(Locale.getDefault()).contains(query) ||
                            (it.name?.lowercase(Locale.getDefault())?.contains(query) ?: false)
                    }
                }
                return FilterResults().apply {
                    values = filtered
                    count = filtered.size
                }
            }

            @Suppress("UNCHECKED_CAST")
            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults) {
                // Results holding no list fall back to the full list. publishResults runs on the
                // main thread, where redrawing the adapter is allowed.
                serversFiltered = filterResults.values as? List<ServersListFragment.Server> ?: servers
                notifyDataSetChanged()
            }
        }
    }

    class ServerViewHolder(val binding: ItemServerListBinding) : RecyclerView.ViewHolder(binding.root)

    class AddServerViewHolder(val binding: AddServerListItemBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val TYPE_SERVER = 0
        private const val TYPE_ADD = 1
    }
}

/**
 * After a failed load the list is empty: the "add server" row still lets the user type an
 * address.
 */
fun ServersListFragment.showAddServerItemIfNeed() {
    (baseAdapter as? ServerListAdapter)?.showAddServerItem()
}
