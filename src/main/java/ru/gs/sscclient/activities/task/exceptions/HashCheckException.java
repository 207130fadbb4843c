/*
 * Checked exception for a failed hash check, with the four standard Exception constructors passing
 * message and cause straight through.
 */
package ru.gs.sscclient.activities.task.exceptions;

public class HashCheckException extends Exception {

    public HashCheckException() {
    }

    public HashCheckException(String message) {
        super(message);
    }

    public HashCheckException(String message, Throwable cause) {
        super(message, cause);
    }

    public HashCheckException(Throwable cause) {
        super(cause);
    }

}
