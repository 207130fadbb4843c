/*
 * Wraps a raw NDEF record payload that getUndefined returns for a record.
 */
package com.draralor.nfcworker.nfcreader.ndef

data class UndefinedMessage(val payload: ByteArray) : NdefMessageResult() {

    /**
     * Compares payload bytes, since a data class would compare array references.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UndefinedMessage

        if (!payload.contentEquals(other.payload)) return false

        return true
    }

    override fun hashCode(): Int {
        return payload.contentHashCode()
    }
}
