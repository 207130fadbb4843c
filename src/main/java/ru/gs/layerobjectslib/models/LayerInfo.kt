/*
 * Builds display titles and subtitles for a layer object from the layer's field metadata. It
 * either fills a format template with placeholders or, when no title template is set, joins the
 * fields flagged as titles.
 */
package ru.gs.layerobjectslib.models

interface LayerInfo {

    val groupIdentifier: Long
    val identifier: Long
    val name: String
    val typeName: String
    val fieldsMeta: List<FieldMeta>
    val style: String
    val geometryType: String
    val layerType: String?
    val access: Access?
    val fieldsTitle: TitleVariation?
    val fieldsSubtitle: TitleVariation?

    fun titleFrom(layerObject: LayerObject?): String? {
        return (if (fieldsTitle != null) extractTitleWith(fieldsTitle, layerObject)
        else getTitleFrom(layerObject)
                )?.trim()
    }

    fun subTitleFrom(layerObject: LayerObject?): String = extractTitleWith(fieldsSubtitle, layerObject).trim()

    private fun getTitleFrom(layerObject: LayerObject?): String? {
        if (layerObject == null) {
            return null
        }
        // With no title fields the id title is used. Otherwise each field value is followed by a
        // space, and a missing field adds a lone space, so values "A" and missing give "A  ",
        // which titleFrom trims to "A"; an all-blank result falls back to idTitle.
        return fieldsMeta.filter { it.isTitle }.let { titleFields ->
            if (titleFields.isEmpty()) return "id=${layerObject.identifier}"
            titleFields.fold(StringBuilder()) { acc, meta ->
                layerObject.fields.find { it.keyName == meta.keyName }?.let {
                    acc.append("${it.value} ")
                } ?: acc.append(" ")
            }.toString().takeUnless { it.isBlank() } ?: idTitle(layerObject)
        }
    }

    // Replaces every "{N}" placeholder in the format with the value of the N-th title field
    private fun extractTitleWith(title: TitleVariation?, layerObject: LayerObject?): String {
        val fieldsList = title?.fields ?: listOf()
        // Gathers every digit of the format in order, so "{0} - {1}" yields "01", and each digit
        // is then taken as a position in the fields list.
        return (title?.format ?: "").fold("") { acc, char -> if (char.isDigit()) acc.plus(char.digitToInt()) else acc }
            .let { posString ->
                var format = title?.format ?: ""
                posString.forEach { posChar: Char ->
                    val pos = posChar.digitToInt()
                    val key = fieldsMeta.find { it.keyName == fieldsList[pos] }?.keyName ?: ""
                    val value = layerObject?.fields?.find { it.keyName == key }?.value ?: ""
                    format = format.replace("{$pos}", value)
                }
                format
            }
    }

    private fun idTitle(layerObject: LayerObject?) = "id=" + (layerObject?.identifier ?: "''")
}
