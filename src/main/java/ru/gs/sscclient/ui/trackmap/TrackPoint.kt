/*
 * Track point that Gson fills from JSON, where key "lon" maps to lng, and that is passed between
 * Android components as a Parcelable. The only constructor reads a Parcel. writeToParcel and init
 * must keep the same field sequence. dateInMills treats data as seconds and turns it into
 * milliseconds for HasDate ordering and header grouping.
 */
package ru.gs.sscclient.ui.trackmap

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class TrackPoint(parcel: Parcel) : Parcelable, BaseTrackPoint, HasDate {
    @SerializedName("address") override val address: String
    @SerializedName("control") override val isControl: Boolean
    @SerializedName("data") override val data: Long
    @SerializedName("distance") override val distance: Double
    @SerializedName("lat") override val lat: Double
    @SerializedName("lon") override val lng: Double
    override var batteryPercentage: Int
    override var locationAccuracy: Int
    override var hasInternet: Int

    init {
        // Throws if the parcel holds a null string. writeToParcel always writes a non-null
        // address, so a round trip does not hit this.
        address = parcel.readString()!!
        batteryPercentage = parcel.readInt()
        locationAccuracy = parcel.readInt()
        hasInternet = parcel.readInt()
        // Stored as one byte, and any non-zero byte reads as true.
        isControl = parcel.readByte() != 0.toByte()
        data = parcel.readLong()
        distance = parcel.readDouble()
        lat = parcel.readDouble()
        lng = parcel.readDouble()
    }

    /**
     * For example, data 1600000000 gives 1600000000000. A data value of 0 gives 0, which compareTo
     * treats as equal to every item.
     */
    override val dateInMills: Long
        get() = data * 1000

    // Field order must match the reading order in init
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(address)
        dest.writeInt(batteryPercentage)
        dest.writeInt(locationAccuracy)
        dest.writeInt(hasInternet)
        dest.writeByte((if (isControl) 1 else 0).toByte())
        dest.writeLong(data)
        dest.writeDouble(distance)
        dest.writeDouble(lat)
        dest.writeDouble(lng)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrackPoint> = object : Parcelable.Creator<TrackPoint> {
            override fun createFromParcel(source: Parcel): TrackPoint {
                return TrackPoint(source)
            }

            override fun newArray(size: Int): Array<TrackPoint?> {
                return arrayOfNulls(size)
            }
        }
    }
}
