package o;

import androidx.fragment.app.Fragment;

/** A fragment transaction described field by field: animations, transition and one operation. */
public abstract class FragmentTransactionBuilder {
    public int enterAnim;
    public int exitAnim;
    public int popEnterAnim;
    public int popExitAnim;
    public int transition;

    /** op is androidx's command number (2 replaces). */
    public abstract void addOperation(int containerViewId, Fragment fragment, String tag, int op);

    public abstract int commit();
}
