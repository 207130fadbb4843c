package ru.gs.sscclient.activities.googlemap.layers.viewmodel;

import java.util.ArrayList;

/**
 * Group header holding its layer entries; isExpanded starts false.
 */
public class Group {
    public String groupName;
    public int groupId;
    public ArrayList<Child> childs = new ArrayList<>();
    public boolean isExpanded = false;

    public Group(String groupName, int groupId) {
        this.groupName = groupName;
        this.groupId = groupId;
    }

}
