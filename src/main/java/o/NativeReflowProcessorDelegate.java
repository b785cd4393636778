/*
 * Bridges the platform AccessibilityNodeProvider to overridable methods on this class that work
 * with NodeInfoWrapper instead of raw node infos. The no-argument constructor picks the richest
 * provider the SDK level supports. V26 adds extra-data forwarding on top of V19, V19 adds focus
 * lookup on top of the basic provider, and below 16 there is no provider. Each provider callback
 * forwards to the matching method here and unwraps the results. The default methods produce no
 * nodes and handle no actions.
 */
package o;

import android.os.Build;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.ArrayList;
import java.util.List;

public class NativeReflowProcessorDelegate {

    /**
     * Either the SDK-selected provider, null below SDK 16, or whatever the second constructor
     * received.
     */
    private final Object provider;

    static class NodeProviderV26 extends NodeProviderV19{

        NodeProviderV26(NativeReflowProcessorDelegate delegate) {
            super(delegate);
        }

        @Override
        public void addExtraDataToAccessibilityNodeInfo(int virtualViewId,
        AccessibilityNodeInfo info,
        String extraDataKey,
        Bundle arguments) {
            // The info is wrapped before forwarding, so addExtraData edits the same node the
            // framework passed in.
            delegate.addExtraData(virtualViewId, NodeInfoWrapper.wrap(info),
            extraDataKey, arguments);
        }
    }

    static class NodeProviderV19 extends NodeProvider{

        NodeProviderV19(NativeReflowProcessorDelegate delegate) {
            super(delegate);
        }

        @Override
        public AccessibilityNodeInfo findFocus(int focus) {
            NodeInfoWrapper node = delegate.findFocus(focus);
            // A null wrapper passes through as null.
            return (node == null) ? null : node.unwrap();
        }
    }

    static class NodeProvider extends AccessibilityNodeProvider{

        final NativeReflowProcessorDelegate delegate;

        NodeProvider(NativeReflowProcessorDelegate delegate) {
            this.delegate = delegate;
        }

        @Override
        public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
            NodeInfoWrapper node = delegate.createNode(virtualViewId);
            return (node == null) ? null : node.unwrap();
        }

        @Override
        public boolean performAction(int virtualViewId, int action, Bundle arguments) {
            return delegate.performNodeAction(virtualViewId, action, arguments);
        }

        @Override
        public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text,
            int virtualViewId) {
            List<NodeInfoWrapper> nodes = delegate.findNodesByText(text, virtualViewId);
            // Null means no answer. Otherwise each wrapper is unwrapped in the same order.
            if (nodes == null) {
                return null;
            }
            List<AccessibilityNodeInfo> result = new ArrayList<>();
            int count = nodes.size();
            for (int i = 0; i < count; i++) {
                result.add(nodes.get(i).unwrap());
            }
            return result;
        }

    }

    public NativeReflowProcessorDelegate() {
        if (Build.VERSION.SDK_INT >= 26) {
            provider = new NodeProviderV26(this);
        } else if (Build.VERSION.SDK_INT >= 19) {
            provider = new NodeProviderV19(this);
        } else if (Build.VERSION.SDK_INT >= 16) {
            provider = new NodeProvider(this);
        } else {
            provider = null;
        }
    }

    /**
     * Stores the given object as the provider without any type check. The provider it receives is
     * not wired to this delegate's methods.
     */
    public NativeReflowProcessorDelegate(Object extensions) {
        provider = extensions;
    }

    public Object getProvider() {
        return provider;
    }

    /**
     * The provider calls these hooks for each framework request. As written they add nothing,
     * return null or return false.
     */
    public void addExtraData (int virtualViewId, NodeInfoWrapper node, String extraDataKey, Bundle arguments) {
    }

    public NodeInfoWrapper createNode (int virtualViewId) {
        return null;
    }

    public NodeInfoWrapper findFocus (int focus) {
        return null;
    }

    public List<NodeInfoWrapper> findNodesByText (String text, int virtualViewId) {
        return null;
    }

    public boolean performNodeAction (int virtualViewId, int action, Bundle arguments) {
        return false;
    }
}
