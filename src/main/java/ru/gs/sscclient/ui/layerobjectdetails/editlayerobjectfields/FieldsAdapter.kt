/*
 * Builds one ObjectFieldFragment per visible field for a view pager, keyed by field name. Page
 * titles come from the delegate's field at the same position. submitList replaces all pages at
 * once, so titles stay correct only while the delegate holds the same list in the same order.
 */
package ru.gs.sscclient.ui.layerobjectdetails.editlayerobjectfields

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import ru.gs.layerobjectslib.models.VisibleField
import ru.gs.sscclient.ui.layerobjectdetails.objectfield.ObjectFieldFragment

class FieldsAdapter(
    fragmentManager: FragmentManager,
    val viewModel: EditLayerObjectFieldsViewModelDelegate
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    var fragments = mutableListOf<ObjectFieldFragment>()

    fun submitList(list: List<VisibleField>) {
        fragments.clear()
        fragments.addAll(list.map { ObjectFieldFragment.newInstance(it.keyName) })
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): ObjectFieldFragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return viewModel.getFieldValueByIndex(position).meta.humanName
    }
}
