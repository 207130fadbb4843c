/*
 * Lets a field notify its manager of an update of a given kind.
 */
package ru.gs.sscclient.activities.task.fieldblocks;

public interface IObservableFieldManager {

    void notifyHasUpdate(UpdateClause clause);
}
