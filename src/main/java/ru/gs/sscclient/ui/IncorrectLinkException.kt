package ru.gs.sscclient.ui

/**
 * A scanned or opened link that names no task or service object of the current server.
 */
class IncorrectLinkException(message: String? = null) : Exception(message)
