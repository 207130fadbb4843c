/*
 * Receives updates of a given kind, together with the manager sending them.
 */
package ru.gs.sscclient.activities.task.fieldblocks;

public interface IObserverField {

    void updateState(IFieldsManager fieldsManager, UpdateClause clause);

}
