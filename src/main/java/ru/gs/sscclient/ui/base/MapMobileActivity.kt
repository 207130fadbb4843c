package ru.gs.sscclient.ui.base

import dagger.android.support.DaggerAppCompatActivity

/**
 * Base of the app's screens: Dagger injects each one (through its ActivityBindingModule
 * subcomponent) before onCreate returns, and its fragments are injected from the same graph.
 */
abstract class MapMobileActivity : DaggerAppCompatActivity()
