package ru.gs.sscclient.ui.base.map.users

import androidx.annotation.StringRes
import ru.gs.sscclient.R

/**
 * User marker sorting variants.
 */
enum class UserSortVariant(@field:StringRes val labelResId: Int) {
    /** Sorting by name */
    BY_NAME(R.string.sort_by_name),

    /** Sorting by time */
    BY_TIME(R.string.sort_by_time),

    /** Sorting by distance from my position */
    FAR_FROM_ME(R.string.sort_by_far_from_me)
}
