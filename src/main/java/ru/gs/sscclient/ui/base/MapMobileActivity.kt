package ru.gs.sscclient.ui.base

import dagger.android.support.DaggerAppCompatActivity
import ru.gs.rest.server.SscRestServer

/**
 * Base of the app's screens: Dagger injects each one (through its ActivityBindingModule
 * subcomponent) before onCreate returns, and its fragments are injected from the same graph.
 * The screen in front is the one the REST client shows a server's error page over.
 */
abstract class MapMobileActivity : DaggerAppCompatActivity() {

    override fun onResume() {
        super.onResume()
        SscRestServer.setContext(this)
    }
}
