/*
 * Backs the department list with a full list and a filtered list. setData refills the full list
 * under a lock, while item count and binding read only the filtered list. The Filter copies the
 * full list under the same lock on its worker thread and matches names case-insensitively.
 * publishResults then swaps in the filtered list on the main thread.
 */
package ru.gs.sscclient.ui.signin.choosedepartment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import java.util.Locale
import ru.gs.sscclient.databinding.DepartmentListItemBinding
import ru.gs.sscclient.ui.base.auth.loadlist.BaseListAdapter

class DepartmentsListAdapter(private val adapterLifecycleOwner: LifecycleOwner,
                             private val departmentsListViewModel: DepartmentsListViewModel) : BaseListAdapter() {

    private var departments = mutableListOf<DepartmentsListFragment.Department>()
    /**
     * Starts out as the same list object as departments, so setData contents are visible before
     * any filter has run.
     */
    private var departmentsFiltered = departments

    fun getDepartments(): MutableList<DepartmentsListFragment.Department> {
        return departments
    }

    fun setDepartments(departmentsList: MutableList<DepartmentsListFragment.Department>) {
        // Only departments is replaced here; departmentsFiltered keeps the old list until the
        // filter next publishes.
        this.departments = departmentsList
    }

    override fun setData(newData: ArrayList<Any>) {
        // Locks on the adapter, the same monitor performFiltering holds while copying, so a filter
        // pass never sees a half-cleared list.
        synchronized(this) {
            this.departments.clear()
            this.departments.addAll(newData as ArrayList<DepartmentsListFragment.Department>)
        }
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DepartmentViewHolder {
        val binding: DepartmentListItemBinding = DepartmentListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DepartmentViewHolder(binding, departmentsListViewModel, adapterLifecycleOwner)
    }

    override fun getItemCount(): Int {
        return departmentsFiltered.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DepartmentViewHolder).bind(departmentsFiltered[position])
    }


    override fun getFilter(): Filter {
        return object : Filter(){
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString = charSequence.toString()

                // An empty query makes the result the full list itself rather than a
                // copy. departmentsFiltered is only assigned in publishResults on the main thread.
                val result = if (charString.isEmpty()){
                    this@DepartmentsListAdapter.getDepartments()
                } else {

                   val filtered = mutableListOf<DepartmentsListFragment.Department>()
                    // Copies under the lock and matches outside it. For example, the query "FIN"
                    // becomes "fin" and matches a department named "Finance".
                    synchronized(this@DepartmentsListAdapter) { getDepartments().toList() }.forEach {
                        if (it.name.lowercase(Locale.getDefault())
                                .contains(charString.lowercase(Locale.getDefault()))){
                            filtered.add(it)
                        }
                    }
                    filtered
                }

                val filterResults = FilterResults()
                filterResults.values = result
                return filterResults

            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // After an empty query this is departments itself again, so later setData calls
                // show through without refiltering.
                departmentsFiltered = filterResults.values as ArrayList<DepartmentsListFragment.Department>
                notifyDataSetChanged()
            }

        }
    }

}
