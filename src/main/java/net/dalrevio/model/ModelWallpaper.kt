/*
 * A wallpaper record made of an id and a category name. It serves as an EasyTable Model and as a
 * Parcelable that can travel in intent extras.
 */
package net.dalrevio.model

import android.os.Parcel
import android.os.Parcelable

import com.ali77gh.easydata.sqlite.Model

data class ModelWallpaper(
    override var id : String,
    val category_name : String
) : Parcelable, Model {

    /**
     * Reads the strings in the same order writeToParcel writes them, id then category_name; a null
     * string throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(category_name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ModelWallpaper> {
        override fun createFromParcel(parcel: Parcel): ModelWallpaper {
            return ModelWallpaper(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<ModelWallpaper?> {
            return arrayOfNulls(size)
        }
    }

}
