package ru.gs.layerobjectslib.models

/**
 * The number of fields must match the number of '%s' placeholders, or formatting fails or drops
 * values.
 */
data class TitleVariation(
    val format: String, // в формате String.format
    val fields: List<String> // названия полей, по числу '%s'
) {
}
