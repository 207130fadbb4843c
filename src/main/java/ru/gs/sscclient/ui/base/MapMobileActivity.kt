/*
 * Makes each screen built on this base the context SscRestServer holds, setting it when the screen
 * is created and again whenever it resumes.
 */
package ru.gs.sscclient.ui.base

import android.os.Bundle
import dagger.android.support.DaggerAppCompatActivity
import ru.gs.rest.server.SscRestServer

/**
 * Base of the app's screens: Dagger injects each one (through its ActivityBindingModule
 * subcomponent) before onCreate returns, and its fragments are injected from the same graph.
 * The screen in front (from its creation, as its first requests may answer before it resumes) is
 * the one the REST client shows a server's error page over.
 */
abstract class MapMobileActivity : DaggerAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SscRestServer.setContext(this)
    }

    override fun onResume() {
        super.onResume()
        // Returning from another screen makes this one the registered context again.
        SscRestServer.setContext(this)
    }
}
