/*
 * Builds the two-level view model of layers. fill sorts NewLayerInfo entries into Group objects by
 * group name and wraps each entry in a Child. The query methods then walk items to count children,
 * gather checked layers or find a child by layer id. Groups keep the order in which their names
 * first appear.
 */
package ru.gs.sscclient.activities.googlemap.layers.viewmodel;

import com.google.android.gms.maps.model.TileOverlay;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import ru.gs.sscclient.activities.googlemap.layers.interfaces.Layer;
import ru.gs.sscclient.jext.multi.layer.NewLayerInfo;

public class LayerGroups {

    /**
     * Groups in display order; the list is public and is appended to directly by fill.
     */
    public List<Group> items = new ArrayList<Group>();

    public LayerGroups() {

    }

    public LayerGroups(List<NewLayerInfo> layersInfo) {
        fill(layersInfo);
    }

    public void addAll(List<NewLayerInfo> newItems) {
        fill(newItems);
    }

    /**
     * Groups are keyed by name only, and a group's id comes from the first layer seen with that
     * name. Each call builds fresh groups and appends them, so calling fill or addAll twice with
     * the same group name produces two separate groups with that name.
     */
    public void fill(List<NewLayerInfo> layersInfo) {
        LinkedHashMap<String, Group> groupediItems = new LinkedHashMap<>();
        Child child;
        Group group;
        for (NewLayerInfo layerInfo : layersInfo) {
            child = new Child(layerInfo);
            if (groupediItems.containsKey(layerInfo.getGroupName())) {
                groupediItems.get(layerInfo.getGroupName()).childs.add(child);
            } else {
                group = new Group(layerInfo.getGroupName(), layerInfo.getGroupId());
                group.childs.add(child);
                groupediItems.put(layerInfo.getGroupName(), group);
            }

        }

        items.addAll(groupediItems.values());

    }

    public TileOverlay getItemTileOverlayByLayerId(int id){
        return null;
    }

    public int getChildsCount() {
        int count = 0;
        for (Group group : items) {
            count += group.childs.size();
        }
        return count;
    }

    /**
     * Walks the groups and then their children in list order, so the result follows display order.
     */
    public List<Layer> getCheckedItems() {
        LinkedList<Layer> layers = new LinkedList<>();
        for (Group group : items) {

            for (Child child : group.childs) {
                if (child.isChecked)
                    layers.add(child.layer);
            }
        }

        return layers;
    }

    /**
     * Returns the first child in any group whose layer id matches, or null; when layers share an
     * id, only the earliest one can be reached.
     */
    public Child getChildByLayerId(int id) {
        for (Group group : items) {
            for (Child ch : group.childs) {
                if (ch.layer.getId() == id) {
                    return ch;
                }
            }
        }
        return null;
    }
}
