/*
 * Declares an empty package-private class with no fields or methods.
 */
package ru.gs.sscclient.arch.cache.newflexible;

class FlexibleHelper {
}
