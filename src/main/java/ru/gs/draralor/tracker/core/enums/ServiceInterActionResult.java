/*
 * Outcome of a service call: true, false, or not connected to the service.
 */
package ru.gs.draralor.tracker.core.enums;

public enum ServiceInterActionResult {

    TRUE,

    FALSE,

    NOT_CONNECTED
}
