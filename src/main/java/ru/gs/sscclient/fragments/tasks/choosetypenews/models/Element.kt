package ru.gs.sscclient.fragments.tasks.choosetypenews.models

import android.graphics.Bitmap
import com.draralor.expandablecheckrecyclerview.models.CheckableChild
import ru.gs.sscclient.jext.multi.NewsType

/**
 * Checkable child row holding a name, news type and optional icon; visibility and check state live
 * here so the list can filter and tick rows.
 */
class Element(
        val name: String,
        val newsType: NewsType,
        var icon: Bitmap? = null,
        private var isVisible: Boolean = true,
        private var isCheck: Boolean = false): CheckableChild {

    override fun isVisible(): Boolean {
        return isVisible
    }

    override fun setVisible(visible: Boolean) {
        isVisible = visible
    }

    override fun isCheck(): Boolean {
        return isCheck
    }

    /**
     * The parameter sets the checked state, not visibility, despite its name.
     */
    override fun setCheck(visible: Boolean) {
        isCheck = visible
    }
}
