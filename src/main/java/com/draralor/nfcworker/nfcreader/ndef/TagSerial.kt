/*
 * Wraps the tag serial bytes and shows them as colon-separated hex.
 */
package com.draralor.nfcworker.nfcreader.ndef

data class TagSerial(val serial: ByteArray) : TagResult() {

    val hex: String
        get() {
            // For example, the bytes 0x04 and 0xA1 give "04:A1", since negative bytes are printed
            // as unsigned; an empty serial gives "".
            return serial.joinToString(":") {
                String.format("%02X", it)
            }
        }

    /**
     * The default data class equality would compare the arrays by reference, so equals and
     * hashCode compare their contents instead.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TagSerial

        if (!serial.contentEquals(other.serial)) return false

        return true
    }

    override fun hashCode(): Int {
        return serial.contentHashCode()
    }
}
