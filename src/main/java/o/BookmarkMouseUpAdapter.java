/*
 * Sends the stored AuthorState payload through a remote client call whose callback reports to the
 * given task completion.
 */
package o;

public final class BookmarkMouseUpAdapter implements ClientCalls.Call {
    public final AuthorState state;

    public BookmarkMouseUpAdapter(AuthorState authorState) {
        this.state = authorState;
    }

    @Override
    public final void invoke(Object client, TaskCompletion completion) {
        ((RemoteService.Client) client).call(this.state.payload, new RemoteService.Callback(completion));
    }
}
