/*
 * Carries one photo's original address plus height and width between screens as a Parcelable; url
 * is derived from oriUrl on each read.
 */
package com.quanora.user.photoview

import android.os.Parcel
import android.os.Parcelable
import com.quanora.user.utils.OssImageUtils

data class PhotoEntity(var oriUrl : String, var height : Int = 0, var width : Int = 0) : Parcelable {
    constructor(parcel : Parcel) : this(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt())

    val url : String
        get() = OssImageUtils.toJpgUrl(oriUrl)

    /**
     * Written as string, int, int, height before width; the Parcel constructor must read them back
     * in that order.
     */
    override fun writeToParcel(parcel : Parcel, flags : Int) {
        parcel.writeString(oriUrl)
        parcel.writeInt(height)
        parcel.writeInt(width)
    }

    override fun describeContents() : Int = 0

    companion object CREATOR : Parcelable.Creator<PhotoEntity> {
        override fun createFromParcel(parcel : Parcel) : PhotoEntity? = PhotoEntity(parcel)

        override fun newArray(size : Int) : Array<PhotoEntity?> = arrayOfNulls(size)
    }
}
