/*
 * Extends the layer group model with ORMLite table mapping, a generated row id and the account id,
 * and orders groups by their server id when sorted.
 */
package ru.gs.sscclient.jext.multi.layer.group;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import ru.gs.rest.models.mono.newlayer.group.JGroup;

/**
 * A group of map layers of one account (table "layer_Group"). Groups are ordered by their
 * server id (JID), the order layer lists search them in.
 */
@DatabaseTable(tableName = Group.TABLE_NAME)
public class Group extends JGroup implements Comparable<Group> {

    public static final String TABLE_NAME = "layer_Group";

    /**
     * ORMLite assigns this id when the row is created.
     */
    @DatabaseField(generatedId = true)
    protected long databaseId;

    @DatabaseField(dataType = DataType.LONG)
    protected long accId;

    public Group() {
    }

    public Group(long accId) {
        this.accId = accId;
    }

    public Group(long accId, int id) {
        this.accId = accId;
        this.id = id;
    }

    public long getAccId() {
        return accId;
    }

    @Override
    public int compareTo(Group another) {
        // Integer.compare avoids the overflow that subtracting two ids could cause.
        return Integer.compare(id, another.id);
    }

    @Override
    public String toString() {
        return name;
    }
}
