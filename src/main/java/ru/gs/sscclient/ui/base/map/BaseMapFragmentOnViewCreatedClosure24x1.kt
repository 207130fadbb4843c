/*
 * Listens for the floating action button finishing its hide and then sets the map fragment's
 * indicator offset to 0.
 */
package ru.gs.sscclient.ui.base.map

import com.google.android.material.floatingactionbutton.FloatingActionButton

class BaseMapFragmentOnViewCreatedClosure24x1 internal constructor( private val fragment: BaseMapFragment) : FloatingActionButton.OnVisibilityChangedListener() {
    override fun onHidden(fab: FloatingActionButton) {
            fragment.setIndicatorsOffset(0f)

    }
}
