/*
 * Parsed capability row; the accId constructor ties it to its account, which CapabilityList uses
 * when parsing.
 */
package ru.gs.sscclient.jext.multi;

import com.j256.ormlite.table.DatabaseTable;

import ru.gs.rest.models.multi.JCapabilities;

/**
 * A named right (capability) of an account (table "Capabilities").
 */
@DatabaseTable(tableName = "Capabilities")
public class Capability extends JCapabilities {

    public Capability() {
    }

    public Capability(long accId) {
        this.accId = accId;
    }
}
