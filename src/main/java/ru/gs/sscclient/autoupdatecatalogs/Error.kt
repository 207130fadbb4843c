/*
 * Failure payload sent to clients in UPDATE_FAILED messages, holding the group number, account id
 * and a nullable exception message. It is written and read in the same int, long, string order,
 * and CREATOR rebuilds it through the Parcel constructor.
 */
package ru.gs.sscclient.autoupdatecatalogs

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

class Error(
    var groupId: Int,
    var accId: Long,
    var exceptionMessage: String?
): Parcelable, Serializable {

    /**
     * The read order must match writeToParcel exactly, or the fields get shifted values.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readLong(),
        source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run{
        writeInt( groupId)
        writeLong(accId)
        writeString(exceptionMessage)
    }

    override fun describeContents() = 0

    companion object {
        val error by lazy {
            Error(-1,-1L, null)
        }

        /**
         * Returns the one shared lazy instance with its fields overwritten, so an earlier result
         * taken from obtain changes too.
         */
        fun obtain(groupId: Int, accId: Long, message: String?) =
            error.apply {
                this.groupId = groupId
                this.accId = accId
                this.exceptionMessage = message
            }

        @JvmField
        val CREATOR: Parcelable.Creator<Error> = object : Parcelable.Creator<Error> {
            override fun createFromParcel(source: Parcel): Error = Error(source)
            override fun newArray(size: Int): Array<Error?> = arrayOfNulls(size)
        }
    }
}
