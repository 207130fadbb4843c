/*
 * Signals an outdated server version through the old_server_version resource id.
 */
package ru.gs.rest.exceptions;

import ru.gs.rest.R;

public class OldRestException extends RestException {
    public OldRestException() {
        super(R.string.old_server_version);
    }
}
