/*
 * Holds an email activation reply (status, token, account-creation flag and a map of form fields)
 * and lets Android pass it between components as a Parcelable. writeToParcel writes status, token,
 * the flag as an int, then the map size followed by each key and serialized field. The Parcel
 * constructor must read back in exactly that order. CREATOR is what the platform calls to rebuild
 * an instance or array.
 */
package com.prirero.android.activation.data

import android.os.Build
import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.models.ActivationInfo

import java.util.HashMap

data class DsEmailActivationResponse(
    @JsonProperty("status")
    val status: String = "",

    @JsonProperty("token")
    val token: String = "",

    @JsonProperty("create_account")
    val createAccount: Boolean = false,

    @JsonProperty("form")
    val form: HashMap<String, ActivationInfo.Field> = HashMap()
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt().let { size ->
            HashMap<String, ActivationInfo.Field>(size).also { map ->
                // Only entries with a key and a field value are kept
                repeat(size) {
                    val key = parcel.readString()
                    val value = parcel.readActivationField()
                    if (key != null && value != null) {
                        map[key] = value
                    }
                }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        parcel.writeString(token)
        // The flag is stored as 1 or 0, and the reader treats any non-zero value as true.
        parcel.writeInt(if (createAccount) 1 else 0)
        // The size goes first so the reader knows how many key and field pairs to read back, for
        // example 2 followed by two pairs.
        parcel.writeInt(form.size)
        form.forEach {
            parcel.writeString(it.key)
            parcel.writeSerializable(it.value)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DsEmailActivationResponse> {
        override fun createFromParcel(parcel: Parcel): DsEmailActivationResponse {
            return DsEmailActivationResponse(parcel)
        }

        override fun newArray(size: Int): Array<DsEmailActivationResponse?> {
            return arrayOfNulls(size)
        }
    }
}

/**
 * On API 33 and up this uses the typed readSerializable; below that it uses the deprecated form,
 * where a value of another type becomes null through the safe cast.
 */
private fun Parcel.readActivationField(): ActivationInfo.Field? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        readSerializable(ActivationInfo.Field::class.java.classLoader, ActivationInfo.Field::class.java)
    } else {
        @Suppress("DEPRECATION")
        readSerializable() as? ActivationInfo.Field
    }
