/*
 * Renders one tag as a centered text chip on a rounded shape background, with setters that recolor
 * the fill, the outline and the text independently.
 */
package com.prirero.android.cardblock.elements.tag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.prirero.android.R;
import com.prirero.android.helpers.ThemeHelper;

import o.DeviceUtils;

public class TagView extends AppCompatTextView {

	private static final int TAG_TOP_MARGIN_DP = 0;
	public static final int TAG_LEFT_MARGIN_DP = 0;
	public static final int TAG_RIGHT_MARGIN_DP = 8;
	private static final int TAG_BOTTOM_MARGIN_DP = 0;

	private static final int TEXT_SIZE_SP = 14;
	private static final int SHAPE_STROKE_DP = 2;

	private ThemeHelper themeHelper = ThemeHelper.getInstance();

	public TagView(Context context) {
		super(context);
		init();
	}

	private void init() {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Only the 8dp right margin is non-zero, which spaces the chips apart in the row.
		layoutParams.setMargins(
				(int) DeviceUtils.dpToPx(TAG_LEFT_MARGIN_DP),
				(int) DeviceUtils.dpToPx(TAG_TOP_MARGIN_DP),
				(int) DeviceUtils.dpToPx(TAG_RIGHT_MARGIN_DP),
				(int) DeviceUtils.dpToPx(TAG_BOTTOM_MARGIN_DP)
		);
		setLayoutParams(layoutParams);
		setGravity(Gravity.CENTER);
		// mutate gives this chip its own drawable state, so recoloring one tag does not recolor
		// other chips built from the same resource.
		setBackground(getContext().getDrawable(R.drawable.shape_chip).mutate());
		setTextColor(Color.WHITE);
		// setTextSize(float) takes sp, so this is 14sp.
		setTextSize(TEXT_SIZE_SP);
	}

	public void setTagBackgroundColor(int color) {
		// The cast requires shape_chip to inflate to a GradientDrawable, and setTagStrokeColor
		// relies on the same.
		GradientDrawable shape = (GradientDrawable) getBackground();
		shape.setColor(color);
	}

	public void setTagStrokeColor(int color) {
		GradientDrawable shape = (GradientDrawable) getBackground();
		// Stroke width is fixed at 2dp converted to pixels; only the color varies between calls.
		shape.setStroke((int) DeviceUtils.dpToPx(SHAPE_STROKE_DP), color);
	}

	public void setTagTextColor(int color) {
		setTextColor(color);
	}

}
