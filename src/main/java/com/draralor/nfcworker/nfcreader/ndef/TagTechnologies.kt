/*
 * Holds the tag technology class names, shown in short form.
 */
package com.draralor.nfcworker.nfcreader.ndef

data class TagTechnologies(val techList: Array<String>) : TagResult() {

    override fun toString() = techList.joinToString(", ") {
        // Removes the 17-character "android.nfc.tech." prefix, so "android.nfc.tech.NfcA" becomes
        // "NfcA"; a shorter string would throw.
        it.substring(17)
    }

    /**
     * The equality check compares the array contents, not the array reference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TagTechnologies

        if (!techList.contentEquals(other.techList)) return false

        return true
    }

    override fun hashCode(): Int {
        return techList.contentHashCode()
    }
}
