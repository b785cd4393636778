package o;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.R;

/**
 * SeekBar that hands attribute loading, drawing and drawable state to a helper.
 */
public class TickSeekBar extends SeekBar {

	private final KProperty0ImpldelegateValue1 tickHelper;

	/**
	 * Constructor accepting only the context parameter.
	 *
	 * @param context The Context the view is running in, through which it can
	 *                access the current theme, resources, etc.
	 */
	public TickSeekBar(Context context) {
		this(context, null);
	}

	/**
	 * Constructor accepting both the context and attribute set parameters.
	 *
	 * @param context The Context the view is running in, through which it can
	 *                access the current theme, resources, etc.
	 * @param attrs   The attributes of the XML tag that is inflating the view.
	 */
	public TickSeekBar(Context context, AttributeSet attrs) {
		// Uses the theme's seekBarStyle as the default style, as a plain SeekBar would.
		this(context, attrs, R.attr.seekBarStyle);
	}

	/**
	 * Constructor accepting the context, attribute set and defStyle parameters.
	 *
	 * @param context  The Context the view is running in, through which it can
	 *                 access the current theme, resources, etc.
	 * @param attrs    The attributes of the XML tag that is inflating the view.
	 * @param defStyle The default style attribute to apply to this view.
	 */
	public TickSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Runs before the helper is created, so the helper sees the view after this call.
		isDuplex.mr_(this, getContext());
		// Helper that loads the attributes and draws on the bar.
		tickHelper = new KProperty0ImpldelegateValue1(this);
		// Reads attributes with the same default style as the superclass, so both resolve against
		// one style.
		tickHelper.ja_(attrs, defStyle);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Drawn after the bar itself, so the helper's drawing sits on top.
		tickHelper.iZ_(canvas);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// Runs after the superclass updates drawable state, so the helper reads the new state.
		tickHelper.ProtoBufTypeBuilder();
	}

	@Override
	public void jumpDrawablesToCurrentState() {
		super.jumpDrawablesToCurrentState();
		// Keeps the helper's drawables in step when state changes skip animation.
		tickHelper.effectTypeIsVoIP();
	}
}
