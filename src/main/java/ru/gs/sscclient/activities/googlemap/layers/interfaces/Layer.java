package ru.gs.sscclient.activities.googlemap.layers.interfaces;

/**
 * Базовый интерфейс для всех типов слоев
 */
public interface Layer {
	/**
	 * Id used by LayerGroups.getChildByLayerId to find a layer's child entry.
	 */
	int getId();
	String getName();
}
