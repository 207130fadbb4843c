/*
 * Injects the fragment's fields on attach and serves as the injector for the fragments it hosts.
 */
package ru.gs.sscclient.ui.base

import android.content.Context

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

/**
 * A [BottomSheetFragment] that Dagger injects when it attaches, and that injects its own child
 * fragments, as DaggerFragment does for plain fragments.
 */
abstract class DaggerBottomSheetFragment : BottomSheetFragment(), HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach, so the injected fields and androidInjector exist
        // before any child fragment attaches and asks for them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector
}
