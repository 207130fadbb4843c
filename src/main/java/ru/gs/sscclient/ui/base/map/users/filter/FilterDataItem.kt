package ru.gs.sscclient.ui.base.map.users.filter

/**
 * One value of a users filter list (a user type, an organisation, a tag, a login ...): id is the
 * key the filter compares, name is what the list shows.
 */
data class FilterDataItem(
    val id: String,
    val name: String,
    var isSelected: Boolean = false
)
