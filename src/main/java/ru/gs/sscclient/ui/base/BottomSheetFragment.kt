/*
 * Holds the behavior that drives a fragment's sheet and moves the sheet between expanded and
 * hidden.
 */
package ru.gs.sscclient.ui.base

import androidx.fragment.app.Fragment

import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * A fragment whose view holds a sheet driven by a [BottomSheetBehavior]; subclasses set the
 * behavior once their view exists, then the sheet is shown and hidden through it.
 */
abstract class BottomSheetFragment : Fragment() {

    lateinit var bottomSheetBehavior: BottomSheetBehavior<*>
        /**
         * The setter is renamed on the JVM because the property's default setter would otherwise
         * clash with setBottomSheetBehavior below.
         */
        @JvmName("assignBottomSheetBehavior") set

    fun setBottomSheetBehavior(behavior: BottomSheetBehavior<*>) {
        bottomSheetBehavior = behavior
    }

    open fun showSheet() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    open fun hideSheet() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * Returns false instead of throwing when no behavior has been set; showSheet and hideSheet
     * throw in that case.
     */
    open fun isExpanded(): Boolean =
        ::bottomSheetBehavior.isInitialized && bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED
}
