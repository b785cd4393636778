/*
 * Declares the data operations for an event's live stream: loading the stream, its initial state
 * and its current interaction, and the poll operations (execute, vote, submit, update state, read
 * results). Every method takes a PrireRoEvent. All but clearInteraction follow the Kotlin suspend
 * calling shape: the last parameter is a Continuation, and the Object return is either the
 * NetworkResult or the coroutine-suspended marker.
 */
package o;

import com.prirero.android.domain.data.model.PrireRoEvent;
import com.prirero.android.domain.model.livestream.LiveStream;
import com.prirero.android.models.result.NetworkResult;
import com.prirero.android.ui.livestream.model.InitialState;
import com.prirero.android.ui.livestream.model.Interaction;
import com.prirero.android.ui.livestream.model.PollExecution;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

public interface LiveStreamRepository {
    Object executePoll(
            PrireRoEvent prireRoEvent,
            String id,
            String otherId,
            List<String> ids,
            Continuation<? super NetworkResult<PollExecution>> continuation
    );

    Object getInitialState(
            PrireRoEvent prireRoEvent,
            String id,
            Continuation<? super NetworkResult<InitialState>> continuation
    );

    Object getInteraction(
            PrireRoEvent prireRoEvent,
            String id,
            Continuation<? super NetworkResult<Interaction>> continuation
    );

    Object getLiveStream(
            PrireRoEvent prireRoEvent,
            String id,
            Continuation<? super NetworkResult<LiveStream>> continuation
    );

    /**
     * The results arrive as a map keyed by String with untyped values.
     */
    Object getPollResults(
            PrireRoEvent prireRoEvent,
            String id,
            Continuation<? super NetworkResult<? extends Map<String, ? extends Object>>> continuation
    );

    /**
     * The vote result's payload is untyped, so callers can rely only on the NetworkResult wrapper.
     */
    Object sendPollVote(
            PrireRoEvent prireRoEvent,
            String id,
            List<String> ids,
            List<String> otherIds,
            Continuation<? super NetworkResult<? extends Object>> continuation
    );

    /**
     * Unlike the other poll calls, this one takes no String id and receives two untyped lists.
     */
    Object submitPollVotes(
            PrireRoEvent prireRoEvent,
            List<? extends Object> items,
            List<? extends Object> otherItems,
            Continuation<? super NetworkResult<? extends Object>> continuation
    );

    /**
     * The boolean is passed through together with the two string ids.
     */
    Object updatePollState(
            PrireRoEvent prireRoEvent,
            String id,
            String otherId,
            boolean flag,
            Continuation<? super NetworkResult<? extends Object>> continuation
    );

    /**
     * The only synchronous member: it takes no Continuation and returns nothing.
     */
    void clearInteraction(PrireRoEvent prireRoEvent, String id);
}
