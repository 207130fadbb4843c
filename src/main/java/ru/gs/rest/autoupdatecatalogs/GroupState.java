/*
 * Holds, per catalog group, the newest version timestamp seen, so a caller can tell whether an
 * answer's header announced a newer catalog. update only moves a timestamp forward; reset is the
 * only way to make a group empty again.
 */
package ru.gs.rest.autoupdatecatalogs;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Last known version timestamp of each catalog group, for one account. A group with no timestamp,
 * or with 0 (the value stored when nothing was saved), is empty. Safe to use from several threads.
 */
public class GroupState {
    private final ConcurrentHashMap<Integer, Long> timeStamps = new ConcurrentHashMap<>();

    /**
     * Keeps the newer of the stored and the given timestamp.
     *
     * @return true when the given timestamp replaced the stored one (it is newer, or none was
     * stored)
     */
    public synchronized boolean update(int group, long newTimeStamp) {
        // The method is synchronized, so this read and the put below act as one step and two
        // threads cannot leave the older timestamp stored.
        final Long old = timeStamps.get(group);
        // An equal timestamp counts as not newer: stored 1650000000000 and given 1650000000000
        // returns false and leaves the map alone.
        if (old != null && old >= newTimeStamp) {
            return false;
        }
        timeStamps.put(group, newTimeStamp);
        return true;
    }

    /**
     * @return the stored timestamp, 0 when the group is empty
     */
    public Long get(int group) {
        final Long timeStamp = timeStamps.get(group);
        return timeStamp == null ? 0L : timeStamp;
    }

    public boolean isEmpty(int group) {
        final Long timeStamp = timeStamps.get(group);
        // A stored 0 counts as empty too, so update(group, 0) reads the same as no entry.
        return timeStamp == null || timeStamp == 0L;
    }

    /**
     * Forgets the group's timestamp, so the group is empty again.
     */
    public void reset(int group) {
        timeStamps.remove(group);
    }
}
