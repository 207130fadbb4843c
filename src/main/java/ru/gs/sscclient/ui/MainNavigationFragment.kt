/*
 * Base fragment that passes its layout's toolbar to the host activity when that activity
 * implements NavigationHost; the host reference is kept only between onAttach and onDetach.
 */
package ru.gs.sscclient.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import dagger.android.support.DaggerFragment
import ru.gs.sscclient.R

open class MainNavigationFragment : DaggerFragment() {

    protected var navigationHost: NavigationHost? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is NavigationHost) {
            this.navigationHost = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        this.navigationHost = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registration is skipped when not attached to a NavigationHost or when the layout has no
        // view with id toolbar.
        val navigationHost = this.navigationHost ?: return
        val toolbar = view.findViewById<Toolbar?>(R.id.toolbar) ?: return
        navigationHost.registerToolbarWithNavigation(toolbar)
    }
}
