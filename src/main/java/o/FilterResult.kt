package o

/** The result of the last filtering that Injection hands out as filteringFinishedResult. */
interface FilterResult
