/*
 * Exception subclass with no message or cause, so only its type tells callers what failed.
 */
package ru.gs.layerobjectslib.data.network

class ServiceObjectsUnavailableException : Exception()
