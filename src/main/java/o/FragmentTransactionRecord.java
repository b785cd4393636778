/*
 * Keeps the one operation given to addOperation. On commit it builds a transaction with the
 * inherited animation and transition fields, then replaces or adds the fragment. A later
 * addOperation overwrites an earlier one, and the animation fields must be set before commit.
 */
package o;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/** Runs a FragmentTransactionBuilder's description on a FragmentManager. */
public final class FragmentTransactionRecord extends FragmentTransactionBuilder {
    private final FragmentManager fragmentManager;
    private int containerViewId;
    private Fragment fragment;
    private String tag;
    private int op;

    public FragmentTransactionRecord(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void addOperation(int containerViewId, Fragment fragment, String tag, int op) {
        this.containerViewId = containerViewId;
        this.fragment = fragment;
        this.tag = tag;
        this.op = op;
    }

    @Override
    public int commit() {
        FragmentTransaction transaction = fragmentManager.beginTransaction()
                .setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim)
                .setTransition(transition);
        // Any op value other than 2 is run as an add.
        if (op == 2) {
            transaction.replace(containerViewId, fragment, tag);
        } else {
            transaction.add(containerViewId, fragment, tag);
        }
        // The result is commit's back-stack id, and it is negative because nothing here adds to
        // the back stack.
        return transaction.commit();
    }
}
