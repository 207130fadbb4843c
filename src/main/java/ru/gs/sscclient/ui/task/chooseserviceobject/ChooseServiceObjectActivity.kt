/*
 * Hosts a navigation graph for picking a service object and returns the pick to the caller as an
 * activity result. Its fragments build the result Intent with the extra keys in the companion
 * object, call setResult and then finish this activity. onCreate must run before
 * registerToolbarWithNavigation, because that method reads the NavController captured here.
 */
package ru.gs.sscclient.ui.task.chooseserviceobject

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import ru.gs.sscclient.R
import ru.gs.sscclient.ui.base.MapMobileActivity

class ChooseServiceObjectActivity : MapMobileActivity() {

    /**
     * Set in onCreate. Calling registerToolbarWithNavigation before then throws, because this
     * lateinit is still unassigned.
     */
    private lateinit var navController: NavController

    companion object {

        const val OBJECT_ID = "OBJECT_ID"
        const val OBJECT_TITLE = "OBJECT_TITLE"
        const val LAYER_ID = "LAYER_ID"
        const val LAYER_TITLE = "LAYER_TITLE"

        fun getIntent(context: Context) = Intent(context, ChooseServiceObjectActivity::class.java)

        const val CHOOSE_LAYER_OBJECT_REQUEST_CODE = 243

        /**
         * Destinations where the toolbar shows no up arrow.
         */
        private val TOP_LEVEL_DESTINATIONS = setOf(
            R.id.navigation_service_objects
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_service_object)

        val host: NavHostFragment = supportFragmentManager
            .findFragmentById(R.id.host_fragment) as NavHostFragment

        navController = host.navController
    }

    fun registerToolbarWithNavigation(toolbar: Toolbar) {
        // No drawer is attached. The fallback returns false, so navigating up from a top-level
        // destination is left unhandled.
        val appBarConfiguration = AppBarConfiguration.Builder(TOP_LEVEL_DESTINATIONS)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()
        toolbar.setupWithNavController(
            navController,
            appBarConfiguration
        )
    }
}
