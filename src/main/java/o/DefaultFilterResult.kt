package o

/** The filtering result before any filtering has finished. */
object DefaultFilterResult : FilterResult
