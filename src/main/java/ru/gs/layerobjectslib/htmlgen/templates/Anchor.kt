/*
 * Holds the string constants that GenValues.kt splices into its page, script and stylesheet
 * templates. These are the file references, marker strings left in the generated text, colors and
 * the Russian interface labels.
 */
package ru.gs.layerobjectslib.htmlgen.templates

object Anchor {

    const val js = "<script src=\"funcs.js\"></script>"
    const val jsErrorImagePlaceholderUrl = "_errorImagePlaceholderUrl_"
    const val jsHost = "_host_"
    const val jsHostToken = "_hostToken_"
    const val jsLayerId = "_layerId_"
    const val jsObjectId = "_objectId_"
    /**
     * Unlike the other markers, this is a whole JavaScript expression that is false as written, so
     * the script's production branch stays off; the script's own comment says it is replaced with
     * true at runtime.
     */
    const val jsParamsReplaced = "1 != 1"
    const val jsPreviewHeightPoints = "_previewHeightPoints_"
    const val jsShowMediaFuncBody = "//show_media_generated_body"

    const val css = "<link rel=\"stylesheet\" href=\"style.css\">"
    /**
     * These colors and the two CSS markers below equal literals written directly into cssTemplate,
     * so editing them here leaves the stylesheet unchanged.
     */
    const val textColor = "#ccc"
    const val bgColor = "#111"
    const val buttonColor = "#2196f3"
    const val cssModeOverride = "/*runtime_mode_override*/"
    const val cssTaskLinkingOverride = "/*task_linking_override*/"

    /**
     * Like layerInfoHeader and locationValue, this text appears as a literal in htmlTemplate
     * rather than through interpolation.
     */
    const val fieldsAnchor = "<!--fields_anchor-->"
    const val deleteButtonStyle = "/*delete_visibility*/"
    const val locationStyle = "/*geometry_style*/"
    const val locationSpinnerStyle = "/*geometry_spinner_style*/"
    const val layerInfoHeader = "Слой"

    const val locationHeader = "Текущее местоположение:"
    const val locationValue = "Определяется..."
    const val deleteObjectText = "Удалить объект"
    const val linkedTasksText = "Связанные задания"
    const val createTaskText = "+ Новое задание"
    const val addPhotoText = "Добавить фото"
    const val photoCount = "Количество фото: 0"
    const val addLinkText = "Добавить ссылку"
    const val addFileText = "Добавить файл"
    const val layerInfoValue = "Объекты обслуживания"
}
