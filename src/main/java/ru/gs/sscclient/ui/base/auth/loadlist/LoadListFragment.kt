/*
 * Shows a view model's item list in a RecyclerView with a search menu. Subclasses must assign
 * baseViewModel before onCreateView, baseAdapter before onViewCreated, and filter before the first
 * search query, or lateinit access throws. The view starts in the loading state, each list
 * emission replaces the adapter data and clears loading, and search text goes to filter.
 */
package ru.gs.sscclient.ui.base.auth.loadlist

import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Filter

import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuItemCompat
import androidx.recyclerview.widget.RecyclerView

import dagger.android.support.DaggerFragment

import ru.gs.sscclient.R
import ru.gs.sscclient.databinding.BaseLoadListFragmentBinding

abstract class LoadListFragment : DaggerFragment() {
    protected lateinit var binding: BaseLoadListFragmentBinding
    lateinit var baseAdapter: BaseListAdapter
    protected lateinit var baseViewModel: BaseLoadListViewModel
    protected lateinit var filter: Filter
    private var recyclerView: RecyclerView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = BaseLoadListFragmentBinding.inflate(inflater, container, false).apply {
            viewModel = baseViewModel
            lifecycleOwner = this@LoadListFragment
            // isLoading stays true until observableList emits its first value.
            isLoading = true
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        recyclerView = binding.recyclerView.apply {
            adapter = baseAdapter
        }

        // The view lifecycle owner removes the observer when the view is destroyed, so a recreated
        // view does not stack duplicate observers.
        baseViewModel.observableList.observe(getViewLifecycleOwner()) { list ->
            baseAdapter.setData(list)
            binding.isEmpty = list.isEmpty()
            binding.isLoading = false
            // Applies the empty and loading flags now rather than on the next frame.
            binding.executePendingBindings()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.search_menu, menu)

        val item: MenuItem? = menu.findItem(R.id.action_search)
        val searchManager = requireActivity().getSystemService(Context.SEARCH_SERVICE) as SearchManager
        var searchView: SearchView? = null

        // If the menu has no search item, searchView stays null and no listener is attached.
        if (item != null)
            searchView = MenuItemCompat.getActionView(item) as SearchView

        searchView?.setSearchableInfo(searchManager.getSearchableInfo(requireActivity().componentName))


        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                // Typing and submitting run the same filter, so results narrow as the query
                // changes.
                filter.filter(newText)
                return true
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                filter.filter(query)
                return true
            }
        })
        super.onCreateOptionsMenu(menu, inflater)
    }
}
