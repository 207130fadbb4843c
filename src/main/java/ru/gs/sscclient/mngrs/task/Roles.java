/*
 * Pairs each user role with a string resource for its display name and an integer index, and looks
 * a role up by that index.
 */
package ru.gs.sscclient.mngrs.task;

import android.content.res.Resources;

import ru.gs.sscclient.R;

public enum Roles {
    PEOPLE   (R.string.people, 6),
    USER     (R.string.user, 7),
    INSPECTOR(R.string.inspector, 11),
    ADMIN(R.string.admin, 10),
    DEPINSPECTOR(R.string.dep_inspector, 12),
    DEPADMIN(R.string.dep_admin, 8),
    HEAD(R.string.head, 9),
    CLUSTERADMIN(R.string.admin_cluster, 5),
    CLUSTERINSPECTOR(R.string.cluster_inspector, 4);

    private final int textId;
    private final int index;

    Roles(final int textId, final int index) {
        this.textId = textId;
        this.index = index;
    }

    public String getName(Resources r) {
        return r.getString(textId);
    }

    public int getIndex() {
        return index;
    }

    /**
     * Scans all constants for a matching index. The indexes 4 to 12 are distinct, so at most one
     * matches. Any other value, such as 1, returns null.
     */
    public static Roles valueOf(int fileTypeIndex)
    {
        for (Roles value : values()) {
            if (value.index == fileTypeIndex) {
                return value;
            }
        }
        return null;
    }
}
