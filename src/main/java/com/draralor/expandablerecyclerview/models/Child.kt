/*
 * Contract for a child row whose visibility flag the wrapper toggles.
 */
package com.draralor.expandablerecyclerview.models

/**
 * A child row of a [Parent]; only visible children are shown when their parent is expanded.
 */
interface Child {
    var isVisible: Boolean
}
