/*
 * Declares a LinkedList of strings that adds no members of its own.
 */
package ru.gs.sscclient.activities.task.capabilities;

import java.util.LinkedList;

class Variant extends LinkedList<String> {
}
