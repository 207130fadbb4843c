/*
 * Signals a missing account through the no_account string resource id.
 */
package ru.gs.rest.exceptions;

import ru.gs.rest.R;

public class NoAccountException extends RestException {

    public NoAccountException() {
        super(R.string.no_account);

    }

}
