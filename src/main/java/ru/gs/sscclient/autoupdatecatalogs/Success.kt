package ru.gs.sscclient.autoupdatecatalogs

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class Success(var groupId: Int, var accId: Long) : Parcelable,
    Serializable {

    /**
     * Reads fields in the same order writeToParcel writes them: groupId first, then accId.
     */
    constructor(source: Parcel) : this(source.readInt(), source.readLong())

    override fun describeContents()= 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.groupId)
        dest.writeLong(this.accId)
    }

    companion object {
        /**
         * Created on first use with -1 for both ids until obtain sets real values.
         */
        val success: Success by lazy { Success(-1, -1L) }

        /**
         * Reuses the shared instance with the given ids
         * @param groupId group id
         * @param accId account id
         * @return the shared instance with the ids set
         */
        fun obtain(groupId: Int, accId: Long): Success{
            // Every call mutates and returns the same single instance, so a caller still holding
            // an earlier result sees its ids overwritten.
            return success.apply {
                this.groupId = groupId
                this.accId = accId
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Success> = object : Parcelable.Creator<Success> {
            override fun createFromParcel(source: Parcel): Success {
                return Success(source)
            }

            override fun newArray(size: Int): Array<Success?> {
                return arrayOfNulls(size)
            }
        }
    }


}
