package ru.gs.dbmodule.engine;

/**
 * An account whose data the tables keep; tables are told when accounts are added, changed or
 * removed.
 */
public interface Account {
}
