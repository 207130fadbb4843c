package ru.gs.sscclient.domain.welcome

/** The server reported a version the client cannot work with. */
class ServerVersionIncorrectException(message: String? = null) : Exception(message)
