/*
 * Declares an empty public class with no fields, methods or state.
 */
package ru.gs.sscclient;

public class DataBindingTriggerClass {
}
