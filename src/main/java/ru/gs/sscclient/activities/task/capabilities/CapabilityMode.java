package ru.gs.sscclient.activities.task.capabilities;

/** Режим прав менеджера Capability. */
public enum CapabilityMode {
    /** Все включено */
    ALL_ALLOWED,
    /** Все выключено */
    ALL_DENIED,
    /** Нормальный режим */
    NORMAL
}
