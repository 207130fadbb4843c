package ru.gs.sscclient.ui.trackmap

import android.os.Bundle
import android.widget.FrameLayout
import dagger.android.support.DaggerAppCompatActivity
import ru.gs.sscclient.R

/**
 * Shows one user's movement history for a day. Extras: "user_id" (the user), "track_date" (a
 * time of the day, in milliseconds) and "user_name".
 */
class TrackMapActivity : DaggerAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        container.id = R.id.container
        setContentView(container)

        if (savedInstanceState == null) {
            val extras = intent.extras
            // The id arrives as an Int from the map and may arrive as a Long from the account.
            val userId = (extras?.get("user_id") as? Number)?.toInt() ?: 0
            val trackDate = (extras?.get("track_date") as? Number)?.toLong() ?: System.currentTimeMillis()
            val userName = extras?.getString("user_name") ?: ""
            supportFragmentManager.beginTransaction()
                .replace(container.id, MapListFragmentForTrack.newInstance(userId, trackDate, userName))
                .commit()
        }
    }
}
