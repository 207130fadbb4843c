/*
 * Maps server file type ids to kinds. fromId scans the values in order, so 3 gives PHOTO, and 0 or
 * 5 gives FILE.
 */
package ru.gs.layerobjectslib.models

/**
 * Media type of an object file, by the server's type id (5 is a page link, kept apart as
 * UrlDescription).
 */
enum class ObjectFileType(val id: Int) {
    AUDIO(1),
    VIDEO(2),
    PHOTO(3),
    FILE(4);

    companion object {
        /**
         * An id the client does not know is treated as a plain file.
         */
        fun fromId(id: Int): ObjectFileType = values().firstOrNull { it.id == id } ?: FILE
    }
}
