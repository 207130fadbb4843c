/*
 * Supplies the identifier, title and subtitle used to label an object.
 */
package ru.gs.layerobjectslib.models

interface LayerObjectCredential {
    val identifier: Long
    val title: String
    val subtitle: String
}
