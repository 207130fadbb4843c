/*
 * Hosts the tour as a single screen. getIntent builds a launch intent without animation and with
 * CLEAR_TASK, onCreate inflates the layout and adds one TourFragment, and the back key sends the
 * whole task to the background instead of finishing the tour.
 */
package ru.gs.sscclient.ui.tour

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.KeyEvent
import ru.gs.sscclient.BuildConfig
import ru.gs.sscclient.R
import ru.gs.sscclient.ui.base.MapMobileActivity

class TourActivity : MapMobileActivity() {

    companion object {
        fun getIntent(context: Context): Intent {
            val flags = (Intent.FLAG_ACTIVITY_NO_ANIMATION or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            val intent = Intent(context, TourActivity::class.java)
            intent.addFlags(flags)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tour)
        // Only the infocityCitizen flavor locks the orientation to portrait; other flavors keep
        // the default orientation handling.
        if (BuildConfig.FLAVOR == "infocityCitizen") {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // After recreation the fragment manager restores the existing TourFragment, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.tour_fragment_container, TourFragment.newInstance())
                    .commit()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            // Back sends the app to the background instead of closing the tour
            KeyEvent.KEYCODE_BACK -> {
                moveTaskToBack(true)
                return true
            }
        }
        // Any key other than back gets the default handling.
        return super.onKeyDown(keyCode, event)
    }
}
