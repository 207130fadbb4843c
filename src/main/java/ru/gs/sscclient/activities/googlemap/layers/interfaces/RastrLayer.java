package ru.gs.sscclient.activities.googlemap.layers.interfaces;

/**
 * Базовый интерфейс для всех растровых слоев
 */
public interface RastrLayer extends Layer {

}
