/*
 * Plain checked exception outside RestException, with no message or resource id.
 */
package ru.gs.rest.exceptions;

public class ServerNotSupportedException extends Exception {

}
