package ru.gs.sscclient.fragments.tasks.choosetypenews.models

import com.draralor.expandablegroupcheckrecyclerview.models.CheckablePatentImpl

/**
 * Expandable group of Element rows; the child list and expanded flag are kept here as well as
 * passed to the parent constructor, and the getters return these copies.
 */
class Group(val name: String,
            val groupId: Int,
            private var childList: List<Element>,
            private var isInitiallyExpanded: Boolean = false): CheckablePatentImpl(false, childList, isInitiallyExpanded) {

    override fun getChildList(): List<Element> {
        return childList
    }

    /**
     * Replaces only this class's reference; the list passed to the parent constructor is not
     * updated here.
     */
    override fun setChildList(childList: List<Element>) {
        this.childList = childList
    }

    override fun isInitiallyExpanded(): Boolean {
        return isInitiallyExpanded
    }

    override fun setInitiallyExpanded(initiallyExpanded: Boolean) {
        isInitiallyExpanded = initiallyExpanded
    }

}
