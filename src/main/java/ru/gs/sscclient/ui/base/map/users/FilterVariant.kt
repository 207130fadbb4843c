/*
 * Four quick filter choices, where ALL lets every user through.
 */
package ru.gs.sscclient.ui.base.map.users

/**
 * Quick filter of the users list.
 */
enum class FilterVariant {
    ALL,
    ALLOW_TO_ME,
    CREW_OF_MY_ORG,
    WITH_MONITORING
}
