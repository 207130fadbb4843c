/*
 * Holds string constants used as analytics action labels. They fall into generic verbs,
 * transitions out of the Home screen, an account change, special events, and transitions between
 * user and account screens. Because they are const vals, callers get the literal text inlined.
 */
package ru.gs.sscclient.analytics

object AnalyticsActions {

    /**
     * Generic verbs for toggles and clicks, which can be paired with an item id, for example in
     * logUiEvent(itemId, action).
     */
    const val CLICK: String = "Clicked"
    const val ENABLE: String = "Enabled"
    const val DISABLE: String = "Disabled"

    /**
     * Each Home transition label names the source screen and the target screen. The Settings and
     * Create new task labels also carry the word "In".
     */
    const val HOME_TO_SETTINGS: String = "Home to Settings In transition"
    const val HOME_TO_USER_PROFILE: String = "Home to User profile transition"
    const val HOME_TO_CREATE_NEW_TASK: String = "Home to Create new task In transition"
    const val HOME_TO_ALL_TASKS: String = "Home to All Tasks transition"
    const val HOME_TO_ASSIGNED_FOR_ME_TASKS: String = "Home to Assigned for me Tasks transition"
    const val HOME_TO_MY_TASKS: String = "Home to My Tasks transition"
    const val HOME_TO_MY_COMPACT_TASKS: String = "Home to My Compact Tasks transition"
    const val HOME_TO_TASK_DETAIL: String = "Home to Task Detail transition"
    const val HOME_TO_MAP: String = "Home to Map transition"
    const val HOME_TO_REPORTS: String = "Home to Reports transition"
    const val HOME_TO_SCHEDULES: String = "Home to Schedules transition"
    const val HOME_TO_STATISTICS: String = "Home to Statistics transition"
    const val HOME_TO_SAVED_OBJECTS: String = "Home to Saved Objects transition"
    const val HOME_TO_INVITES: String = "Home to Invites transition"
    const val HOME_TO_ABOUT_THE_PROGRAM: String = "Home to About the Program transition"

    const val ACCOUNT_CHANGED: String = "Account has been changed"

    // специальные события
    const val SEARCH_SERVICE_OBJECTS_QUERY_SUBMIT: String = "trying to search service objects :search query submitted "
    const val MONITORING_SWITCH: String = "User monitoring switched"
    const val TASK_NOTIFICATION_CLICK: String = "task notification clicked "
    const val COMPLEX_NOTIFICATION_CLICK: String = "complex notification clicked "
    const val TASK_UPLOAD: String = "task upload action "
    const val UPLOAD_RATING: String = "rating upload action "


    /////////////////////////////////////////////////////////////////////////////////////
    // users transitions
    /////////////////////////////////////////////////////////////////////////////////////

    const val USERS_LIST_SORT_VARIANT_CHOSEN: String = "Users sort variant chosen"
    const val ACCOUNT_INFO_TO_MARK_ME: String = "AccountInfo to Mark Me  transition"
    const val ACCOUNT_INFO_TO_TRACK_MAP: String = "AccountInfo to Track Map transition"
    const val MAP_TO_TRACK_MAP: String = "Map to Track Map transition"
}
