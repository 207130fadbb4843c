/*
 * Map screen that inflates its layout and takes the embedded BaseMapFragment from the child
 * fragment manager. It wires that fragment's navigation button to open the drawer and forwards
 * activity results to it.
 */
package ru.gs.sscclient.ui.map

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import ru.gs.sscclient.R
import ru.gs.sscclient.databinding.FragmentMapBinding
import ru.gs.sscclient.ui.MainNavigationFragment
import ru.gs.sscclient.ui.base.map.BaseMapFragment

class MapFragment : MainNavigationFragment() {

    lateinit var binding: FragmentMapBinding
    lateinit var baseMap: BaseMapFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMapBinding.inflate(inflater, container, false)

        // The layout must hold a BaseMapFragment under R.id.map, or the cast throws.
        baseMap = childFragmentManager.findFragmentById(R.id.map) as BaseMapFragment
        baseMap.setNavigationButton(R.drawable.ic_menu) { navigationHost?.openDrawer() }

        return binding.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // baseMap is only set in onCreateView, so a result that arrives before then throws on the
        // uninitialized lateinit.
        baseMap.onActivityResult(requestCode, resultCode, data)
    }
}
