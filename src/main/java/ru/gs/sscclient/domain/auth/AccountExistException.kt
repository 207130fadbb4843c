package ru.gs.sscclient.domain.auth

/** An account for this login already exists on this device. */
class AccountExistException(message: String? = null) : Exception(message)
