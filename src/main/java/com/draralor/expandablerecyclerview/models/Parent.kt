/*
 * Contract a group row implements so the wrapper can turn its children into rows.
 */
package com.draralor.expandablerecyclerview.models

/**
 * A group row with its children; isInitiallyExpanded decides whether the children are shown when
 * the adapter is created.
 */
interface Parent<C : Child> {
    var childList: List<C>
    var isInitiallyExpanded: Boolean
}
