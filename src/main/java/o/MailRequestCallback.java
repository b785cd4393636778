/*
 * Turns the outcome of an OkHttp call into MailRequester.Listener calls. A transport failure
 * passes its IOException to onError, and a response counts as success only with status 200.
 */
package o;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class MailRequestCallback implements Callback {
    private MailRequestManager image;
    private MailRequester.Listener callback;

    public MailRequestCallback(MailRequestManager manager, MailRequester.Listener listener) {
        this.image = manager;
        this.callback = listener;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        this.callback.onError(iOException);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // Only the status code is needed, so the response is closed first; code() still returns
        // the stored status after close.
        response.close();
        if (response.code() == HttpURLConnection.HTTP_OK) {
            this.callback.onSuccess();
        } else {
            // A non-200 status reports onError with null, which listeners must accept alongside
            // real exceptions.
            this.callback.onError(null);
        }
    }
}
