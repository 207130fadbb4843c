/*
 * Lets the user pick exactly one news type for an account and returns the choice to the caller.
 * The caller's current selection and department come in as intent extras, and the groups are shown
 * with a single-check adapter. On close, the first checked element is packed as both a name and a
 * catalog item.
 */
package ru.gs.sscclient.fragments.tasks.choosetypenews

import android.content.Context
import android.content.Intent
import android.os.Bundle

import ru.gs.sscclient.fragments.tasks.choosetypenews.models.Group
import ru.gs.sscclient.jext.multi.NewsTypeList
import ru.gs.sscclient.mymodels.CatalogItem
import ru.gs.sscclient.utils.logs.FileLog

class SingleChooseTypeNewsActivity : ChooseTypeNewsActivity() {
    companion object {
        val SELECTED_ITEM = "selected_item"
        val SELECTED_ITEM_AS_CATALOG = "selected_item_as_item"
        val DEPARTMENT = "department"
        @JvmStatic
        fun getIntent(context: Context, aacId: Long, selectedItemId: Int, depId: Int): Intent {
            val intent = Intent(context, SingleChooseTypeNewsActivity::class.java)
            intent.putExtra(ChooseTypeNewsActivity.ACC_ID, aacId)
            intent.putExtra(SELECTED_ITEM, selectedItemId.toLong())
            intent.putExtra(DEPARTMENT, depId)
            return intent
        }
    }

    var selectedItemId = -1L
    var depId = -1
    override fun onCreate(savedInstanceState: Bundle?) {
        // The extras are read before super.onCreate, so they are already set for any base-class
        // setup that runs during that call. Both default to -1 when the extra is missing.
        selectedItemId = intent.getLongExtra(SELECTED_ITEM, -1)
        depId = intent.getIntExtra(DEPARTMENT, -1)
        super.onCreate(savedInstanceState)
    }

    override fun getAdapter(groups: MutableList<Group>): SingleCheckAdapter {
        return SingleCheckAdapter(groups)
    }

    override fun getSelectedNewsType(): Set<Long> {
        // Always a single-item set, and it holds -1 when no id was passed in.
        return mutableSetOf(selectedItemId)
    }

    override fun getNewsTypeList(): NewsTypeList {
        val list = NewsTypeList(accId)
        list.fillFromDb()
        return list
    }

    override fun closeActivity() {
        val checkedItems = adapter?.getCheckedItems()
        if (checkedItems != null) {
            // Only the first checked element with a child is returned
            for (wrapper in checkedItems) {
                // Wrappers without a child are skipped, and the loop returns at the first one that
                // has a child.
                val child = wrapper.child ?: continue
                val newsType = child.newsType
                // A failure to load the icon is logged and does not block the result. The catalog
                // item is then built with a null icon.
                val icon = try {
                    newsType.get3DIcon(false)
                } catch (e: Exception) {
                    FileLog.e("SingleChooseTypeNewsActivity get3DIcon", e)
                    null
                }
                val item = CatalogItem(newsType.newsTypeId, icon, newsType.name)
                FileLog.i("T TypeField selected id = ${item.id}, name = ${item.value}")
                val data = Intent()
                // The SELECTED_ITEM key holds the id as a Long in the incoming intent, but here it
                // carries the type's name as a String.
                data.putExtra(SELECTED_ITEM, newsType.name)
                data.putExtra(SELECTED_ITEM_AS_CATALOG, item)
                FileLog.i("SingleChooseTypeNewsActivity setResult ${item.value}")
                setResult(RESULT_OK, data)
                return
            }
        }
        // Reached when there is no adapter or no checked element with a child.
        setResult(RESULT_CANCELED)
    }
}
