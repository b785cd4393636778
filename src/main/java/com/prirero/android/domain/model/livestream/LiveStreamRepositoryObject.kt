/*
 * Holds one immutable snapshot of a live stream's state: the stream, its questions and upvote
 * data, the current interaction, poll and slide, plus word-cloud colours, session and loading
 * flags.
 */
package com.prirero.android.domain.model.livestream

import com.prirero.android.ui.livestream.model.Interaction
import com.prirero.android.ui.livestream.model.Poll
import com.prirero.android.ui.livestream.model.Question
import com.prirero.android.ui.livestream.model.UISlide

/**
 * Every property has a default, so the no-argument constructor gives an empty state with nulls,
 * false flags and an empty colour list. As a data class it gets copy() for changing single fields
 * and equality that compares every field.
 */
data class LiveStreamRepositoryObject(
    val liveStreamId: String? = null,
    val stream: LiveStream? = null,
    val questions: List<Question>? = null,
    val questionsSortedByUpvotes: List<Question>? = null,
    val upvotedQuestionsIds: List<String>? = null,
    val highlightedQuestion: Question? = null,
    val interaction: Interaction? = null,
    val poll: Poll? = null,
    val slide: UISlide? = null,
    val hardRelease: Boolean? = null,

    val wordCloudColors: List<String> = listOf(),
    val wordlyEnabled: Boolean = false,
    val wordlySessionId: String? = null,
    val hasLoadedInitialState: Boolean = false,
    val incomingPoll: Boolean = false,
    val receivedInitialId3Live: Boolean = false

)
