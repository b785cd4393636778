/*
 * Names a subtype of CallbackHost.Callback without adding any members.
 */
package o;

public interface ExtendedCallback
extends CallbackHost.Callback {
}
