package o

/** The answer of ApiService.postTail. */
class TailResponse
