/*
 * Binds the search-words field of the right filter list and turns its edits into a task query.
 * After each edit, the text is saved in SharedPreferences under a key picked from
 * TaskListFragment's current tag, or that key is removed when the text is empty. Then the fragment
 * gets the query and refreshes its filter icon. The field from the latest bind is kept so
 * resetWords can clear it; before any bind, resetWords only removes the saved words.
 */
package ru.gs.sscclient.fragments.tasks.rightfilter.data

import android.content.SharedPreferences
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.widget.EditText

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import ru.gs.sscclient.fragments.tasks.RightFilterDrawer
import ru.gs.sscclient.fragments.tasks.TaskListFragment
import ru.gs.sscclient.fragments.tasks.rightfilter.factory.RightFilterViewHolderFactory
import ru.gs.sscclient.fragments.tasks.rightfilter.interfaces.RightFilterRowType

class WordsTaskRowType(
    val taskListFragment: TaskListFragment,
    val sharedPreferences: SharedPreferences
) :
    RightFilterRowType {
    /**
     * Holds the field from the most recent bind and stays null until onBindViewHolder runs, which
     * is why resetWords checks it first.
     */
    private var wordsTaskEditText: EditText? = null
    private var layout: ConstraintLayout? = null
    override fun onBindViewHolder(vh: RecyclerView.ViewHolder) {
        // The cast throws ClassCastException if the adapter passes any holder other than a
        // WordsTaskViewHolder.
        val holder = vh as RightFilterViewHolderFactory.Companion.WordsTaskViewHolder
        wordsTaskEditText = holder.editText
        layout = holder.textLayout
        wordsTaskEditText!!.setImeOptions(EditorInfo.IME_ACTION_DONE)
        // Whether the field is editable is read from RightFilterDrawer once, at bind time, and is
        // not updated afterwards by this class.
        wordsTaskEditText!!.setEnabled(RightFilterDrawer.isEnabled())
        wordsTaskEditText!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                // Empty text counts as clearing the search: the saved words for the current list
                // are removed and the fragment receives an empty query instead of the saved value.
                if (wordsTaskEditText?.text == null || wordsTaskEditText?.text.toString() == "") {
                    deleteWordsSearch()
                    taskListFragment.onQueryTextChange("")
                    taskListFragment.updateFilterIcon()
                    return
                }
                // Each task list keeps its own saved search words
                when (TaskListFragment.getFragmentTag()) {
                    "MY_COMPACT_TASKS" -> sharedPreferences.edit()
                        .putString("TASK_WORDS_SEARCH_MCT", wordsTaskEditText!!.text.toString())
                        .apply()
                    "ALL_TASKS" -> sharedPreferences.edit()
                        .putString("TASK_WORDS_SEARCH", wordsTaskEditText!!.text.toString()).apply()
                    "MAP" -> sharedPreferences.edit()
                        .putString("TASK_WORDS_SEARCH_M", wordsTaskEditText!!.text.toString()).apply()
                    "TEMPLATES" -> sharedPreferences.edit()
                        .putString("TASK_WORDS_SEARCH_T", wordsTaskEditText!!.text.toString())
                        .apply()
                    "ASSIGNED_TO_ME" -> sharedPreferences.edit()
                        .putString("TASK_WORDS_SEARCH_ATM", wordsTaskEditText!!.text.toString())
                        .apply()
                    "MY_TASKS" -> sharedPreferences.edit()
                        .putString("TASK_WORDS_SEARCH_MT", wordsTaskEditText!!.text.toString())
                        .apply()
                    else -> {}
                }
                // This runs after the preference write, so the fragment filters by the same text
                // that was stored; with an unlisted tag nothing is stored, but the query is still
                // sent.
                taskListFragment.onQueryTextChange(wordsTaskEditText?.text.toString())
                taskListFragment.updateFilterIcon()
            }
        })
        // Text already in the field at bind time is applied straight away, so the list is filtered
        // before the user edits anything.
        if (holder.editText.text != null && holder.editText
                .text.toString() != ""
        ) {
            taskListFragment.onQueryTextChange(holder.editText.text.toString())
        }
    }

    /**
     * Always reports 1 as this row's view type.
     */
    override fun getItemViewType(): Int {
        return 1
    }

    /**
     * Uses the same tag-to-key mapping as afterTextChanged, so clearing one list never touches
     * another list's words; unlisted tags leave the preferences unchanged.
     */
    private fun deleteWordsSearch() {
        when (TaskListFragment.getFragmentTag()) {
            "MY_COMPACT_TASKS" -> sharedPreferences.edit()
                .remove("TASK_WORDS_SEARCH_MCT").apply()
            "ALL_TASKS" -> sharedPreferences.edit().remove("TASK_WORDS_SEARCH").apply()
            "MAP" -> sharedPreferences.edit().remove("TASK_WORDS_SEARCH_M").apply()
            "TEMPLATES" -> sharedPreferences.edit().remove("TASK_WORDS_SEARCH_T").apply()
            "ASSIGNED_TO_ME" -> sharedPreferences.edit().remove("TASK_WORDS_SEARCH_ATM")
                .apply()
            "MY_TASKS" -> sharedPreferences.edit().remove("TASK_WORDS_SEARCH_MT").apply()
            else -> {}
        }
    }

    /**
     * Setting empty text fires afterTextChanged, which already removes the saved words and sends
     * an empty query; the deleteWordsSearch call below still matters when no field has been bound
     * yet.
     */
    fun resetWords() {
        if (wordsTaskEditText != null) {
            // Skipping setText on an already empty field keeps the watcher from running again and
            // re-sending an empty query.
            if (wordsTaskEditText!!.text.toString() != "") {
                wordsTaskEditText!!.setText("")
            }
        }
        deleteWordsSearch()
    }
}
