/*
 * Holds an enabled flag with an optional batch of row infos, and compares and hashes by both
 * fields.
 */
package o

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo

/**
 * A flag together with an optional batch of row infos.
 */
data class RowInfoBatchState(

    val enabled: kotlin.Boolean = false,

    val rows: Batch<BaseRowInfo>? = null
) {

    override fun toString(): kotlin.String {
        return "promisesBody(" +
            "findIgnoreUnknownProperties=" + enabled + ", " +
            "ProtoBufTypeBuilder=" + rows +
        ")"
    }

    override fun hashCode(): kotlin.Int {
        // Starts at 1 when enabled and 0 otherwise, then becomes 31 times that plus the rows'
        // hash, where null rows count as 0; for example, enabled with null rows gives 31.
        var result: kotlin.Int = if (enabled) 1 else 0
        result = 31 * result + (rows?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): kotlin.Boolean {
        if (this === other) return true
        // Null or any other type is unequal.
        if (other !is RowInfoBatchState) return false

        if (this.enabled != other.enabled) return false
        if (this.rows != other.rows) return false
        return true
    }
}
