/*
 * Hosts a single TaskListFragment and turns the launch extras into its arguments, choosing the
 * data type and whether the list opens in choose-task mode. While started, it also writes the
 * intent's layer and object ids to the general preferences, and it removes them again on stop.
 */
package ru.gs.sscclient.ui.tasks

import android.os.Bundle

import ru.gs.sscclient.MyApp
import ru.gs.sscclient.R
import ru.gs.sscclient.fragments.tasks.TaskListFragment
import ru.gs.sscclient.ui.base.MapMobileActivity

class TaskListHolderActivity : MapMobileActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_task_list_holder)

        val args = Bundle()
        // The first matching case wins: IS_TEMPLATE beats LAYER_ID, which beats a MAP data_type.
        // If none of them match, the fragment gets empty arguments.
        when {
            intent.getBooleanExtra("IS_TEMPLATE", false) -> {
                args.putString("data_type", TaskDataType.TEMPLATES.name)
                args.putBoolean("templates_for_view", intent.getBooleanExtra("templates_for_view", false))
                // For templates, choose mode is set only when no nonzero SCHEDULE_ID is stored.
                if (MyApp.getGeneralPreference().getLong("SCHEDULE_ID", 0) == 0L) {
                    args.putBoolean("CHOOSE_TASK_MODE", true)
                }
            }
            intent.getLongExtra("LAYER_ID", 0) != 0L -> {
                args.putString("data_type", TaskDataType.ALL_TASKS.name)
            }
            intent.getStringExtra("data_type") == TaskDataType.MAP.name -> {
                args.putString("data_type", TaskDataType.MAP.name)
                if (intent.getBooleanExtra("CHOOSING_TASK_FOR_ASSIGN", false)) {
                    args.putBoolean("CHOOSE_TASK_MODE", true)
                }
            }
        }

        // On recreation the fragment manager restores the existing fragment along with its
        // arguments, so adding it again would create a duplicate.
        if (savedInstanceState == null) {
            val fragment = TaskListFragment().apply { arguments = args }
            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.add(
                R.id.task_list_container,
                fragment,
                "TASK_LIST_FRAGMENT_TAG"
            )
            fragmentTransaction.commit()
        }
    }

    override fun onStart() {
        super.onStart()
        if (intent.getLongExtra("LAYER_ID", 0) != 0L) {
            MyApp.getGeneralPreference().edit().putLong("LAYER_ID",intent.getLongExtra("LAYER_ID", 0)).apply()
        }
        // Written on every start, as 0 when OBJECT_ID is absent, whereas LAYER_ID is written only
        // when it is nonzero.
        MyApp.getGeneralPreference().edit().putLong("LAYER_OBJECT_ID",intent.getLongExtra("OBJECT_ID", 0)).apply()
    }

    override fun onStop() {
        super.onStop()
        // Both keys exist only between start and stop.
        MyApp.getGeneralPreference().edit().remove("LAYER_ID").apply()
        MyApp.getGeneralPreference().edit().remove("LAYER_OBJECT_ID").apply()
    }

}
