/*
 * Screen for ticking task types in the task-list filter. onCreate builds the groups on an io
 * thread from the account's types, their grouping and the current selection. Back on the main
 * thread it installs the checkable adapter and reveals the list. Search text filters the adapter,
 * and back calls closeActivity, which stores the ticked type ids for the current tab and returns
 * their count. The open methods let a subclass change the type source, the selection and the
 * adapter.
 */
package ru.gs.sscclient.fragments.tasks.choosetypenews

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draralor.expandablecheckrecyclerview.CheckableChildRecyclerViewAdapter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import ru.gs.sscclient.R
import ru.gs.sscclient.fragments.tasks.RightFilterDrawer
import ru.gs.sscclient.fragments.tasks.TaskListFragment
import ru.gs.sscclient.fragments.tasks.choosetypenews.models.Element
import ru.gs.sscclient.fragments.tasks.choosetypenews.models.Group
import ru.gs.sscclient.jext.multi.GroupNewsTypeList
import ru.gs.sscclient.jext.multi.NewsType
import ru.gs.sscclient.jext.multi.NewsTypeList
import ru.gs.sscclient.ui.base.MapMobileActivity
import ru.gs.sscclient.utils.logs.FileLog

/**
 * Выбор типов задач для фильтра списка задач: типы собраны по группам, можно отметить несколько.
 * Типы без группы идут первой группой, её заголовок не показывается.
 */
open class ChooseTypeNewsActivity : MapMobileActivity() {

    companion object {
        const val ACC_ID = "acc_id"
        val COUNT_SELECTED = "count_selected"
        val ITEM_SELECTED_ICON_URI = "item_selected_icon_uri"
        val ITEM_SELECTED_VALUE = "item_selected_value"

        @JvmStatic
        fun getIntent(context: Context, accId: Long): Intent {
            val intent = Intent(context, ChooseTypeNewsActivity::class.java)
            intent.putExtra(ACC_ID, accId)
            return intent
        }
    }

