/*
 * Contract for a collection model that loads its items from the database and saves them all back.
 */
package ru.gs.dbmodule.engine;

public interface SavableToDbModelList {
    void fillFromDb();
    void saveAllToDb();
}
