/*
 * Turns a live stream repository object and its HLS settings into UI state: a playback window,
 * Q&A, viewer summary, an embed frame URL and poll state. Each mapper returns null when the
 * stream's switch for that section is off, so callers get nothing to show. Questions and viewers
 * whose pid is in the reported list are filtered out. Poll percentages come either from live
 * result counts or from per-answer vote totals.
 */
package o

import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.domain.model.livestream.LiveStreamRepositoryObject
import com.prirero.android.ui.livestream.model.Poll

/**
 * A null receiver yields offset 0 and Int.MAX_VALUE for width and height.
 */
fun LiveStream.ConfigOverwrites.Hls?.toPlaybackWindow(): PlayerSettings.Hls.PlaybackWindow {
    return PlayerSettings.Hls.PlaybackWindow(
        minOffset = this?.startPosition?.toLong() ?: 0L,
        minWidth = this?.maxWidth ?: Int.MAX_VALUE,
        minHeight = this?.maxHeight ?: Int.MAX_VALUE
    )
}

@Suppress("CyclomaticComplexMethod")
fun LiveStreamRepositoryObject.toQnaState(
    sessionId: String,
    userId: String,
    reportedUserIds: List<String>
): QnaState? {
    // Only an explicit true enables Q&A; a null stream or null flag returns null. This check is
    // why the later stream!! calls do not throw.
    if (stream?.qna != true) return null
    // Upvoting needs its own flag on and private Q&A off, so upvoting true with private true gives
    // false.
    return QnaState(
        qnaUpvotingEnabled = stream!!.qnaUpvotingEnabled && stream!!.qnaPrivateEnabled.not(),
        qnaPrivateEnabled = stream!!.qnaPrivateEnabled,
        anonymousEnabled = stream!!.anonymousEnabled,
        highlightedQuestion = highlightedQuestion,
        questions = questions?.filter { it.pid !in reportedUserIds }.orEmpty(),
        questionsSortedByUpvotes = questionsSortedByUpvotes?.filter { it.pid !in reportedUserIds }.orEmpty(),
        upvotedQuestionsIds = upvotedQuestionsIds.orEmpty(),
        sessionId = sessionId,
        userId = userId
    )
}

fun LiveStreamRepositoryObject.toViewerSummary(reportedUserIds: List<String>): ViewerSummary? {
    // The viewer count and length pass through as nullable values, while participants default to
    // an empty list.
    return if (stream?.whoIsWatching == true)
        ViewerSummary(
            length = interaction?.viewers?.length,
            count = interaction?.viewers?.count,
            participants = interaction?.viewers?.participants?.filter { it.pid !in reportedUserIds }.orEmpty()
        )
    else null
}

fun LiveStreamRepositoryObject.toWordlyEmbed(isDarkTheme: Boolean): WordlyEmbed? {
    // Both the embed switch and a live stream are required, otherwise null.
    if (!wordlyEnabled) return null
    if (stream?.isLive != true) return null
    val builder = StringBuilder()
    // The 18191A value is the background in the dark theme and the foreground in the light theme.
    builder.append("https://attend.wordly.ai/frame/")
        .append(wordlySessionId)
        .append("?lang=en")
        .append("&fgcolor=")
        .append(if (isDarkTheme) "E4E6EB" else "18191A")
        .append("&bgcolor=")
        .append(if (isDarkTheme.not()) "FFFFFF" else "18191A")
        .append("&enableTTS=true")
    return WordlyEmbed(url = builder.toString())
}

@Suppress("CyclomaticComplexMethod")
fun LiveStreamRepositoryObject.toPollState(userIds: List<String>): PollState? {
    // Only an explicit false disables polls, so a null stream or null flag still builds a state.
    if (stream?.poll == false) return null
    val showResultsLive = poll?.pollExecution?.showResultsLive == true
    @Suppress("UNCHECKED_CAST")
    val liveResults = poll?.pollExecution?.results as? Map<String, Number>
    // With live results {a: 3, b: 1} the total is 4; otherwise it is the sum of each answer's
    // votes.
    val totalVotes = if (showResultsLive) {
        liveResults?.takeIf { it.isNotEmpty() }?.entries?.sumOf { it.value.toInt() } ?: 0
    } else {
        poll?.pollExecution?.answers?.sumOf { it.votes } ?: 0
    }
    // Raising the divisor to at least 1 avoids division by zero, so with no votes every percentage
    // is 0.
    val totalVotesNonZero = totalVotes.coerceAtLeast(1)
    // For the totals above, answer a gets 3 / 4 * 100 = 75f.
    val resultsAsPercentages = if (showResultsLive) {
        liveResults?.mapValues { it.value.toInt().toFloat() / totalVotesNonZero * 100f }
    } else {
        poll?.pollExecution?.answers?.associate { it.id to it.votes.toFloat() / totalVotesNonZero * 100f }
    }

    // When the poll is missing, the answer limit defaults to 1 and the word-cloud character limit
    // to 30.
    return PollState(
        id = poll?.pollExecution?.id,
        userAnswers = poll?.userAnswers.orEmpty(),
        blockedUserAnswers = poll?.blockedUserAnswers.orEmpty(),
        resultsAsPercentages = resultsAsPercentages,
        question = poll?.pollExecution?.question,
        answers = poll?.pollExecution?.answers.orEmpty(),
        showResults = poll?.pollExecution?.showResults ?: false,
        answerLimit = poll?.pollExecution?.answerLimit ?: 1,
        pollType = poll?.pollExecution?.type,
        wordCloud = PollWordCloud(
            allowMultiWords = poll?.pollExecution?.allowMultiWords ?: false,
            characterLimit = poll?.pollExecution?.characterLimit ?: 30,
            results = poll?.pollExecution?.wordCloudResults.orEmpty(),
            pollColours = stream?.pollsColours?.values?.toList().orEmpty()
        ),
        countdown = poll?.toCountdown(),
        hasAnswered = userIds.contains(poll?.pollExecution?.id.orEmpty()),
        hasWordCloudAnswers = poll?.pollExecution?.showResultsLive == true && poll?.userAnswers?.isNotEmpty() == true,
        incomingPoll = incomingPoll
    )
}

// Countdown in milliseconds, only when a non-zero duration and an opening timestamp are set
private fun Poll?.toCountdown(): PollCountdown? {
    val poll = this
    return if (poll?.pollExecution?.countdownDuration != null &&
        poll.pollExecution!!.countdownDuration != 0 &&
        poll.pollExecution!!.votingOpenedTimestamp != null
    ) {
        // Both values are scaled by 1000, so a duration of 30 becomes 30000; the timestamp uses
        // Long arithmetic.
        PollCountdown(
            poll.pollExecution!!.votingOpenedTimestamp!! * 1000L,
            poll.pollExecution!!.countdownDuration!! * 1000
        )
    } else null
}
