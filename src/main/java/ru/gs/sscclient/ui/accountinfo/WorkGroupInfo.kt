package ru.gs.sscclient.ui.accountinfo

import ru.gs.sscclient.jext.multi.Department

/**
 * List row for the departments of the user's work group; a click on one opens its tasks through
 * the view model.
 */
data class WorkGroupInfo(val viewModel: AccountInfoViewModel, val departments: List<Department>)
