/*
 * Reads two media paths from the launching intent's extras and shows a ComparisonFragment built
 * from them in the layout's fragment container.
 */
package ru.gs.sscclient.activities.task

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ru.gs.sscclient.R
import ru.gs.sscclient.fragments.tasks.ComparisonFragment

class ComparisonActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.comparison_activity)
        val intent = intent
        val extras = intent.extras
        if (extras != null) {
            // When extras exist, both paths must be present, or the not-null assertions throw.
            val oldMediaPath = extras.getString("MEDIA_ITEM_PATH")!!
            val newMediaPath = extras.getString("FORESHORTENING_MEDIA_ITEM_PATH ")!!
            // On recreation the fragment manager restores the earlier fragment, so adding it only
            // on a fresh start avoids a second copy.
            if (savedInstanceState == null) {
                val comparisonFragment = ComparisonFragment.newInstance(
                    newMediaPath, oldMediaPath
                )
                supportFragmentManager.beginTransaction()
                    .add(R.id.fragment_container, comparisonFragment, "ComparisonFragment")
                    .commit()
            }
        }
    }
}
