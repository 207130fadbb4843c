/*
 * An enum that declares no constants and no members.
 */
package ru.gs.sscclient.mngrs.task;

public enum IdTextEnum {
    ;
}
