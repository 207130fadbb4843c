/*
 * Drives the task-ID field of the right filter panel: a typed ID narrows the task list to that one
 * task and is remembered per list screen, and clearing the field brings the other filters back.
 * onBindViewHolder attaches a text watcher and an Enter-key listener to the holder's EditText and
 * keeps that EditText in a field, so resetId can clear it later. The watcher and deleteTaskId pick
 * the SharedPreferences key from TaskListFragment.getFragmentTag(), so each of the six known
 * screens keeps its own ID, and any other tag stores and removes nothing.
 */
package ru.gs.sscclient.fragments.tasks.rightfilter.data

import android.content.Context
import android.content.SharedPreferences
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.recyclerview.widget.RecyclerView

import ru.gs.sscclient.fragments.tasks.RightFilterDrawer
import ru.gs.sscclient.fragments.tasks.TaskListFragment
import ru.gs.sscclient.fragments.tasks.rightfilter.factory.RightFilterViewHolderFactory
import ru.gs.sscclient.fragments.tasks.rightfilter.interfaces.RightFilterRowType

class TaskIdRowType(
    private val taskListFragment: TaskListFragment,
    private val context: Context,
    private val rightFilterDrawer: RightFilterDrawer,
    val sharedPreferences: SharedPreferences
) : RightFilterRowType {
    /**
    Методы и свойства
     */
    override fun getItemViewType(): Int {
        // 0 is the view type this row reports; onBindViewHolder casts its holder to
        // TaskIdViewHolder, and any other holder throws ClassCastException.
        return 0
    }

    private fun deleteTaskId() {
        // One key per screen tag, e.g. ALL_TASKS clears TASK_ID and MAP clears TASK_ID_M; a tag
        // outside these six removes nothing.
        when (TaskListFragment.getFragmentTag()) {
            "MY_COMPACT_TASKS" ->
                sharedPreferences.edit().remove("TASK_ID_MCT").apply()
            "ALL_TASKS" ->
                sharedPreferences.edit().remove("TASK_ID").apply()
            "MAP" ->
                sharedPreferences.edit().remove("TASK_ID_M").apply()
            "TEMPLATES" ->
                sharedPreferences.edit().remove("TASK_ID_T").apply()
            "ASSIGNED_TO_ME" ->
                sharedPreferences.edit().remove("TASK_ID_ATM").apply()
            "MY_TASKS" ->
                sharedPreferences.edit().remove("TASK_ID_MT").apply()
        }
    }

    fun resetId() {
        if (idEditText != null) {
            // The text is cleared only when non-empty, so an empty field does not fire the watcher
            // again; when it is cleared, the watcher's empty branch also re-enables the panel and
            // reloads the list.
            if (idEditText!!.text.toString() != "") {
                idEditText!!.setText("")
            }
        }
        // Runs even when no EditText has been bound, so the stored ID is dropped in every case.
        deleteTaskId()
    }

    /**
     * Binding resets isReadyToEdit, so the next text change after each bind is ignored. A listener
     * is added on every bind and the one from the previous bind is removed first, so an EditText
     * holds a single watcher.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder) {
        isReadyToEdit = false
        holder as RightFilterViewHolderFactory.Companion.TaskIdViewHolder
        // Detaches the watcher from the previously bound EditText before the field is pointed at
        // the new one.
        idTextWatcher?.let { idEditText?.removeTextChangedListener(it) }
        idEditText = holder.editText
        if (idEditText != null) {
            idTextWatcher = object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
                }

                override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
                }

                override fun afterTextChanged(editable: Editable) {
                    // The first change after binding is skipped
                    if (isReadyToEdit) {
                        if (idEditText!!.text != null && idEditText!!.text.toString() != "") {
                            // A non-empty ID overrides the other filters: the panel elements are
                            // disabled and their text is reset before the ID is parsed.
                            rightFilterDrawer.setEnableElements(false)
                            rightFilterDrawer.resetText()
                            try {
                                // Long.decode accepts decimal, 0x, # and leading-zero octal forms,
                                // so "0x1F" gives 31; non-numeric text throws
                                // NumberFormatException, caught below, so nothing is stored or
                                // requested.
                                val id = java.lang.Long.decode(idEditText?.text.toString())
                                newsId = id
                                // The ID is stored as its decimal string whatever form was typed,
                                // so "0x1F" is saved as "31".
                                when (TaskListFragment.getFragmentTag()) {
                                    "MY_COMPACT_TASKS" ->
                                        sharedPreferences.edit().putString("TASK_ID_MCT", id.toString()).apply()
                                    "ALL_TASKS" ->
                                        sharedPreferences.edit().putString("TASK_ID", id.toString()).apply()
                                    "MAP" ->
                                        sharedPreferences.edit().putString("TASK_ID_M", id.toString()).apply()
                                    "TEMPLATES" ->
                                        sharedPreferences.edit().putString("TASK_ID_T", id.toString()).apply()
                                    "ASSIGNED_TO_ME" ->
                                        sharedPreferences.edit().putString("TASK_ID_ATM", id.toString()).apply()
                                    "MY_TASKS" ->
                                        sharedPreferences.edit().putString("TASK_ID_MT", id.toString()).apply()
                                }
                                taskListFragment.updateFilterIcon()
                                taskListFragment.refreshDataByNewsId(id)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            // Emptying the field removes this screen's stored ID, turns the other
                            // filters back on and reloads the unfiltered list.
                            deleteTaskId()
                            rightFilterDrawer.setEnableElements(true)
                            taskListFragment.updateFilterIcon()
                            taskListFragment.refreshData()
                        }
                    } else {
                        isReadyToEdit = true
                    }
                }
            }
            idEditText!!.addTextChangedListener(idTextWatcher)
        }
        // setOnKeyListener replaces the listener from an earlier bind, so each EditText has one
        // key listener.
        holder.editText.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                // Only key-down of Enter is handled; key-up and every other key return false and
                // reach normal editing.
                when (keyCode) {
                    KeyEvent.KEYCODE_ENTER -> {
                        try {
                            // Enter re-requests the typed ID without writing SharedPreferences or
                            // newsId.
                            val id = java.lang.Long.decode(idEditText!!.text.toString())
                            taskListFragment.refreshDataByNewsId(id)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        val imm =
                            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(idEditText!!.windowToken, 0)
                        // Returning true consumes Enter, so the EditText does not process it
                        // further.
                        return@setOnKeyListener true
                    }
                }
            }
            false
        }
    }

    /**
     * Свойства
     */
    private var idEditText: EditText? = null
    /**
     * Kept so the next bind can remove exactly this watcher.
     */
    private var idTextWatcher: TextWatcher? = null
    private var isReadyToEdit: Boolean = false

    /**
     * Last ID the watcher decoded successfully.
     */
    var newsId: Long? = null
}
