/*
 * Relays the annotation editor's dismissal callback to the listener held in the target's
 * effectTypeIsVoIP field, passing the target and the discard flag along unchanged.
 */
package o;

/**
 * Forwards calls from {@link com.pspdfkit.internal.a1.a} to the {@link native_execSQL.native_onBookmarkMouseUpEvent}.
 */
public final class AnnotationEditorForwarder implements com.pspdfkit.internal.a1.a {
	private native_execSQL target;

	public AnnotationEditorForwarder(native_execSQL target) {
		this.target = target;
	}

	@Override
	public void a(com.pspdfkit.internal.a1 annotationEditor, boolean discard) {
		final native_execSQL target = this.target;
		final native_execSQL.native_onBookmarkMouseUpEvent manager = target.effectTypeIsVoIP;
		// When that field is unset, the dismissal is dropped silently.
		if (manager != null) {
			manager.onAnnotationEditorDismissed(target, discard);
		}
	}
}
