/*
 * Gson model wrapping one nested object read from the snake_case key
 * "allow_assign_tasks_to_client_organizations".
 */
package ru.gs.sscclient.arch.remote.flexible

import com.google.gson.annotations.SerializedName

data class PermissionsAndVisibility(
    @SerializedName("allow_assign_tasks_to_client_organizations") val allowAssignTasksToClientOrganizations: AllowAssignTasksToClientOrganizations?
)
