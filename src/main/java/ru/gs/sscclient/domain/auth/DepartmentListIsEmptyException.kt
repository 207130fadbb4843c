package ru.gs.sscclient.domain.auth

/** The server returned no departments (or organisations) to register in. */
class DepartmentListIsEmptyException(message: String? = null) : Exception(message)
