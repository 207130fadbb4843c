/*
 * Base REST error that holds a string resource id, a literal message, or both. getMessage returns
 * only the literal text, so an exception built from an id alone reports null there.
 * getLocalizedMessage resolves the id through Resources and appends the literal text.
 */
package ru.gs.rest.exceptions;

import android.content.res.Resources;

public class RestException extends Exception {

    private static final long serialVersionUID = -5443887308750145118L;
    private String errorMessage;
    private Integer errorMessageId;

    public Integer getErrorMessageId() {
        return errorMessageId;
    }

    /**
     * A null id falls back to a generic literal message, so at least one field is always set.
     */
    public RestException(Integer errorMessageId) {
        if (errorMessageId == null)
            errorMessage = "Server exception occurred";
        else {
            this.errorMessageId = errorMessageId;
        }

    }

    public RestException(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public RestException(int errorMessageId, String errorMessage) {
        this.errorMessage = errorMessage;
        this.errorMessageId = Integer.valueOf(errorMessageId);
    }

    @Override
    public String getMessage() {
        return errorMessage;
    }

    /**
     * Puts a newline between the id text and the literal text only when both exist; with neither
     * set, the result is an empty string.
     */
    public String getLocalizedMessage(Resources r) {
        String message = "";
        if (errorMessageId != null) {
            message += r.getString(errorMessageId);
        }
        if (errorMessage != null) {
            if (!message.isEmpty())
                message += "\n";
            message += errorMessage;
        }
        return message;
    }

    @Override
    public String toString() {
        return ("RestException - " + getMessage());
    }
}
