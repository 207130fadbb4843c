/*
 * Listens for the floating action button becoming shown and then sets the map fragment's indicator
 * offset to 1.
 */
package ru.gs.sscclient.ui.base.map

import com.google.android.material.floatingactionbutton.FloatingActionButton

class BaseMapFragmentOnViewCreatedClosure24x3 internal constructor( private val fragment: BaseMapFragment) : FloatingActionButton.OnVisibilityChangedListener() {
    override fun onShown(fab: FloatingActionButton) {
            fragment.setIndicatorsOffset(1f)
    }
}
