/*
 * Builds the quick-sort radio buttons of the filter drawer and keeps the chosen sort for each tab.
 * On each bind it clears the RadioGroup and reads the saved Elements.QuickSort for the current tab
 * tag. It then creates one button per label in arrayForOutput, tagged with the matching sortTypes
 * entry, and checks the saved one. Picking a button saves its sort under the tab's key and reloads
 * the task list through TaskListFragment.
 */
package ru.gs.sscclient.fragments.tasks.rightfilter.data

import android.content.Context
import android.content.SharedPreferences
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.recyclerview.widget.RecyclerView

import ru.gs.sscclient.Elements
import ru.gs.sscclient.MyApp
import ru.gs.sscclient.fragments.tasks.RightFilterDrawer
import ru.gs.sscclient.fragments.tasks.TaskListFragment
import ru.gs.sscclient.fragments.tasks.rightfilter.factory.RightFilterViewHolderFactory
import ru.gs.sscclient.fragments.tasks.rightfilter.interfaces.RightFilterRowType

/**
 * arrayForOutput and sortTypes are read by the same index, so sortTypes needs at least as many
 * entries as arrayForOutput. With the empty defaults, no buttons are made.
 */
class QuickSortRowType(val sharedPreferences: SharedPreferences,
                       val taskListFragment: TaskListFragment,
                       private val arrayForOutput: Array<String> = emptyArray(),  // типа "сегодня за неделю"
                       val context: Context,
                       private val sortTypes: Array<Elements.QuickSort> = emptyArray() ) : RightFilterRowType {


    override fun getItemViewType(): Int = 2

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder) {

        val quickSortHolder = holder as RightFilterViewHolderFactory.Companion.QuickSortViewHolder
        val radioGroup = quickSortHolder.radioGroup
        this.quickSortFieldsRadioGroup = radioGroup

        // Clearing first keeps repeated binds of the same holder from stacking duplicate buttons.
        radioGroup.removeAllViews()          // удаляем и создаем заново все кнопки
        // Missing keys default to TODAY: for example, tag "MY_TASKS" with no QUICK_SORT_TYPE_MT
        // stored selects TODAY. A stored name that is not a QuickSort constant makes valueOf throw
        // IllegalArgumentException. An unknown tag yields null, so no button is checked.
        val quicksort: Elements.QuickSort? = when (TaskListFragment.getFragmentTag()) {
            "MY_COMPACT_TASKS" ->                                                     //todo здесь дублирование кода по всем вкладкам можно убрать но в кучу с другими
                Elements.QuickSort
                .valueOf((sharedPreferences
                        .getString("QUICK_SORT_TYPE_MCT",
                            Elements.QuickSort.TODAY.name) ?: throw NullPointerException("QUICK_SORT_TYPE must be null")))
            "ALL_TASKS" -> {
                Elements.QuickSort
                    .valueOf((sharedPreferences
                        .getString("QUICK_SORT_TYPE", Elements.QuickSort.TODAY.name) ?: throw NullPointerException("QUICK_SORT_TYPE must be null")))
            }
            "MY_TASKS" ->
                Elements.QuickSort
                .valueOf((sharedPreferences.getString("QUICK_SORT_TYPE_MT", Elements.QuickSort.TODAY.name) ?: throw NullPointerException("QUICK_SORT_TYPE must be null")))
            "TEMPLATES" ->
                Elements.QuickSort
                .valueOf((sharedPreferences.getString("QUICK_SORT_TYPE_T", Elements.QuickSort.TODAY.name) ?: throw NullPointerException("QUICK_SORT_TYPE must be null")))
            "ASSIGNED_TO_ME" ->
                Elements.QuickSort
                .valueOf((sharedPreferences.getString("QUICK_SORT_TYPE_ATM", Elements.QuickSort.TODAY.name) ?: throw NullPointerException("QUICK_SORT_TYPE must be null")))
            "MAP" ->
                Elements.QuickSort
                .valueOf((sharedPreferences.getString("QUICK_SORT_TYPE_M", Elements.QuickSort.TODAY.name) ?: throw NullPointerException("QUICK_SORT_TYPE must be null")))
            else -> null
        }
        arrayForOutput.indices.forEach { i ->                                               // все переносим на лайаут
            val radioButton = RadioButton(context)

            radioButton.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            radioButton.text = arrayForOutput[i]                                             // текст
            radioButton.tag = sortTypes[i]                                                  // тег сортировка
            radioButton.isEnabled = RightFilterDrawer.isEnabled()                           // доступность как у всего фильтра

            quickSortFieldsRadioGroup.addView(radioButton)                                   // этот привязываем радио гроуп в классе к новой кнопке
            // This runs before the listener is attached, so restoring the saved choice neither
            // saves again nor refreshes.
            if (quicksort == sortTypes[i])
                radioButton.isChecked = true
            // Switching the selection calls the listener with false for the old button and true
            // for the new one. Only the true call acts, so each pick gives one save and one
            // refresh.
            radioButton.setOnCheckedChangeListener { buttonView, isChecked ->       // по нажатии на радиокнопку вешаем лиснер
                if (isChecked) {                                     // ему все равно на другую секцию которая отключилась, он ловит то, что включилось
                    val radioButtonTag = buttonView.tag as Elements.QuickSort                   // взяли сортировку, лежащую в теге радиокнопки
                    // Writes go to MyApp.getGeneralPreference(), while the read above uses the
                    // constructor's sharedPreferences. The saved choice therefore shows on the
                    // next bind only when both are the same store. Keys mirror the read; for
                    // example, MAP uses QUICK_SORT_TYPE_M.
                    when(TaskListFragment.getFragmentTag()){
                        "MY_COMPACT_TASKS" -> MyApp.getGeneralPreference()            //todo здесь дублирование кода убрать но в кучу с вышестоящими
                                .edit().putString("QUICK_SORT_TYPE_MCT", radioButtonTag.name).apply()
                        "ALL_TASKS" -> MyApp.getGeneralPreference().edit().putString("QUICK_SORT_TYPE", radioButtonTag.name).apply()
                        "MY_TASKS" -> MyApp.getGeneralPreference().edit().putString("QUICK_SORT_TYPE_MT", radioButtonTag.name).apply()
                        "TEMPLATES" -> MyApp.getGeneralPreference().edit().putString("QUICK_SORT_TYPE_T", radioButtonTag.name).apply()
                        "ASSIGNED_TO_ME" -> MyApp.getGeneralPreference().edit().putString("QUICK_SORT_TYPE_ATM", radioButtonTag.name).apply()
                        "MAP" -> MyApp.getGeneralPreference().edit().putString("QUICK_SORT_TYPE_M", radioButtonTag.name).apply()
                    }
                    // Runs after every pick, whether or not the tab tag matched a key above.
                    taskListFragment.refreshData()
                }
            }
        }
    }

    /**
     * Reassigned at the start of every bind, then used to add the new buttons.
     */
    private lateinit var quickSortFieldsRadioGroup: RadioGroup
}
