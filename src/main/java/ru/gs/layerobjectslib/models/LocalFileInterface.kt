package ru.gs.layerobjectslib.models

/**
 * Файл локального хранилища
 */
interface LocalFileInterface {
    /**
     * Внутренний UUID внутри приложения
     */
    var uuid: String?

    /**
     * Абсолютный путь файла
     */
    val path: String

    /**
     * Имя файла
     */
    val name: String

    /**
     * Тип файла
     */
    val type: ObjectFileType
}
