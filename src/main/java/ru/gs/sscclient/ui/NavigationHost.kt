/*
 * Declares what a host screen provides for the navigation drawer, its locking, and toolbar hookup.
 */
package ru.gs.sscclient.ui

import androidx.appcompat.widget.Toolbar

interface NavigationHost {
    fun isDrawerOpen(): Boolean
    fun openDrawer()
    fun closeDrawer()
    fun lockDrawer()
    fun unlockMenu()
    fun registerToolbarWithNavigation(toolbar: Toolbar?)
}
