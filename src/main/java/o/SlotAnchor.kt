package o

class SlotAnchor(var offset: Int) {
    // A negative offset is counted back from the end of the range.
    fun adjustedOffset(fret: ScanRange): Int {
        return if (offset < 0) {
            // Integer division: size 20, gap 2, offset -1 gives -1 + 4 - 2 = 1.
            offset + (fret.values.size / 5) - fret.gapSize
        } else {
            offset
        }
    }
}
