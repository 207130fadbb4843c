package ru.gs.sscclient.activities.googlemap.layers.viewmodel;

import ru.gs.sscclient.activities.googlemap.layers.interfaces.Layer;
import ru.gs.sscclient.activities.googlemap.layers.interfaces.WmsLayerInfo;
import ru.gs.sscclient.jext.multi.layer.NewLayerInfo;

public class Child {
    public Layer layer;
    public boolean isChecked = false;

    /**
     * Checked state is copied only from NewLayerInfo; other layers start unchecked.
     */
    public Child(Layer layerInfo) {
        layer = layerInfo;
        if (layerInfo instanceof NewLayerInfo) {
            isChecked = ((NewLayerInfo) layerInfo).isChecked();
        }
    }

    public Child(boolean isChecked, WmsLayerInfo layerInfo){
        this.isChecked = isChecked;
        layer = layerInfo;
    }

}
