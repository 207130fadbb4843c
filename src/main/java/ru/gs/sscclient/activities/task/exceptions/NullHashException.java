/*
 * Subtype of HashCheckException, built with or without a message.
 */
package ru.gs.sscclient.activities.task.exceptions;

public class NullHashException extends HashCheckException {

    public NullHashException() {
    }

    public NullHashException(String message) {
        super(message);
    }
}
