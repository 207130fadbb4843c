/*
 * Exception with no message or cause, told apart only by its type.
 */
package ru.gs.layerobjectslib.data.network

class NetworkConnectionDoestExistException() : Exception() {

}
