/*
 * Keeps the editable list of custom-field filter rows for the filter screen. On creation it reads
 * the account's custom fields and the saved filter on DefaultScheduler's background thread. It
 * then fills items on the main thread, ends loading and publishes. Each change republishes a copy
 * of items together with the matching empty flag. The background blocks only read fields; they
 * never touch items.
 */
package ru.gs.sscclient.ui.tasks.filter.choosecustomfields

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import org.json.JSONArray
import ru.gs.sscclient.R
import ru.gs.sscclient.activities.task.fieldblocks.custom.CustomFieldMeta
import ru.gs.sscclient.domain.internal.DefaultScheduler
import ru.gs.sscclient.fragments.tasks.RightFilterDrawer
import ru.gs.sscclient.jext.multi.CustomFieldList
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.utils.logs.FileLog
import ru.gs.sscclinet.shared.result.Event
import javax.inject.Inject

/**
 * Строки фильтра по пользовательским полям: восстанавливает сохранённый для текущей вкладки
 * фильтр, добавляет и удаляет строки. Поля геометрии в фильтре не участвуют.
 */
class ChooseCustomFieldsViewModel @Inject constructor() : ViewModel(), ChooseCustomFieldsActions {

    /** Custom fields of the current account, read from the local catalog. */
    val customFieldList: CustomFieldList = CustomFieldList(AppAccount.get().get_Id())

    /**
     * The rows in display order. Observers only get copies of this list, through publish.
     */
    private val items = mutableListOf<CustomFieldFilterable>()

    private val _filterCustomFieldListChangedEvent = MutableLiveData<Event<List<CustomFieldFilterable>>>()
    val filterCustomFieldListChangedEvent: LiveData<Event<List<CustomFieldFilterable>>> =
        _filterCustomFieldListChangedEvent

    private val _toastMessage = MutableLiveData<Event<Int>>()
    val toastMessage: LiveData<Event<Int>> = _toastMessage

    /** True while the saved rows are being restored (the activity's progress bar). */
    private val _isLoading = MutableLiveData(true)
    val isLoading: LiveData<Boolean> = _isLoading

    /** True when there are no filter rows to show (the activity's empty text). */
    private val _isEmpty = MutableLiveData(false)
    val isEmpty: LiveData<Boolean> = _isEmpty

    init {
        DefaultScheduler.execute {
            // Fills the field catalog that restoreSaved matches the saved rows against, so it has
            // to run first.
            customFieldList.fillFromDb()
            val restored = restoreSaved()
            DefaultScheduler.postToMainThread {
                items.addAll(restored)
                _isLoading.value = false
                publish()
            }
        }
    }

    /**
     * Geometry fields are left out both when rows are restored and when a new row picks its field.
     */
    private fun metas(): List<CustomFieldMeta> =
        customFieldList.items.map { CustomFieldMeta(it.jsonObject) }.filter { it.format != "geometry" }

    /** Rows saved by the activity as [{"name","op","value"}]; rows of unknown fields are dropped. */
    private fun restoreSaved(): List<CustomFieldFilterable> {
        val result = mutableListOf<CustomFieldFilterable>()
        try {
            val metas = metas()
            // For example, [{"name":"a","op":"b"}] yields one row for the field whose translit is
            // "a", with operation "b" and value null.
            val array = JSONArray(RightFilterDrawer.getSelectedCustomFields())
            for (i in 0 until array.length()) {
                val o = array.getJSONObject(i)
                // The name is matched against each field's translit, and a row naming no loaded
                // field is skipped.
                val meta = metas.find { it.translit == o.optString("name") } ?: continue
                result.add(
                    CustomFieldFilterable(
                        operation = if (o.has("op")) o.getString("op") else null,
                        value = if (o.has("value")) o.getString("value") else null,
                        customFieldMeta = meta
                    )
                )
            }
        } catch (e: Exception) {
            // If the saved text is not a JSON array, or an entry is not an object, parsing stops
            // there. The rows read before it are kept, the rest are lost, and the error is only
            // logged.
            FileLog.e("ChooseCustomFieldsViewModel restore", e)
        }
        return result
    }

    private fun publish() {
        // A copy is published, so a later add or delete does not change a list an observer already
        // holds.
        _filterCustomFieldListChangedEvent.value = Event(items.toList())
        _isEmpty.value = items.isEmpty()
    }

    override fun onAddButtonClicked() {
        DefaultScheduler.execute {
            // A new row starts on the first non-geometry field, with its other values left at
            // their defaults.
            val first = metas().firstOrNull()
            DefaultScheduler.postToMainThread {
                if (first == null) {
                    _toastMessage.value = Event(R.string.tasks_no_custom_fields)
                } else {
                    items.add(CustomFieldFilterable(customFieldMeta = first))
                    publish()
                }
            }
        }
    }

    override fun deleteItem(filterable: CustomFieldFilterable) {
        // Removes the first row equal to the given one; when none matches, nothing is republished.
        if (items.remove(filterable)) publish()
    }
}
