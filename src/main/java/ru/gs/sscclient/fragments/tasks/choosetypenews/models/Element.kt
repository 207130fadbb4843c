/*
 * Holds one news-type entry for a checkable expandable list: its name, type, optional icon,
 * visibility and check state.
 */
package ru.gs.sscclient.fragments.tasks.choosetypenews.models

import android.graphics.Bitmap
import com.draralor.expandablecheckrecyclerview.models.CheckableChild
import ru.gs.sscclient.jext.multi.NewsType

class Element(
        val name: String,
        val newsType: NewsType,
        var icon: Bitmap? = null,
        override var isVisible: Boolean = true,
        override var isCheck: Boolean = false): CheckableChild
