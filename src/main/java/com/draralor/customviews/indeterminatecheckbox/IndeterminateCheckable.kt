/*
 * Declares a three-valued state property, where the checkbox uses null for indeterminate.
 */
package com.draralor.customviews.indeterminatecheckbox

interface IndeterminateCheckable {
    var state: Boolean?
}
