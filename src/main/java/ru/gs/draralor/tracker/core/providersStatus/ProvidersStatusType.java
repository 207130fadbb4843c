package ru.gs.draralor.tracker.core.providersStatus;

/**
 * Order runs from most to least severe; code compares by equality, not ordinal.
 */
public enum ProvidersStatusType {
    // Ошибка
    ERROR,
    // Предупреждение
    WARNING,
    // Всё в порядке
    OK
}
