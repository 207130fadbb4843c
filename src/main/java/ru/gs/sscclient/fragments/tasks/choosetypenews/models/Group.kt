/*
 * Groups Element children under a named parent with an integer id for the checkable expandable
 * list, collapsed unless asked otherwise.
 */
package ru.gs.sscclient.fragments.tasks.choosetypenews.models

import com.draralor.expandablegroupcheckrecyclerview.models.CheckablePatentImpl

class Group(val name: String,
            val groupId: Int,
            childList: List<Element>,
            isInitiallyExpanded: Boolean = false): CheckablePatentImpl<Element>(false, childList, isInitiallyExpanded)
