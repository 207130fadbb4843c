/*
 * Signals a missing rating with a fixed literal message and no resource id.
 */
package ru.gs.rest.exceptions;

public class RatingNotExist extends RestException {

    public RatingNotExist() {
        super("Оценки не существует");
    }

}
