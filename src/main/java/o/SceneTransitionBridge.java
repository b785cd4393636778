/*
 * Adapts SceneTransition objects to the Object-typed TransitionBridge operations used by fragment
 * transitions: it copies, wraps and merges transitions into SceneTransitionSet instances, assigns
 * target views, and attaches listeners that hide views, swap targets or run a callback when a
 * transition starts or ends. Each Object argument is cast to SceneTransition or
 * SceneTransitionSet, so a different type fails with ClassCastException. addTargets and
 * replaceTargets recurse through sets and change only leaf transitions that have no id, name or
 * type targets.
 */
package o;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SceneTransitionBridge extends TransitionBridge {
    @Override
    public boolean canHandle(Object transition) {
        return transition instanceof SceneTransition;
    }

    @Override
    public Object copyTransition(Object transition) {
        // Null yields null instead of failing on the cast.
        if (transition != null) {
            return ((SceneTransition) transition).copy();
        }
        return null;
    }

    @Override
    public Object wrapInSet(Object transition) {
        // Null yields null rather than an empty set.
        if (transition == null) {
            return null;
        }
        SceneTransitionSet transitionSet = new SceneTransitionSet();
        transitionSet.addTransition((SceneTransition) transition);
        return transitionSet;
    }

    @Override
    public void setSharedTargets(Object transition, View view, ArrayList<View> views) {
        // The transition must be a SceneTransitionSet, or the cast fails.
        SceneTransitionSet transitionSet = (SceneTransitionSet) transition;
        List<View> targets = transitionSet.targets;
        // The set's own target list is rebuilt from nothing: each shared view goes in through
        // addViewHierarchy, then view is appended last.
        targets.clear();
        int size = views.size();
        for (int i = 0; i < size; i++) {
            addViewHierarchy(targets, views.get(i));
        }
        targets.add(view);
        // The caller's views list is changed here, so addTargets also hands view to the leaf
        // transitions along with the shared views.
        views.add(view);
        addTargets(transitionSet, views);
    }

    @Override
    public void setBoundsFromView(Object transition, View view) {
        if (view != null) {
            // Bounds are measured once, now; the callback keeps returning this same Rect even if
            // the view moves later.
            final Rect bounds = new Rect();
            getViewBounds(view, bounds);
            ((SceneTransition) transition).setBoundsCallback(new SceneTransition.BoundsCallback() {
                @Override
                public Rect getBounds() {
                    return bounds;
                }
            });
        }
    }

    @Override
    public void addTargets(Object transition, ArrayList<View> views) {
        // A null transition is ignored, which also covers null children reached by the recursion.
        SceneTransition sceneTransition = (SceneTransition) transition;
        if (sceneTransition != null) {
            // A set passes the views to each child, so only leaf transitions receive targets.
            if (sceneTransition instanceof SceneTransitionSet) {
                SceneTransitionSet transitionSet = (SceneTransitionSet) sceneTransition;
                int size = transitionSet.transitions.size();
                for (int i = 0; i < size; i++) {
                    addTargets((i < 0 || i >= transitionSet.transitions.size()) ? null : transitionSet.transitions.get(i), views);
                }
            } else if (!hasSimpleTarget(sceneTransition) && TransitionBridge.isNullOrEmpty(sceneTransition.targets)) {
                int viewCount = views.size();
                for (int j = 0; j < viewCount; j++) {
                    sceneTransition.addTarget(views.get(j));
                }
            }
        }
    }

    @Override
    public Object mergeTogether(Object first, Object second, Object third) {
        // The set holds every non-null argument in order; with all three null the result is an
        // empty set, not null.
        SceneTransitionSet transitionSet = new SceneTransitionSet();
        if (first != null) {
            transitionSet.addTransition((SceneTransition) first);
        }
        if (second != null) {
            transitionSet.addTransition((SceneTransition) second);
        }
        if (third != null) {
            transitionSet.addTransition((SceneTransition) third);
        }
        return transitionSet;
    }

    @Override
    public void scheduleHideView(Object transition, final View view, final ArrayList<View> views) {
        ((SceneTransition) transition).addListener(new SceneTransition.Listener() {

            @Override
            public final void onCancel() {
            }

            @Override
            public final void onEnd(SceneTransition endedTransition) {
                // Detaching first stops the hiding from repeating on a later run of the same
                // transition.
                endedTransition.removeListener(this);
                // 8 is View.GONE and 0 is View.VISIBLE: at the end, view is hidden and each view
                // in views is shown.
                view.setVisibility(8);
                int size = views.size();
                for (int i = 0; i < size; i++) {
                    ((View) views.get(i)).setVisibility(0);
                }
            }

            @Override
            public final void onPause() {
            }

            @Override
            public final void onStart(SceneTransition startedTransition) {
                // Removing and re-adding leaves the listener registered, so onEnd still fires.
                startedTransition.removeListener(this);
                startedTransition.addListener(this);
            }

            @Override
            public final void onResume() {
            }
        });
    }

    @Override
    public Object mergeInSequence(Object first, Object second, Object third) {
        SceneTransition firstTransition = (SceneTransition) first;
        SceneTransition secondTransition = (SceneTransition) second;
        SceneTransition thirdTransition = (SceneTransition) third;
        // With both first and second present they are joined in a new set with setOrdering(1); if
        // only second exists it stands alone, and if only first exists it is kept as is.
        if (firstTransition != null && secondTransition != null) {
            firstTransition = new SceneTransitionSet().addTransition(firstTransition).addTransition(secondTransition)
                    .setOrdering(1);
        } else if (firstTransition == null) {
            firstTransition = secondTransition;
        }
        if (thirdTransition != null) {
            // A third transition goes into a new outer set beside the result of the first two,
            // e.g. (A, B, C) gives set{set{A, B}, C}, (null, B, null) gives B and all nulls give
            // null.
            SceneTransitionSet transitionSet = new SceneTransitionSet();
            if (firstTransition != null) {
                transitionSet.addTransition(firstTransition);
            }
            transitionSet.addTransition(thirdTransition);
            return transitionSet;
        }
        return firstTransition;
    }

    @Override
    public void beginDelayed(ViewGroup sceneRoot, Object transition) {
        SceneTransition sceneTransition = (SceneTransition) transition;
        TransitionScenes.beginDelayedTransition(sceneRoot, sceneTransition);
    }

    @Override
    public void scheduleRemoveTargets(Object transition, final Object firstTransition, final ArrayList<View> firstViews, final Object secondTransition, final ArrayList<View> secondViews, final Object thirdTransition, final ArrayList<View> thirdViews) {
        final SceneTransition sceneTransition = (SceneTransition) transition;
        // When this transition starts, each given non-null transition has its listed views
        // removed, because replaceTargets with null adds nothing; this happens only where a leaf's
        // targets equal that list exactly.
        sceneTransition.addListener(new SceneTransitionListenerAdapter() {
            @Override
            public final void onStart(SceneTransition startedTransition) {
                Object first = firstTransition;
                if (first != null) {
                    SceneTransitionBridge.this.replaceTargets(first, firstViews, null);
                }
                Object second = secondTransition;
                if (second != null) {
                    SceneTransitionBridge.this.replaceTargets(second, secondViews, null);
                }
                Object third = thirdTransition;
                if (third != null) {
                    SceneTransitionBridge.this.replaceTargets(third, thirdViews, null);
                }
            }

            @Override
            public final void onEnd(SceneTransition endedTransition) {
                // Detaching at the end keeps the target removal from running again on a later
                // start.
                endedTransition.removeListener(this);
            }
        });
    }

    private static boolean hasSimpleTarget(SceneTransition transition) {
        // True when any id, name or type target list is non-empty; addTargets and replaceTargets
        // skip such leaves.
        return !TransitionBridge.isNullOrEmpty(transition.targetIds) || !TransitionBridge.isNullOrEmpty(transition.targetNames) || !TransitionBridge.isNullOrEmpty(transition.targetTypes);
    }

    @Override
    public void setEndListener(final Fragment fragment, Object transition, KotlinNamesAnnotationIntrospector cancelSignal, final Runnable runnable) {
        final SceneTransition sceneTransition = (SceneTransition) transition;
        // Signalling cancelSignal cancels sceneTransition through this hook.
        cancelSignal.native_onBookmarkMouseUpEvent(new KotlinNamesAnnotationIntrospector.effectTypeIsVoIP() {
            @Override
            public final void native_onBookmarkMouseUpEvent() {
                sceneTransition.cancel();
            }
        });
        sceneTransition.addListener(new SceneTransition.Listener() {
            @Override
            public final void onCancel() {
            }

            @Override
            public final void onStart(SceneTransition startedTransition) {
            }

            @Override
            public final void onResume() {
            }

            @Override
            public final void onPause() {
            }

            @Override
            public final void onEnd(SceneTransition endedTransition) {
                // The listener never removes itself, so runnable runs each time the transition
                // ends.
                runnable.run();
            }
        });
    }

    @Override
    public void swapTargets(Object transition, ArrayList<View> oldViews, ArrayList<View> newViews) {
        SceneTransitionSet transitionSet = (SceneTransitionSet) transition;
        if (transitionSet != null) {
            // The set's own targets become exactly newViews, then child transitions whose targets
            // equal oldViews are switched to newViews.
            transitionSet.targets.clear();
            transitionSet.targets.addAll(newViews);
            replaceTargets(transitionSet, oldViews, newViews);
        }
    }

    // Swaps the targets only where a transition targets exactly the old views.
    public final void replaceTargets(Object transition, ArrayList<View> oldViews, ArrayList<View> newViews) {
        SceneTransition sceneTransition = (SceneTransition) transition;
        if (sceneTransition instanceof SceneTransitionSet) {
            SceneTransitionSet transitionSet = (SceneTransitionSet) sceneTransition;
            int size = transitionSet.transitions.size();
            for (int i = 0; i < size; i++) {
                replaceTargets((i < 0 || i >= transitionSet.transitions.size()) ? null : transitionSet.transitions.get(i), oldViews, newViews);
            }
        } else if (!hasSimpleTarget(sceneTransition)) {
            List<View> targets = sceneTransition.targets;
            // A match needs equal size and containsAll, e.g. targets [a, b] match old [b, a] but
            // [a, b, c] do not; new views are added before old ones are removed.
            if (targets.size() == oldViews.size() && targets.containsAll(oldViews)) {
                // A null newViews adds nothing, so the matching old targets are only removed.
                int newCount = newViews == null ? 0 : newViews.size();
                for (int j = 0; j < newCount; j++) {
                    sceneTransition.addTarget(newViews.get(j));
                }
                for (int k = oldViews.size() - 1; k >= 0; k--) {
                    sceneTransition.removeTarget(oldViews.get(k));
                }
            }
        }
    }

    @Override
    public void addTarget(Object transition, View view) {
        if (transition != null) {
            ((SceneTransition) transition).addTarget(view);
        }
    }

    @Override
    public void setBounds(Object transition, final Rect rect) {
        if (transition != null) {
            ((SceneTransition) transition).setBoundsCallback(new SceneTransition.BoundsCallback() {
                @Override
                public Rect getBounds() {
                    // The Rect is read each time bounds are requested, so later changes to rect
                    // are seen; a null or empty rect yields null.
                    if (rect == null || rect.isEmpty()) {
                        return null;
                    }
                    return rect;
                }
            });
        }
    }
}
