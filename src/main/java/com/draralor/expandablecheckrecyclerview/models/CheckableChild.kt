/*
 * Child model contract adding a mutable checked flag that view holders and wrappers read and
 * write.
 */
package com.draralor.expandablecheckrecyclerview.models

import com.draralor.expandablerecyclerview.models.Child

interface CheckableChild : Child {
    var isCheck: Boolean
}
