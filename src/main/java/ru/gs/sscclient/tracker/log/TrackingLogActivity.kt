/*
 * The list is built in code as a ListView over an ArrayAdapter. Each onResume loads and formats
 * the log on the general background queue, then replaces the adapter's contents on the UI thread.
 */
package ru.gs.sscclient.tracker.log

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import dagger.android.support.DaggerAppCompatActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.gs.draralor.tracker.TrackerManager
import ru.gs.draralor.tracker.db.DbManager
import ru.gs.draralor.tracker.db.entity.TrackerLog
import ru.gs.sscclient.R
import ru.gs.sscclient.utils.ThreadUtilities

/**
 * The tracker's own log (Settings → tracking log): the entries of the current sender and those
 * logged before any sender was current, newest first, read from the tracker database.
 */
class TrackingLogActivity : DaggerAppCompatActivity() {

    private lateinit var adapter: ArrayAdapter<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.tracking_log_title)
        // A mutable ArrayList, since clear and addAll change the adapter's list.
        adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, ArrayList())
        val listView = ListView(this)
        listView.adapter = adapter
        setContentView(listView)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on every resume, so entries logged while the screen was away show up on return.
        ThreadUtilities.generalQueue.postRunnable {
            val lines = format(loadLog())
            ThreadUtilities.uiHandler.post {
                adapter.clear()
                adapter.addAll(lines)
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    private fun loadLog(): List<TrackerLog> {
        val dao = DbManager.getDbInstance().trackerLogDao()
        // Without a current sender, every entry is shown.
        val senderId = TrackerManager.getCurrentSenderId()
        // What the tracker logged before a sender was current (its settings from sign-in) has none.
        return if (senderId != null) dao.getAll().filter { it.senderId == senderId || it.senderId == null } else dao.getAll()
    }

    private fun format(log: List<TrackerLog>): List<String> {
        // A new formatter per call, so no instance is shared between threads.
        val dateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault())
        // Sorted by date in milliseconds, newest first. Each line is the formatted date, two
        // spaces and the value.
        return log.sortedByDescending { it.date }.map { "${dateFormat.format(Date(it.date))}  ${it.value}" }
    }
}
