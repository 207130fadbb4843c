// Stands in for the synthetic view accessors that the kotlin-android-extensions plugin generates
// for layout activity_nfc_reader (the plugin can't run in this build): one extension property per
// view id of the layout that the code reads, looked up on the activity's content view.
package kotlinx.android.synthetic.main.activity_nfc_reader

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import com.draralor.nfcworker.R

/**
 * Looks the view up again on every read, whereas the plugin's accessors, when used inside an
 * activity, go through a per-activity view cache.
 */
val Activity.attachBtn: Button
    get() = findViewById(R.id.attachBtn)

val Activity.resultsTv: TextView
    get() = findViewById(R.id.resultsTv)
