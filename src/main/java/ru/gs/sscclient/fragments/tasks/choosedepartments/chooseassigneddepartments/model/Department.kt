/*
 * Models a department as a parcelable value with an id, an optional name and an optional logo file
 * name. The logo name can be resolved to a content Uri through a cached file.
 */
package ru.gs.sscclient.fragments.tasks.choosedepartments.chooseassigneddepartments.model

import android.content.Context
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import ru.gs.sscclient.activities.task.MapMobileFileProvider
import ru.gs.sscclient.mngrs.task.CacheFiles

data class Department(
    val depId: Int,
    val name: String?,
    val logo: String?
) : Parcelable {
    fun getLogoUri(context: Context) : Uri?{
        var uri: Uri? = null
        // A null or blank logo name skips the file lookup and returns null; null is also returned
        // when CacheFiles.getFile finds nothing.
        if (logo != null && logo.isNotBlank()) {
            uri = CacheFiles.getFile("/department_files/department_logo/", logo)?.let {
                MapMobileFileProvider.getUri(context, it)
            }
        }
        return uri
    }

    /**
     * Reads the fields in the order writeToParcel writes them: id, then name, then logo. Changing
     * one order without the other misreads the parcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(depId)
        parcel.writeString(name)
        parcel.writeString(logo)
    }

    /**
     * Returning 0 declares that the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Department> = object : Parcelable.Creator<Department> {
            override fun createFromParcel(parcel: Parcel): Department {
                return Department(parcel)
            }

            override fun newArray(size: Int): Array<Department?> {
                return arrayOfNulls(size)
            }
        }
    }
}
