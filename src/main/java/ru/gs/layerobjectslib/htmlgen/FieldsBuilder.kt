/*
 * Renders a layer object's fields as HTML rows, one div per visible field, joined by newlines.
 * htmlFor takes the field metadata from LayerInfo that is visible in the current mode (editing or
 * browsing) and keeps only the object's fields with matching key names. It then formats each value
 * by its metadata type: epoch-millisecond timestamps become dates, booleans become localized
 * texts, and references become display names. Other text is either stripped and escaped or
 * inserted as-is. The private helpers parse timestamps, escape angle brackets and trim the
 * formatted date-time strings.
 */
package ru.gs.layerobjectslib.htmlgen

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import ru.gs.layerobjectslib.htmlgen.configuration.CommonRenderingConfiguration
import ru.gs.layerobjectslib.htmlgen.configuration.RenderingConfiguration
import ru.gs.layerobjectslib.models.LayerInfo
import ru.gs.layerobjectslib.models.LayerObject

class FieldsBuilder {

    fun htmlFor(
        obj: LayerObject,
        layerInfo: LayerInfo,
        renderingConfiguration: RenderingConfiguration,
        commonRenderingConfiguration: CommonRenderingConfiguration
    ): String {
        // The mode picks which visibility flag counts, so the same field can show while browsing
        // and be hidden while editing.
        val visibleFieldsMeta = layerInfo.fieldsMeta.filter {
            if (renderingConfiguration.uiModeEditing) it.visibleForEdit else it.visibleForBrowse
        }
        val visibleFieldsNames = visibleFieldsMeta.map { it.keyName }
        // Date and date-time names are collected once, so each field's type check below is a list
        // lookup.
        val dateFieldsNames = visibleFieldsMeta.filter { it.typeName == "date" }.map { it.keyName }
        val dateTimeFieldsNames = visibleFieldsMeta.filter { it.typeName == "dateTime" }.map { it.keyName }
        val texts = renderingConfiguration.textsProvider

        // While browsing, null values are dropped. While editing they are kept, so the row renders
        // with the noValue placeholder and can still be clicked.
        return obj.fields.filter { it.keyName in visibleFieldsNames }.filter {
            renderingConfiguration.uiModeEditing || it.value != null
        }.joinToString("\n") {
            // The `!!` holds because the field already passed the visibleFieldsNames filter. With
            // duplicate key names, the first meta wins.
            val meta = visibleFieldsMeta.find { m -> m.keyName == it.keyName }!!
            // A modified field gets a dot whose click calls showDiff. stopPropagation stops the
            // row's own fieldPressed handler from firing as well.
            val humanName = meta.humanName +
                    (if (it.modified) " <span style=\"color:${commonRenderingConfiguration.colorsConfiguration.buttonHex}\" onclick=\"event.stopPropagation(); showDiff('${it.keyName}')\">•</span>" else "")
            val value = when {
                // Branch order matters: the date and date-time checks run before the typeName
                // checks, and the first match wins.
                it.keyName in dateFieldsNames ->
                    it.value?.timestampToString { inst ->
                        inst.toLocalDateTime(TimeZone.currentSystemDefault()).cropTime()
                    }
                it.keyName in dateTimeFieldsNames ->
                    it.value?.timestampToString { inst ->
                        inst.toLocalDateTime(TimeZone.currentSystemDefault()).cropSeconds()
                    }
                // These are substring replacements, so any "true" or "false" inside the value is
                // swapped.
                meta.typeName == "boolean" ->
                    it.value?.replace("true", texts.humanBoolTrue)
                        ?.replace("false", texts.humanBoolFalse)
                // Reference values are shown by their display name, looked up by key first and then by name
                meta.referenceField || meta.typeName == "systemorg" || meta.typeName == "systemcluster" ->
                    it.value?.let { itemKeyOrName ->
                        val refByKey = meta.fieldValues.find { fv -> fv.value == itemKeyOrName }
                        // A match on key is preferred over a match on display name. If neither
                        // matches, the raw value is kept; in all three cases it is escaped
                        // afterwards.
                        if (refByKey != null) {
                            itemKeyOrName.replace(itemKeyOrName, refByKey.valueName)
                        } else {
                            meta.fieldValues.find { fv -> fv.valueName == itemKeyOrName }?.let { refByName ->
                                itemKeyOrName.replace(itemKeyOrName, refByName.valueName)
                            } ?: itemKeyOrName
                        }
                    }?.escapeHtml()
                else -> if (meta.escapeHtmlSymbols) it.value?.replace(Regex("""<[^>]*>"""), "")?.escapeHtml() else it.value?.replace("\\\"", "\"")
            }
            // Only editing rows are marked selectable and report their key to fieldPressed.
            val itemOnClick = if (renderingConfiguration.uiModeEditing) {
                """class="rowItem rowItemSelectable" onclick="fieldPressed('${meta.keyName}')""""
            } else {
                """class="rowItem""""
            }
            """                  
                <div $itemOnClick>
                    <p class="header unselectable">$humanName</p>
                    <p class="value">${value ?: """<span style="color:grey;"><i>${texts.noValue}</i></span>"""}</p>
                </div>
                """.trimIndent()
        }
    }

    /**
     * A non-numeric string yields readable error text instead of null, so such a field shows that
     * text and never the noValue placeholder.
     */
    private fun String.timestampToString(converter: (Instant) -> String) =
        this.toLongOrNull()?.let { converter(Instant.fromEpochMilliseconds(it)) }
            ?: "Not parsable to Long: $this"

    /**
     * Only angle brackets are replaced; ampersands and quotes pass through unchanged.
     */
    private fun String.escapeHtml(): String =
        this.replace("<", "&lt;").replace(">", "&gt;")

    // Turns the ISO form into "dd-MM-yyyy HH:mm", dropping the seconds part if present
    private fun LocalDateTime.cropSeconds(): String {
        // For example, "YYYY-MM-DDThh:mm:ss" has a date part that is reordered to "DD-MM-YYYY",
        // giving "DD-MM-YYYY hh:mm:ss".
        val firstPartDateTime = this.toString().substringBefore("T")
        val dateParts = firstPartDateTime.split("-")
        val replacement = "${dateParts[2]}-${dateParts[1]}-${dateParts[0]}"
        var result = this.toString().replaceBefore("T", replacement)
            .replace("T", " ")
        // LocalDateTime omits zero seconds, so a string can have one colon or two. Cutting at the
        // last colon also drops any fractional seconds.
        val colonCount = result.count { it == ':' }
        if (colonCount == 2) {
            result = result.removeRange(result.lastIndexOf(':'), result.length).toString()
        }
        return result
    }

    /**
     * Everything after the last space is removed, leaving "DD-MM-YYYY " with a trailing space.
     */
    private fun LocalDateTime.cropTime(): String {
        return this.cropSeconds().replaceAfterLast(' ', "")
    }
}
