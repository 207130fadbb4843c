/*
 * Shows a searchable list of departments for one account and returns the user's picks. onCreate
 * builds a DepartmentViewModel around a repository for the account id, restores saved selections,
 * then observes two lists: the full list replaces the adapter contents wholesale, while the
 * filtered list is merged in through DiffUtil. The action bar search box feeds debounced queries
 * to the model. Going back stores the chosen ids in a filter set keyed by the current task tab and
 * sets an OK result with the count.
 */
package ru.gs.sscclient.fragments.tasks.choosedepartments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.jakewharton.rxbinding2.support.v7.widget.RxSearchView
import java.util.concurrent.TimeUnit
import ru.gs.sscclient.R
import ru.gs.sscclient.fragments.tasks.RightFilterDrawer
import ru.gs.sscclient.fragments.tasks.TaskListFragment
import ru.gs.sscclient.fragments.tasks.choosedepartments.chooseassigneddepartments.model.Department
import ru.gs.sscclient.fragments.tasks.choosedepartments.data.DepartmentsRepositoryImpl
import ru.gs.sscclient.fragments.tasks.choosedepartments.model.DepartmentViewModel
import ru.gs.sscclient.fragments.tasks.choosedepartments.model.DepartmentViewModelFactory
import ru.gs.sscclient.jext.multi.DepartmentList
import ru.gs.sscclient.ui.base.MapMobileActivity
import timber.log.Timber

class ChooseDepartmentsActivity : MapMobileActivity() {

    private lateinit var model: DepartmentViewModel
    private lateinit var adapter: DepartmentListAdapter
    /**
     * Stays -1 until onCreate reads the extra; the repository also gets -1 if the intent carried
     * no id.
     */
    private var accId: Long = -1L
    companion object {
        private const val TAG = "ChooseDepartmentsActivity"
        private const val ACC_ID = "acc_id"
        val ITEM_SELECTED_ID = "item_selected_id"
        val COUNT_SELECTED = "count_selected"

        fun getIntent(context: Context, accId: Long): Intent {
            val intent = Intent(context, ChooseDepartmentsActivity::class.java)
            intent.putExtra(ACC_ID, accId)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_type_work)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        val lp = findViewById<TextView>(R.id.common_progress_text)
        lp.text = getString(R.string.loading_assigned_departaments)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        title = getString(R.string.organization_creator)
        accId = intent.getLongExtra(ACC_ID, -1L)
        model = ViewModelProviders.of(
                this,
                DepartmentViewModelFactory(context = getApplication(), accId = accId,
                        departmentRepository = DepartmentsRepositoryImpl(DepartmentList(accId))
                        )).get(DepartmentViewModel::class.java)

        // Starts empty; the departments observer fills it and attaches it to the RecyclerView once
        // data arrives.
        adapter = DepartmentListAdapter(applicationContext, listOf(), model)

        model.loadSelectedFromPreferences()

      // Each emission of the full list is swapped in without a diff, reassigns the adapter and
      // layout manager, then hides the progress view.
      model.departments.observe(this, { departments: List<Department>? ->
            Timber.tag(TAG).d(" all observer ${departments?.size}")
          if (departments != null) {
              adapter.departments = departments
              findViewById<RecyclerView>(R.id.recycler).adapter = adapter
              findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(this)
              loadComplete()
          }
      })

      model.filteredDepartments.observe(this, { departments: List<Department>? ->
            Timber.tag(TAG).d(" filtered observer ${departments?.size}")
          if (departments != null) {
              // The callback takes the adapter's current list as the old side, so it must be built
              // before adapter.departments is replaced below.
              val diff = DepartmentDiffUtilCallback(
                      oldList = adapter.departments,
                      newList = departments
              )
              val diffResult = DiffUtil.calculateDiff(diff)
              adapter.departments = departments
              diffResult.dispatchUpdatesTo(adapter)
          }
      })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        //inflating the menu to action bar from our menu xml
        menuInflater.inflate(R.menu.menu_search, menu)
        val menuItem = menu.findItem(R.id.action_search)
        val searchView = menuItem.actionView as SearchView
        // Shows the filter the model last used, so a recreated menu keeps the query; false means
        // the query is not submitted.
        searchView.setQuery(model.currentFilter, false)

        val activity = this
        // Queries wait for 200 ms of quiet and skip repeats; a cleared box reloads all departments
        // and is dropped, while other text filters by name, so typing "sa" quickly triggers one
        // lookup for "sa".
        RxSearchView.queryTextChanges(searchView)
                .debounce(200, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .filter { value ->

                    if (value.isEmpty()) {
                        activity.model.loadAll()
                        false
                    } else
                        true
                }
                .subscribe({ value ->
                    activity.model.getDepartmentsByName(value.toString())
                })
        return true
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            //handling the back button on action bar
            android.R.id.home -> onBackPressed()
            R.id.action_search -> {
                TransitionManager.beginDelayedTransition(findViewById(R.id.toolbar), AutoTransition()
                );
                item.expandActionView()
            }
            else -> return super.onOptionsItemSelected(item)
        }

        return true
    }

    /**
     * closeActivity runs first so the result intent is set before the default back handling
     * finishes the activity.
     */
    override fun onBackPressed() {
        closeActivity()
        super.onBackPressed()
    }

    fun closeActivity() {
        // Each selected id becomes its Int decimal text, so 42 becomes "42"; the set drops
        // duplicates, and its size is the count returned.
        val result = model.selectedDepartments.map { it.toInt().toString() }.toSet()
        val fragmentTag = TaskListFragment.getFragmentTag()
        // The current task tab picks which stored filter set receives the choice; any other tag
        // saves nothing, but the result is still returned.
        when (fragmentTag) {
            "ALL_TASKS" -> RightFilterDrawer.setSelectedSet("SELECTED_DEPARTMENTS", result)
            "ASSIGNED_TO_ME" -> RightFilterDrawer.setSelectedSet("SELECTED_DEPARTMENTS_ATM", result)
            "MY_TASKS" -> RightFilterDrawer.setSelectedSet("SELECTED_DEPARTMENTS_MT", result)
            "MY_COMPACT_TASKS" -> RightFilterDrawer.setSelectedSet("SELECTED_DEPARTMENTS_MCT", result)
            "TEMPLATES" -> RightFilterDrawer.setSelectedSet("SELECTED_DEPARTMENTS_T", result)
            "MAP" -> RightFilterDrawer.setSelectedSet("SELECTED_DEPARTMENTS_M", result)
        }
        val returnIntent = Intent()
        // The id extra is only added for exactly one pick; callers must read COUNT_SELECTED to
        // know whether it is present.
        if (result.size == 1) {
            returnIntent.putExtra(ITEM_SELECTED_ID, model.selectedDepartments.first().toInt())
        }
        returnIntent.putExtra(COUNT_SELECTED, result.size)
        setResult(RESULT_OK, returnIntent)
    }

    private fun loadComplete() {
        // Hides the loading panel whose text was set in onCreate and reveals the list.
        findViewById<RelativeLayout>(R.id.progress_loading_type_news).visibility = View.GONE
        findViewById<RecyclerView>(R.id.recycler).visibility = View.VISIBLE
    }
}
