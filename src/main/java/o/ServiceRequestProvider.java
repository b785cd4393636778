/*
 * Returns a fixed request list chosen by type: 4, 5 and 6 each have their own list, 7 and 8 share
 * one, and any other type gets the default. The variant is ignored.
 */
package o;

import android.content.Context;

import java.util.List;

public final class ServiceRequestProvider extends RequestListProvider {

    public ServiceRequestProvider(Context context) {
        super(context);
    }

    @Override
    public List<InterruptedException> getServiceRequest(int type, int variant) {
        if (type != 4) {
            // For example, type 8 selects TYPE_7_TO_8_REQUESTS and type 9 selects
            // DEFAULT_REQUESTS.
            return type != 5 ? type != 6 ? (7 > type || type >= 9) ? WifiP2pServiceRequest.DEFAULT_REQUESTS : WifiP2pServiceRequest.TYPE_7_TO_8_REQUESTS : WifiP2pServiceRequest.TYPE_6_REQUESTS : WifiP2pServiceRequest.TYPE_5_REQUESTS;
        }
        return WifiP2pServiceRequest.TYPE_4_REQUESTS;
    }
}
