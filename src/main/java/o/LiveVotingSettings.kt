/*
 * Holds vote-scoring lambdas over a tally and an offset; only the yes-count scorer is exposed,
 * through a static getter that Java can call.
 */
package o

object LiveVotingSettings {
    private val scoring: (VoteTally, VoteOffset) -> Int = { ld, _ -> ld.yesVotes }

    @JvmStatic
    val scoreFunction: (VoteTally, VoteOffset) -> Int get() = scoring

    private val compromise: (VoteTally, VoteOffset) -> Int = { ld, offset ->
        ld.yesVotes + (ld.totalVotes - ld.yesVotes - offset.value) / 2
    }
    private val contrarian: (VoteTally, VoteOffset) -> Int = { ld, offset ->
        ld.totalVotes - offset.value
    }
}
