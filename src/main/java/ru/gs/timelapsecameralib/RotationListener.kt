/*
 * Callback through which an implementer receives each new rotation value.
 */
package ru.gs.timelapsecameralib

interface RotationListener {
    fun onRotationChange(rotation: Int)
}
