/*
 * Three row roles (STORE, UPDATE, CREATE), each with a fixed integer index; valueOf(int) maps an
 * index back and returns null when none matches.
 */
package ru.gs.sscclient.activities.task.data.models;

public
enum RowMission
{
    STORE(0),
    UPDATE(1),
    CREATE(2);

    private final int index;

    RowMission (final int index) {
        this.index = index;
    }

    public
    int getIndex()
    {
        return index;
    }

    public static
    RowMission valueOf(int index)
    {
        for(RowMission rm: values()) {
            if (rm.index == index) return rm;
        }
        return null;
    }
}
