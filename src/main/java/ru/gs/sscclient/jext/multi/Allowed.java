/*
 * Parsed rule row; the accId constructor ties each rule to its account, as AllowedList does.
 */
package ru.gs.sscclient.jext.multi;

import ru.gs.rest.models.multi.JAllowed;

/**
 * One rule "this capability is allowed in these task states" of an account (table "Allowed").
 */
public class Allowed extends JAllowed {

    public Allowed() {
    }

    public Allowed(long accId) {
        this.accId = accId;
    }
}
