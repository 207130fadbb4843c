/*
 * Lets the user edit a list of custom-field filter conditions shown in a RecyclerView and backed
 * by ChooseCustomFieldsViewModel. The view model pushes each new condition list through an event,
 * and the adapter displays it, while toast events show string resources. Pressing back or the home
 * arrow serializes the adapter's current list to a JSON array. That array is saved in the general
 * preferences under a key chosen by the current task-list fragment tag. The activity then returns
 * RESULT_OK with the number of conditions.
 */
package ru.gs.sscclient.ui.tasks.filter.choosecustomfields

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import org.json.JSONStringer
import ru.gs.sscclient.MyApp
import ru.gs.sscclient.R
import ru.gs.sscclient.databinding.ActivityCustomFieldsBinding
import ru.gs.sscclient.fragments.tasks.TaskListFragment
import ru.gs.sscclient.fragments.tasks.choosedepartments.chooseassigneddepartments.ChooseAssignedDepartmentsActivity
import ru.gs.sscclient.ui.base.MapMobileActivity
import ru.gs.sscclinet.shared.result.EventObserver
import javax.inject.Inject

class ChooseCustomFieldsActivity : MapMobileActivity() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var customFieldsFilterAdapter: CustomFieldsFilterAdapter
    lateinit var binding: ActivityCustomFieldsBinding
    private lateinit var customFieldsViewModel: ChooseCustomFieldsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The layout binding, the adapter and the add button all use this one view-model instance,
        // so they share its state.
        customFieldsViewModel = ViewModelProviders.of(this, viewModelFactory).get(ChooseCustomFieldsViewModel::class.java)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_custom_fields
        )
        // Without a lifecycle owner, LiveData bound in the layout would not refresh the views.
        binding.lifecycleOwner = this
        binding.viewModel = customFieldsViewModel

        customFieldsFilterAdapter = CustomFieldsFilterAdapter(customFieldsViewModel, this)
        binding.recycler.adapter = customFieldsFilterAdapter

        binding.addCustomFieldBtn.setOnClickListener { customFieldsViewModel.onAddButtonClicked() }

        // Each emitted list replaces the adapter's items, so the adapter's currentList is what
        // gets saved on close.
        customFieldsViewModel.filterCustomFieldListChangedEvent.observe(this, EventObserver { items ->
            customFieldsFilterAdapter.submitItems(items)
        })

        customFieldsViewModel.toastMessage.observe(this, EventObserver{ resId ->
            Toast.makeText(this, getString(resId), Toast.LENGTH_SHORT).show()
        })

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home is routed through onBackPressed, so the up arrow saves filters exactly like the
        // back button.
        if (item.itemId == android.R.id.home)
            onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // Runs before super.onBackPressed() finishes the activity, so the result set here reaches
        // the caller.
        closeActivity()
        super.onBackPressed()
    }

    private fun closeActivity() {
        val list = customFieldsFilterAdapter.currentList
        // For example, operation "=" with value 5 yields {"name":…,"op":"=","value":5}. Operation
        // "EMPTY" yields {"name":…,"op":"EMPTY"}. An empty list yields "[]". Null fields are
        // omitted by putValue.
        val json = JSONStringer().array()
        list.forEach {
            json.`object`()
            json.putValue(it.customFieldMeta.translit, "name")
            json.putValue(it.operation, "op")
            // The EMPTY and NOT EMPTY operations carry no operand, so no value is written.
            if (it.operation != "NOT EMPTY" && it.operation != "EMPTY")
                json.putValue(it.value, "value")
            json.endObject()
        }
        json.endArray()

        val preferences = MyApp.getGeneralPreference()
        // Each task list keeps its own filter key. A tag not listed here saves nothing, but the
        // result is still set below.
        when (TaskListFragment.getFragmentTag()) {
            "ALL_TASKS" -> {
                preferences.edit().putString("SELECTED_CUSTOM_FIELDS", json.toString()).apply()
            }

            "ASSIGNED_TO_ME" -> {
                preferences.edit().putString("SELECTED_CUSTOM_FIELDS_ATM", json.toString()).apply()
            }
            "MY_TASKS" -> {
                preferences.edit().putString("SELECTED_CUSTOM_FIELDS_MT", json.toString()).apply()
            }
            "MY_COMPACT_TASKS" -> {
                preferences.edit().putString("SELECTED_CUSTOM_FIELDS_MCT", json.toString()).apply()
            }
            "TEMPLATES" -> {
                preferences.edit().putString("SELECTED_CUSTOM_FIELDS_T", json.toString()).apply()
            }
            "MAP" -> {
                preferences.edit().putString("SELECTED_CUSTOM_FIELDS_M", json.toString()).apply()
            }
        }

        val intent1 = Intent()
        // The caller receives the condition count under the extra key defined by
        // ChooseAssignedDepartmentsActivity.
        intent1.putExtra(ChooseAssignedDepartmentsActivity.COUNT_SELECTED, list.size)
        setResult(Activity.RESULT_OK, intent1)
    }
}
