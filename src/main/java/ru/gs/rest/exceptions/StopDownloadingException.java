/*
 * Thrown when a bound AsyncTask is cancelled during parsing; carries the stop_loading resource id.
 */
package ru.gs.rest.exceptions;

import ru.gs.rest.R;

public class StopDownloadingException extends RestException {

    public StopDownloadingException() {
        super(R.string.stop_loading);
    }
}
