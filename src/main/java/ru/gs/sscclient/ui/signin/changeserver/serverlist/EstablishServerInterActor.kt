/*
 * Implemented by the receiver of the picked server; ServerListAdapter calls it directly when a
 * list row is tapped.
 */
package ru.gs.sscclient.ui.signin.changeserver.serverlist

/**
 * Told which server the user picked from the list or typed in the "add server" dialog.
 */
interface EstablishServerInterActor {
    fun onServerSelect(server: ServersListFragment.Server)
}
