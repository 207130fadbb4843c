/*
 * A task state of the JSON model that starts with the given account id.
 */
package ru.gs.sscclient.jext.multi;

import ru.gs.rest.models.multi.JStates;

/**
 * A task state of an account: a condition on one task field (table "States").
 */
public class State extends JStates {

    public State() {
    }

    public State(long accId) {
        this.accId = accId;
    }
}
