package o

import org.joda.time.DateTimeZone

/** The meeting time grid: slots of one length, counted on the wall clock from an anchor time. */
object SlotCalculator {

    /**
     * The start of the slot that holds [millis] on the grid of [slotMillis] from [anchorMillis]
     * in [zone]; [roundUp] takes the next slot start instead where [millis] falls inside a slot.
     */
    fun alignToSlot(millis: Long, anchorMillis: Long, slotMillis: Long, roundUp: Boolean, zone: DateTimeZone): Long {
        val offset = (millis + zone.getOffset(millis)) - (anchorMillis + zone.getOffset(anchorMillis))
        var slots = Math.floorDiv(offset, slotMillis)
        if (roundUp && Math.floorMod(offset, slotMillis) != 0L) slots++
        return millis - offset + slots * slotMillis
    }
}
