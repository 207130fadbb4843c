/*
 * Simple checkable child, unchecked and visible unless told otherwise.
 */
package com.draralor.expandablecheckrecyclerview.models

class MultiCheckChild(
    override var isCheck: Boolean = false,
    override var isVisible: Boolean = true
) : CheckableChild
