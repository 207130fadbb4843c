/*
 * Screen for ticking departments in the task-list filter. A view model built for the account loads
 * the departments. Its departments stream fills the list once and hides the progress panel, while
 * its filteredDepartments stream animates narrower results in through DiffUtil. The search box
 * sends debounced text to the model. On back, closeActivity stores the ticked ids under the
 * current tab's key and returns how many were ticked.
 */
package ru.gs.sscclient.fragments.tasks.choosedepartments.chooseassigneddepartments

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
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import ru.gs.sscclient.R
import ru.gs.sscclient.fragments.tasks.RightFilterDrawer
import ru.gs.sscclient.fragments.tasks.TaskListFragment
import ru.gs.sscclient.fragments.tasks.choosedepartments.DepartmentDiffUtilCallback
import ru.gs.sscclient.fragments.tasks.choosedepartments.chooseassigneddepartments.data.AssignedDepartmentsRepositoryImpl
import ru.gs.sscclient.fragments.tasks.choosedepartments.chooseassigneddepartments.model.AssignedDepartmentViewModel
import ru.gs.sscclient.fragments.tasks.choosedepartments.chooseassigneddepartments.model.AssignedDepartmentViewModelFactory
import ru.gs.sscclient.fragments.tasks.choosedepartments.chooseassigneddepartments.model.Department
import ru.gs.sscclient.jext.multi.DepartmentList
import ru.gs.sscclient.ui.base.MapMobileActivity

/**
 * Выбор организаций-исполнителей для фильтра списка задач; выбор хранится отдельно для каждой
 * вкладки списка.
 */
class ChooseAssignedDepartmentsActivity : MapMobileActivity() {

    private lateinit var model: AssignedDepartmentViewModel
    private lateinit var adapter: AssignedDepartmentListAdapter
    /**
     * -1 when the intent carries no account id; the value goes unchanged to the view model factory
     * and the department list.
     */
    private var accId: Long = -1L
    /**
     * Kept so a rebuilt options menu and onDestroy can dispose the search subscription.
     */
    private var searchDisposable: Disposable? = null

    companion object {
        private const val ACC_ID = "acc_id"
        /**
         * Result extra keys for the caller: ITEM_SELECTED_ID is present only when exactly one
         * department is ticked, COUNT_SELECTED always.
         */
        val ITEM_SELECTED_ID = "item_selected_id"
        val COUNT_SELECTED = "count_selected"

        fun getIntent(context: Context, accId: Long): Intent {
            val intent = Intent(context, ChooseAssignedDepartmentsActivity::class.java)
            intent.putExtra(ACC_ID, accId)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_type_work)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        findViewById<TextView>(R.id.common_progress_text).text = getString(R.string.loading_assigned_departaments)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        title = getString(R.string.news_assigned_organization)
        accId = intent.getLongExtra(ACC_ID, -1L)
        // ViewModelProviders keeps the model across configuration changes; the factory and its
        // repository are used only when no model exists yet for this activity.
        model = ViewModelProviders.of(
            this,
            AssignedDepartmentViewModelFactory(application, accId, AssignedDepartmentsRepositoryImpl(DepartmentList(accId)))
        ).get(AssignedDepartmentViewModel::class.java)

        adapter = AssignedDepartmentListAdapter(applicationContext, listOf(), model)

        // Each full list replaces the adapter's data, attaches the adapter and a layout manager
        // again and hides the progress panel; null emissions are ignored.
        model.departments.observe(this) { departments: List<Department>? ->
            if (departments != null) {
                adapter.departments = departments
                val recycler = findViewById<RecyclerView>(R.id.recycler)
                recycler.adapter = adapter
                recycler.layoutManager = LinearLayoutManager(this)
                loadComplete()
            }
        }

        model.filteredDepartments.observe(this) { departments: List<Department>? ->
            if (departments != null) {
                // The diff is computed against the old list before the adapter's list is replaced,
                // and dispatched after it, so the adapter's counts match the new list when the
                // RecyclerView asks for them.
                val diffResult = DiffUtil.calculateDiff(
                    DepartmentDiffUtilCallback(oldList = adapter.departments, newList = departments)
                )
                adapter.departments = departments
                diffResult.dispatchUpdatesTo(adapter)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        val searchView = menu.findItem(R.id.action_search).actionView as SearchView
        // Puts the model's current filter into the rebuilt search box without submitting it.
        searchView.setQuery(model.currentFilter, false)

        // The menu can be created more than once; disposing first keeps a single subscription
        // feeding the model.
        searchDisposable?.dispose()
        searchDisposable = RxSearchView.queryTextChanges(searchView)
            .debounce(200, TimeUnit.MILLISECONDS)
            .filter { value ->
                if (value.isEmpty()) {
                    model.loadAll()
                    false
                } else
                    true
            }
            .distinctUntilChanged()
            .subscribe { value -> model.getDepartmentsByName(value.toString()) }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.action_search -> {
                TransitionManager.beginDelayedTransition(findViewById(R.id.toolbar), AutoTransition())
                item.expandActionView()
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onBackPressed() {
        // The result must be set before super finishes the activity, or the caller does not
        // receive it.
        closeActivity()
        super.onBackPressed()
    }

    override fun onDestroy() {
        searchDisposable?.dispose()
        // clear() disposes the model's pending work but leaves the container usable.
        model.disposables.clear()
        super.onDestroy()
    }

    fun closeActivity() {
        // Ids become strings for the per-tab string set; equal ids collapse, so the count below is
        // of distinct values.
        val result = model.selectedDepartments.map { it.toString() }.toSet()
        // Each task-list tab keeps its own selection key; an unknown tag saves nothing, yet the
        // result below is still returned.
        when (TaskListFragment.getFragmentTag()) {
            "ALL_TASKS" -> RightFilterDrawer.setSelectedSet("SELECTED_ASSIGNED_DEPARTMENTS", result)
            "ASSIGNED_TO_ME" -> RightFilterDrawer.setSelectedSet("SELECTED_ASSIGNED_DEPARTMENTS_ATM", result)
            "MY_TASKS" -> RightFilterDrawer.setSelectedSet("SELECTED_ASSIGNED_DEPARTMENTS_MT", result)
            "MY_COMPACT_TASKS" -> RightFilterDrawer.setSelectedSet("SELECTED_ASSIGNED_DEPARTMENTS_MCT", result)
            "TEMPLATES" -> RightFilterDrawer.setSelectedSet("SELECTED_ASSIGNED_DEPARTMENTS_T", result)
            "MAP" -> RightFilterDrawer.setSelectedSet("SELECTED_ASSIGNED_DEPARTMENTS_M", result)
        }
        val returnIntent = Intent()
        // E.g. one selected department 5 saves {"5"} and returns ITEM_SELECTED_ID 5 with
        // COUNT_SELECTED 1; two selections return only the count.
        if (result.size == 1) {
            returnIntent.putExtra(ITEM_SELECTED_ID, model.selectedDepartments.first())
        }
        returnIntent.putExtra(COUNT_SELECTED, result.size)
        setResult(RESULT_OK, returnIntent)
    }

    private fun loadComplete() {
        findViewById<RelativeLayout>(R.id.progress_loading_type_news).visibility = View.GONE
        findViewById<RecyclerView>(R.id.recycler).visibility = View.VISIBLE
    }
}
