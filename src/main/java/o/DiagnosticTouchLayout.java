/*
 * FrameLayout that watches the touches passing to its children for a hidden gesture made of three
 * quick two-finger taps. TouchListener counts taps in tapCount, and ResetHandler clears the count
 * once 200 ms pass without another tap. On the third tap the diagnostics screen opens at once if
 * DiagnosticAccess reports that access is granted. Otherwise a sign-in dialog is shown with this
 * layout as its callback, and startDiagnostics opens the screen when that dialog calls back.
 */
package o;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.prirero.android.PrireRoActivity;
import com.prirero.android.ui.elements.DiagnosticSignInDialogFragment;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.List;

public class DiagnosticTouchLayout extends FrameLayout implements DiagnosticSignInDialogFragment.SignInCallback {
    /**
     * Shared DiagnosticAccess instance that decides whether the sign-in dialog can be skipped.
     */
    protected static final DiagnosticAccess error = DiagnosticAccess.INSTANCE;
    private DiagnosticTouchLayout.TouchListener touchListener = new DiagnosticTouchLayout.TouchListener();
    protected Handler resetHandler = new DiagnosticTouchLayout.ResetHandler();
    /**
     * Number of two-finger taps in the current burst; ResetHandler sets it back to 0.
     */
    protected int tapCount = 0;
    // Back stack names for which the gesture is not intercepted
    private List<String> allowedTags = Arrays.asList(new String[]{"nav_document", "nav_slide"});

    public DiagnosticTouchLayout(Context context) {
        super(context);
    }

    public DiagnosticTouchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiagnosticTouchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true once a tap is consumed lets this layout take the pointer stream from its
        // child views; otherwise FrameLayout's default decision applies.
        return this.touchListener.onTouch(this.getRootView(), event) || super.onInterceptTouchEvent(event);
    }

    @Override
    public final void startDiagnostics(Context context) {
        error.printStackTrace();
        context.startActivity(new Intent(context, DiagnosticsActivity.class));
    }

    static void startDiagnosticsActivity(Context context) {
        context.startActivity(new Intent(context, DiagnosticsActivity.class));
    }

    protected final class ResetHandler extends Handler {
        private DiagnosticTouchLayout owner;

        protected ResetHandler() {
            this.owner = DiagnosticTouchLayout.this;
        }

        @Override
        public final void handleMessage(Message message) {
            // Any message clears the count, so a burst ends when the 200 ms delay posted on the
            // last tap runs out.
            this.owner.tapCount = 0;
        }
    }

    protected final class TouchListener implements OnTouchListener {
        private DiagnosticTouchLayout owner;

        protected TouchListener() {
            this.owner = DiagnosticTouchLayout.this;
        }

        @Override
        public final boolean onTouch(View view, MotionEvent event) {
            int action = event.getAction();
            int pointerCount = event.getPointerCount();
            // 6 is MotionEvent.ACTION_POINTER_UP: the end of a two-finger tap
            if (action == 6 && pointerCount == 2) {
                if (view.getContext() instanceof PrireRoActivity) {
                    FragmentManager fragmentManager = ((PrireRoActivity) view.getContext()).getSupportFragmentManager();
                    // The back stack field is read directly; if it is null or empty, the name
                    // check is skipped and counting goes on.
                    AbstractCollection backStack = fragmentManager.mBackStack;
                    if (backStack != null && backStack.size() > 0) {
                        AbstractCollection currentBackStack = fragmentManager.mBackStack;
                        int count;
                        if (currentBackStack != null) {
                            count = currentBackStack.size();
                        } else {
                            count = 0;
                        }

                        // Only the top entry, at index count - 1, decides whether the gesture is
                        // left to the children.
                        String topName = ((FragmentManager.BackStackEntry) fragmentManager.mBackStack.get(count - 1)).getName();
                        if (this.owner.allowedTags.contains(topName)) {
                            return false;
                        }
                    }
                }

                // Example: taps 1 and 2 raise tapCount to 1 and then 2. Tap 3, if it comes within
                // 200 ms of tap 2, finds 2 here and triggers the action.
                if (this.owner.tapCount == 2) {
                    if (DiagnosticTouchLayout.error.isGranted()) {
                        startDiagnosticsActivity(this.owner.getContext());
                    } else {
                        DiagnosticTouchLayout layout = this.owner;
                        FragmentManager fragmentManager = ((PrireRoActivity) layout.getContext()).getSupportFragmentManager();
                        Fragment previous = fragmentManager.findFragmentByTag("diagnostic_sign_in_dialog");
                        // Any earlier sign-in dialog is removed in the same transaction, so only
                        // one dialog with this tag is shown.
                        FragmentTransactionBuilder transaction = new FragmentTransactionRecord(fragmentManager);
                        if (previous != null) {
                            transaction.remove(previous);
                        }

                        DiagnosticSignInDialogFragment.newInstance(layout).show(transaction, "diagnostic_sign_in_dialog");
                    }

                    return true;
                } else {
                    ++this.owner.tapCount;
                    // Removing the pending reset before posting a new one restarts the 200 ms
                    // window from this tap.
                    this.owner.resetHandler.removeMessages(0);
                    this.owner.resetHandler.sendEmptyMessageDelayed(0, 200L);
                    return true;
                }
            } else {
                return false;
            }
        }
    }
}
