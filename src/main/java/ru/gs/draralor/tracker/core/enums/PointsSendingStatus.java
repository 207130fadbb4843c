package ru.gs.draralor.tracker.core.enums;

import java.io.Serializable;

/**
 * Результат обработки точки
 */
public enum PointsSendingStatus implements Serializable {

    /**
     * Точка успешно обработана
     */
    POINT_SENT_SUCCESSFULLY,

    /**
     * Точка не обработана - произошла ошибка
     */
    POINT_PROCESSING_FINISHED_WITH_ERROR,

    /**
     * Точка не обработана, но сохранена, чтобы попытаться обработать её позже
     */
    POINT_NOT_SENT_BUT_SAVED
}
