package ru.gs.rest;

/**
 * Listener for the catalog version headers that the server sends with its answers.
 */
public interface UpdateObservable {
    /**
     * The answer carried a version timestamp for a catalog group (see autoupdatecatalogs.Group).
     */
    void update(int group, long newTimeStamp);

    /**
     * Called once after the headers of an answer were read, whether any group matched or not.
     */
    void complete();
}
