/*
 * Keeps a property inspector in step with the annotation selected through a bound controller.
 * Binding stores the controller, builds an inspector controller from it, registers this object
 * with the controller and subscribes to editing-mode changes. Unbinding removes the registration
 * and the subscription. Each refresh rebuilds the inspector views from the current selection, and
 * a missing selection or an empty view list falls back to calling effectTypeIsVoIP.
 */
package o;

import android.content.Context;

import com.pspdfkit.R;
import com.pspdfkit.ui.inspector.PropertyInspector;

public final class AnnotationInspectorHandler extends CacheCacheException implements addOnNewIntentListener {
	private workProgressDao controller;
	private com.pspdfkit.internal.x0 inspectorController;
	/**
	 * Exiting editing mode calls effectTypeIsVoIP, a mode change rebuilds the views, and entering
	 * does nothing.
	 */
	private final JvmBuiltInsinitialize1.effectTypeIsVoIP editingModeListener = new JvmBuiltInsinitialize1.effectTypeIsVoIP() {
		@Override
		public void onEnterAnnotationEditingMode(workProgressDao controller) {

		}

		@Override
		public void onExitAnnotationEditingMode(workProgressDao controller) {
			AnnotationInspectorHandler.this.effectTypeIsVoIP();
		}

		@Override
		public void onChangeAnnotationEditingMode(workProgressDao controller) {
			AnnotationInspectorHandler.this.refreshInspector();
		}
	};

	public AnnotationInspectorHandler(Context context, setInitialActivityCount uiConfig) {
		super(context, uiConfig);
		this.A_().setId(R.id.pspdf__annotation_editing_inspector);
		this.A_().setCancelOnTouchOutside(true);
	}

	private void refreshInspector() {
		// Views are filled only when all four checks pass: super.onScreenBlur() returns true, a
		// controller is bound, an annotation is selected and an inspector controller exists.
		if (super.onScreenBlur() && this.controller != null && this.controller
				.getCurrentlySelectedAnnotation() != null && this.inspectorController != null) {
			this.A_().effectTypeIsVoIP();
			java.util.List<native_isDemo> propertyViewList = this.inspectorController.b(this.controller
					.getCurrentlySelectedAnnotation());
			// An empty list gets the same fallback as a missing selection, so the inspector is
			// never left with no views.
			if (propertyViewList.isEmpty()) {
				this.effectTypeIsVoIP();
			} else {
				this.A_().setInspectorViews(propertyViewList, false);
				this.A_().setTitle(com.pspdfkit.internal.kk.a(this.controller.getCurrentlySelectedAnnotation()
						.setIconSize()));
			}
		} else {
			this.effectTypeIsVoIP();
		}
	}

	@Override
	public final void BuiltInFictitiousFunctionClassFactory() {
		// With nothing bound, only the effectTypeIsVoIP call runs.
		if (this.controller != null) {
			this.controller.getAnnotationManager()
					.removeOnAnnotationEditingModeChangeListener(editingModeListener);
			this.controller.unbindAnnotationInspectorController();
			this.controller = null;
		}
		this.effectTypeIsVoIP();
	}

	@Override
	public final void native_onBookmarkMouseUpEvent(workProgressDao controller) {
		// The earlier controller is released first, so its listener and binding are removed before
		// the new ones are added; skipping this step would leave the old listener registered after
		// a rebind.
		this.BuiltInFictitiousFunctionClassFactory();
		this.controller = controller;
		this.inspectorController = new com.pspdfkit.internal.x0(controller);
		controller.bindAnnotationInspectorController(this);
		controller.getAnnotationManager()
				.addOnAnnotationEditingModeChangeListener(editingModeListener);
		// The refresh comes after subscribing, so the views reflect whatever selection exists at
		// bind time.
		this.refreshInspector();
		this.OverwritingInputMerger();
	}

	@Override
	public final boolean native_onBookmarkMouseUpEvent() {
		return this.controller != null;
	}

	@Override
	public final void onPreparePropertyInspector(PropertyInspector propertyInspector) {
		super.onPreparePropertyInspector(propertyInspector);
		this.refreshInspector();
	}

	@Override
	public final boolean toViewConnectivity() {
		// True only when both controllers exist, an annotation is selected and
		// inspectorController.c returns true for that annotation.
		return this.inspectorController != null && this.controller != null && this.controller
				.getCurrentlySelectedAnnotation() != null && this.inspectorController
				.c(this.controller.getCurrentlySelectedAnnotation());
	}
}
