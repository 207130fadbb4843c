/*
 * Keeps a raw server response in two places: as the literal message next to the server_exception
 * resource id, and through getResponseString.
 */
package ru.gs.rest.exceptions;

import ru.gs.rest.R;

public class ServerCrashedException extends RestException {

    private String responseString = null;

    public String getResponseString() {
        return responseString;
    }

    public ServerCrashedException(String responseString) {
        super(R.string.server_exception, responseString);
        this.responseString = responseString;
    }

}
