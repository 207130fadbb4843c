/*
 * Joins the save-to-database and table-entry contracts and adds fillFromDb as the matching load
 * step.
 */
package ru.gs.sscclient.activities.task.data.models;

import ru.gs.dbmodule.engine.SavableToDbModel;
import ru.gs.dbmodule.engine.TableEntry;

public
interface
DbModel extends SavableToDbModel, TableEntry
{
    void fillFromDb ();
    @Override
    void saveToDb ();
}
