package com.prirero.android.ui.livestream.model

/** The kind of a poll, as the server names it in "poll_type". */
enum class Type {
    MULTIPLE_CHOICE,
    WORD_CLOUD
}
