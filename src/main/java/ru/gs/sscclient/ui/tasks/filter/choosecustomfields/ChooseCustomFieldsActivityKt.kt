@file:JvmName("ChooseCustomFieldsActivityKt")

package ru.gs.sscclient.ui.tasks.filter.choosecustomfields

import org.json.JSONException
import org.json.JSONStringer

/**
 * Put value to JSON under the given tag, skipping null values
 */
@Throws(JSONException::class)
fun JSONStringer.putValue(value: Any?, tag: String) {
    // A null value writes neither the key nor a value, so the object stays valid.
    if (value != null)
        this.key(tag).value(value)
}
