/*
 * Signals a failed authorization, passing the not_authorized string resource id to RestException.
 */
package ru.gs.rest.exceptions;

import ru.gs.rest.R;

public class NotAuthorizedException extends RestException {
    public static final String NOT_AUTHORIZED = "Вы не прошли авторизацию в системе";

    public NotAuthorizedException() {
        super(R.string.not_authorized);
    }

}
