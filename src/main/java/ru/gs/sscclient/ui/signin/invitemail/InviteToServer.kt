package ru.gs.sscclient.ui.signin.invitemail

/**
 * Marker that inviteTextType emits when no listed department matches the link.
 */
object InviteToServer
