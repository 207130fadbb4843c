/*
 * Builds NavDirections objects for the two navigation actions that leave the schedules list. The
 * private constructor leaves the companion factory functions as the only way to get them. The
 * templates action carries arguments. The schedule details action carries none.
 */
package ru.gs.sscclient.ui.schedules

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.gs.sscclient.R

class SchedulesListFragmentDirections private constructor() {
    private data class ToNavigationTemplates(
        val dataType: String = "TEMPLATES",
        val templatesForView: Boolean = false
    ) : NavDirections {
        override fun getActionId(): Int = R.id.to_navigation_templates

        /**
         * Puts both fields into a new Bundle under "data_type" and "templates_for_view"; the
         * defaults give "TEMPLATES" and false.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("data_type", this.dataType)
            result.putBoolean("templates_for_view", this.templatesForView)
            return result
        }
    }

    companion object {
        fun toNavigationTemplates(dataType: String = "TEMPLATES", templatesForView: Boolean = false): NavDirections =
            ToNavigationTemplates(dataType, templatesForView)

        fun toNavigationScheduleDetails(): NavDirections = ActionOnlyNavDirections(R.id.to_navigation_schedule_details)
    }
}