    /**
     * -1 when the intent carries no account id; every database read in buildGroups uses it.
     */
    var accId: Long = -1L
    /**
     * Null until loading succeeds; search and closeActivity check for null before using it.
     */
    var adapter: CheckableChildRecyclerViewAdapter<Group, Element, *, *>? = null
    /**
     * Disposed in onDestroy so a load that finishes late does not touch the views of a destroyed
     * activity.
     */
    private var loadDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_type_work)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.news_type)
        accId = intent.getLongExtra(ACC_ID, -1L)

        // The database reads run on Schedulers.io(); only the view work runs on the main thread.
        loadDisposable = Single.fromCallable { buildGroups() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ groups ->
                val newAdapter = getAdapter(groups)
                adapter = newAdapter
                val recycler = findViewById<RecyclerView>(R.id.recycler)
                recycler.layoutManager = LinearLayoutManager(this)
                recycler.adapter = newAdapter
                findViewById<RelativeLayout>(R.id.progress_loading_type_news).visibility = View.GONE
                recycler.visibility = View.VISIBLE
            }, { e ->
                FileLog.e("ChooseTypeNewsActivity load", e)
                findViewById<TextView>(R.id.common_progress_text).text = e.toString()
            })
    }

    /**
     * Группы типов задач: первой идут типы без группы, затем группы в порядке из базы.
     */
    private fun buildGroups(): MutableList<Group> {
        val selected = getSelectedNewsType()
        val newsTypeList = getNewsTypeList()
        // first holds the types without a group, second maps each group to its types.
        val grouped = GroupNewsTypeList(accId).getByNewsTypes(newsTypeList)
        val groups = mutableListOf<Group>()
        // A null type list gives no elements; a type starts checked when its id, widened to Long
        // to match the Set<Long>, is selected, e.g. id 7 with selection {7}.
        fun elements(types: List<NewsType>?) = (types ?: emptyList()).map {
            Element(it.name, it, isCheck = selected.contains(it.newsTypeId.toLong()))
        }
        // Without grouping, every type goes into the single headless group.
        if (grouped == null) {
            groups.add(Group("", 0, elements(newsTypeList.items.toList()), true))
        } else {
            groups.add(Group("", 0, elements(grouped.first), true))
            // Named groups are ordered by group name, e.g. "A" before "B", not by the map's order.
            grouped.second.entries
                .sortedBy { it.key.name }
                .forEach { groups.add(Group(it.key.name, it.key.id, elements(it.value))) }
        }
        return groups
    }

    /**
     * Override to supply another checkable adapter for the same groups.
     */
    open fun getAdapter(groups: MutableList<Group>): CheckableChildRecyclerViewAdapter<Group, Element, *, *> {
        return MultiCheckAdapter(this, groups)
    }

    /**
     * Type ids ticked earlier, taken from the filter drawer; buildGroups calls this on the io
     * thread.
     */
    open fun getSelectedNewsType(): Set<Long> {
        return RightFilterDrawer.getSelectedNewsTypes()
    }

    /**
     * Reads the database synchronously; buildGroups calls it on the io thread.
     */
    open fun getNewsTypeList(): NewsTypeList {
        val list = NewsTypeList(accId)
        list.fillFromDb()
        return list
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        val searchView = menu.findItem(R.id.action_search).actionView as SearchView
        // Both typing and submitting filter the list, so results follow each keystroke; returning
        // true marks the event handled.
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                adapter?.filterByString(query)
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                adapter?.filterByString(newText)
                return true
            }
        })
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        closeActivity()
        super.onBackPressed()
    }

    override fun onDestroy() {
        loadDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * Сохраняет отмеченные типы для текущей вкладки списка задач и возвращает их число; при одном
     * отмеченном типе возвращает ещё его название и значок.
     */
    open fun closeActivity() {
        // If loading has not finished or has failed there is nothing to save: the caller gets
        // RESULT_CANCELED and the stored selection stays as it was.
        val currentAdapter = adapter ?: run {
            setResult(RESULT_CANCELED)
            return
        }
        // mapNotNull drops checked entries that carry no child element.
        val checked = currentAdapter.getCheckedItems().mapNotNull { it.child }
        val result = checked.map { it.newsType.newsTypeId.toString() }.toSet()
        // The key depends on the current task-list tab; an unknown tag saves nothing, but the
        // result is still returned.
        when (TaskListFragment.getFragmentTag()) {
            "ALL_TASKS" -> RightFilterDrawer.setSelectedSet("SELECTED_NEWS_TYPES", result)
            "ASSIGNED_TO_ME" -> RightFilterDrawer.setSelectedSet("SELECTED_NEWS_TYPES_ATM", result)
            "MY_TASKS" -> RightFilterDrawer.setSelectedSet("SELECTED_NEWS_TYPES_MT", result)
            "MY_COMPACT_TASKS" -> RightFilterDrawer.setSelectedSet("SELECTED_NEWS_TYPES_MCT", result)
            "TEMPLATES" -> RightFilterDrawer.setSelectedSet("SELECTED_NEWS_TYPES_T", result)
            "MAP" -> RightFilterDrawer.setSelectedSet("SELECTED_NEWS_TYPES_M", result)
        }
        val data = Intent()
        data.putExtra(COUNT_SELECTED, result.size)
        // Name and icon are added only when exactly one type is checked; a failed icon lookup is
        // logged and the name is still returned.
        if (checked.size == 1) {
            val newsType = checked[0].newsType
            data.putExtra(ITEM_SELECTED_VALUE, newsType.name)
            try {
                // A missing URI is stored as a null string extra.
                data.putExtra(ITEM_SELECTED_ICON_URI, newsType.get3DIconUri(this, false)?.toString())
            } catch (e: Exception) {
                FileLog.e("ChooseTypeNewsActivity get3DIconUri", e)
            }
        }
        setResult(RESULT_OK, data)
    }
}
