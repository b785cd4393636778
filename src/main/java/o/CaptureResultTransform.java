/*
 * Turns a capture result into a new batch of session changes: each change is copied, given an
 * action or a template, and sometimes an AE mode option, then all are submitted together. Each
 * per-change future and each submitted change come from the same builder, so both lists keep the
 * same order.
 */
package o;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CaptureResultTransform implements ResultTransform {
    public final List changes;
    public final CapturePipeline.Session session;
    public final int requestId;

    public CaptureResultTransform(CapturePipeline.Session session, List changes, int requestId) {
        this.session = session;
        this.changes = changes;
        this.requestId = requestId;
    }

    @Override
    public final ResultFuture apply(Object obj) {
        CapturePipeline.Session session = this.session;
        List list = this.changes;
        int i = this.requestId;
        TotalCaptureResult totalCaptureResult = (TotalCaptureResult) obj;
        List arrayList = new ArrayList();
        List arrayList2 = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            SessionChange change = (SessionChange) it.next();
            SessionChange.Builder builder = new SessionChange.Builder(change);
            ChangeAction changeAction = null;
            // For template 5, a candidate is taken from the image buffer and must be put back
            // successfully before its info is used to look up an action.
            if (change.templateType() == 5) {
                NavCandidate candidate = session.control.imageBuffer().dequeue();
                if ((candidate != null) && session.control.imageBuffer().enqueue(candidate)) {
                    changeAction = DelegateLookup.retrieve(candidate.info());
                }
            }
            int i2 = -1;
            if (changeAction != null) {
                builder.result = changeAction;
            } else {
                // A template is chosen only when no action was found. For example, session
                // template 3 on a non-legacy device sets 4 for every change, while type -1 or 5
                // otherwise becomes 2. Other types keep their template.
                if (session.template == 3 && !session.legacyDevice) {
                    i2 = 4;
                } else if (change.templateType() == -1 || change.templateType() == 5) {
                    i2 = 2;
                }
                if (i2 != -1) {
                    builder.templateType = i2;
                }
            }
            // The AE mode option is added to each change when the override accepts this request
            // id.
            if (session.aeModeOverride.shouldOverride(i)) {
                CaptureOptions.Builder optionsBuilder = new CaptureOptions.Builder();
                CaptureRequest.Key<Integer> key = CaptureRequest.CONTROL_AE_MODE;
                optionsBuilder.options.insert(CaptureOptions.requestOption(key), 3);
                builder.addOptions(new CaptureOptions(OptionBundle.copyOf(optionsBuilder.options)));
            }
            arrayList.add(CallbackToFutureAdapter.getFuture(new SubmitResolver(session, builder)));
            arrayList2.add(builder.build());
        }
        // Every future is created before the built changes go to the control in one call.
        session.control.submitRequests(arrayList2);
        return FutureLists.allOf(arrayList);
    }
}
