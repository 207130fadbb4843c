/*
 * Exception whose caller-supplied message is passed straight to Exception's constructor.
 */
package ru.gs.layerobjectslib.data.network

class ObjectNotFoundException(message: String) : Exception(message){

}
