package ru.gs.sscclient.ui.signin.invitemail

/**
 * Marker that inviteTextType emits when the linked department exists on the server.
 */
object InviteToOrganization
