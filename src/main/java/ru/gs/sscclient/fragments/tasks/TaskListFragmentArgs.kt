/*
 * Carries the task list's one navigation argument, a data type string defaulting to "MAP", to and
 * from a Bundle under the key "data_type". toBundle always writes the key, and fromBundle reads it
 * back.
 */
package ru.gs.sscclient.fragments.tasks

import android.os.Bundle
import androidx.navigation.NavArgs

data class TaskListFragmentArgs(
        val dataType: String = "MAP"
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("data_type", this.dataType)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ru.gs.sscclient.fragments.tasks.TaskListFragmentArgs {
            bundle.setClassLoader(ru.gs.sscclient.fragments.tasks.TaskListFragmentArgs::class.java.classLoader)
            val __dataType : String?
            if (bundle.containsKey("data_type")) {
                __dataType = bundle.getString("data_type")
                if (__dataType == null) {
                    throw IllegalArgumentException("Argument \"data_type\" is marked as non-null but was passed a null value.")
                }
            } else {
                __dataType = "MAP"
            }
            return ru.gs.sscclient.fragments.tasks.TaskListFragmentArgs(__dataType)
        }
    }
}
