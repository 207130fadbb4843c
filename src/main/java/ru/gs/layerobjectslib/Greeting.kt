/*
 * Supplies a fixed greeting prefix that ends with a comma and a space.
 */
package ru.gs.layerobjectslib

class Greeting {
    fun greeting(): String {
        return "Hello, "
    }
}
