package ru.gs.sscclient.activities.googlemap.layers.interfaces;

/**
 * базовый интерфейс для всех векторных слоев
 */

public interface VectorLayer extends Layer {

}
