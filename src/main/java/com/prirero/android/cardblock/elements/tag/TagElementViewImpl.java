/*
 * Builds and caches the Android view for a card's tag element: a RelativeLayout holding an
 * optional bold title above a horizontally scrolling row of TagView chips. setupView stores the
 * parent and hands the element config to the presenter, and the contract setters (enableTitle,
 * setList, enableSelectable and the rest) set the fields that the first getView call reads to
 * build the tree. Tapping a tag that has an action launches its script, may move the single
 * selection to that tag, and then repaints every chip from its model's selected state.
 */
package com.prirero.android.cardblock.elements.tag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirero.android.R;
import com.prirero.android.cardblock.elements.CardElementImpl;
import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.CardElementType;
import com.prirero.android.cardblock.elements.actions.ActionElementImpl;
import com.prirero.android.helpers.ThemeHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import util.DimensionUtils;
import o.AppNavigator;

public class TagElementViewImpl extends CardElementImpl<TagElementConfig> implements TagElementContract.TagElementView {

	public static final String DEFAULT_TITLE_COLOR = "#808080";
	private static final String DEFAULT_TAG_BACKGROUND_COLOR = "#f4511e";
	private static final String DEFAULT_TAG_STROKE_COLOR = "#f4511e";
	private static final String TRANSPARENT_COLOR = "#00000000";
	/**
	 * Width in dp of the empty spacer views placed before the first tag and after the last one, so
	 * the row's ends are inset while the chips themselves carry only a right margin.
	 */
	private static final int TAGS_LIST_HORIZONTAL_PADDING = 4;

	private static final int TITLE_TEXT_TOP_MARGIN_DP = 0;
	private static final int TITLE_TEXT_LEFT_MARGIN_DP = 8;
	private static final int TITLE_TEXT_RIGHT_MARGIN_DP = 0;
	private static final int TITLE_TEXT_BOTTOM_MARGIN_DP = 8;
	private static final int HORIZONTAL_SCROLL_LEFT_MARGIN_DP = 0;
	private static final int HORIZONTAL_SCROLL_TOP_MARGIN_DP = 8;
	private static final int HORIZONTAL_SCROLL_RIGHT_MARGIN_DP = 0;
	private static final int HORIZONTAL_SCROLL_BOTTOM_MARGIN_DP = 0;
	/**
	 * Used instead of the 8dp top margin when no title is shown, so the tag row starts at the top
	 * of the container.
	 */
	private static final int HORIZONTAL_SCROLL_TOP_NO_TITLE_MARGIN_DP = 0;

	private static final int HORIZONTAL_LIST_TOP_PADDING = 0;
	private static final int HORIZONTAL_LIST_LEFT_PADDING = 0;
	private static final int HORIZONTAL_LIST_RIGHT_PADDING = 0;
	private static final int HORIZONTAL_LIST_BOTTOM_PADDING = 0;

	private RelativeLayout mainContainer;
	private HorizontalScrollView horizontalScrollView;

	private boolean isTitleEnabled;
	private boolean isListEnabled;
	private boolean isSelectable;

	private String title;
	private List<TagElementImpl> tagElements;
	/**
	 * Insertion-ordered, so chips are added to the row and repainted in the same order as the tag
	 * list; each key is the tag model whose selected flag drives that chip's colors.
	 */
	private LinkedHashMap<TagElementImpl, TagView> tagsMap = new LinkedHashMap<>();
	private ThemeHelper themeHelper = ThemeHelper.getInstance();

	/**
	 * Must be set through setMargin before the first getView, because setContainerMarginEventually
	 * reads it without a null check.
	 */
	private CardElementMargin cardElementMargin;

	/**
	 * Created with this view as its contract target; setupView passes it the element config.
	 */
	private TagElementPresenterImpl tagElementPresenter = new TagElementPresenterImpl(this);

	@Override
	public CardElementType getElementType() {
		return CardElementType.TAG;
	}

	@Override
	public void setupView(View view) {
		// parent must be set before getView, since every build step takes its Context from it.
		setParent(view);
		tagElementPresenter.setup(getCardElementConfig());
	}

	@Override
	public void setMargin(CardElementMargin cardElementMargin) {
		this.cardElementMargin = cardElementMargin;
	}

	@Override
	public void setBackgroundColor(int color) {
	}

	@Override
	public View getView() {
		// Builds the tree only once. Later calls return the same container after detaching it from
		// its current ViewGroup, because a View can have only one parent and adding it elsewhere
		// while attached would throw.
		if (mainContainer != null) {
			removeViewFromParentEventually();
		} else {
			initContainer();
			setContainerMarginEventually();
			addTitleEventually();
			addElementsEventually();
		}

		return mainContainer;
	}

	private void removeViewFromParentEventually() {
		if (mainContainer.getParent() != null) {
			((ViewGroup) mainContainer.getParent()).removeView(mainContainer);
		}
	}

	public void initContainer() {
		Context context = parent.getContext();
		mainContainer = new RelativeLayout(context);
		mainContainer.setId(R.id.cb_tag_list_main_layout);

		horizontalScrollView = new HorizontalScrollView(context);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The scroll view is anchored below the title's id even though the title is added
		// afterwards, since RelativeLayout resolves rules at layout time. When the title is
		// disabled, updateHorizontalScrollViewMargin replaces these params, dropping this rule and
		// the 8dp top gap.
		layoutParams.addRule(RelativeLayout.BELOW, R.id.cb_tag_list_title);
		layoutParams.setMargins(
				DimensionUtils.dpToPx(HORIZONTAL_SCROLL_LEFT_MARGIN_DP),
				DimensionUtils.dpToPx(HORIZONTAL_SCROLL_TOP_MARGIN_DP),
				DimensionUtils.dpToPx(HORIZONTAL_SCROLL_RIGHT_MARGIN_DP),
				DimensionUtils.dpToPx(HORIZONTAL_SCROLL_BOTTOM_MARGIN_DP)
		);
		horizontalScrollView.setLayoutParams(layoutParams);
		horizontalScrollView.setHorizontalScrollBarEnabled(false);
		horizontalScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		horizontalScrollView.setFocusable(true);
		horizontalScrollView.setFocusableInTouchMode(true);

		mainContainer.addView(horizontalScrollView);
	}

	public void setContainerMarginEventually() {
		Context context = parent.getContext();

		// These are LinearLayout params, so the card margins are honored when the container is
		// placed in a LinearLayout.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(
				DimensionUtils.dpToPx(cardElementMargin.getLeftMargin()),
				DimensionUtils.dpToPx(cardElementMargin.getTopMargin()),
				DimensionUtils.dpToPx(cardElementMargin.getRightMargin()),
				DimensionUtils.dpToPx(cardElementMargin.getBottomMargin())
		);

		mainContainer.setLayoutParams(params);
	}

	public void addTitleEventually() {
		if (isTitleEnabled) {
			TextView titleText = initTitle();
			mainContainer.addView(titleText);
		} else {
			updateHorizontalScrollViewMargin();
		}
	}

	/**
	 * Rebuilds the scroll view's params without the BELOW rule and with a zero top margin; for
	 * example, a card with no title puts the tag row flush with the container's top instead of 8dp
	 * down.
	 */
	private void updateHorizontalScrollViewMargin() {
		Context context = parent.getContext();
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(
				DimensionUtils.dpToPx(HORIZONTAL_SCROLL_LEFT_MARGIN_DP),
				DimensionUtils.dpToPx(HORIZONTAL_SCROLL_TOP_NO_TITLE_MARGIN_DP),
				DimensionUtils.dpToPx(HORIZONTAL_SCROLL_RIGHT_MARGIN_DP),
				DimensionUtils.dpToPx(HORIZONTAL_SCROLL_BOTTOM_MARGIN_DP)
		);
		horizontalScrollView.setLayoutParams(layoutParams);
	}

	private TextView initTitle() {
		Context context = parent.getContext();
		TextView textView = new TextView(context);
		// This id is the anchor that the scroll view's BELOW rule in initContainer refers to.
		textView.setId(R.id.cb_tag_list_title);
		textView.setText(title);
		textView.setTextColor(themeHelper.parseColor(DEFAULT_TITLE_COLOR, Color.BLACK));
		textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.setMargins(
				DimensionUtils.dpToPx(TITLE_TEXT_LEFT_MARGIN_DP),
				DimensionUtils.dpToPx(TITLE_TEXT_TOP_MARGIN_DP),
				DimensionUtils.dpToPx(TITLE_TEXT_RIGHT_MARGIN_DP),
				DimensionUtils.dpToPx(TITLE_TEXT_BOTTOM_MARGIN_DP)
		);
		textView.setLayoutParams(params);
		return textView;
	}

	public void addElementsEventually() {
		// With the list disabled, the scroll view stays in the container but holds nothing.
		if (isListEnabled) {
			LinearLayout listLayout = initList();
			horizontalScrollView.addView(listLayout);
		}
	}

	private LinearLayout initList() {
		Context context = parent.getContext();

		LinearLayout listLayout = new LinearLayout(context);
		listLayout.setOrientation(LinearLayout.HORIZONTAL);
		listLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		listLayout.setPadding(
				DimensionUtils.dpToPx(HORIZONTAL_LIST_LEFT_PADDING),
				DimensionUtils.dpToPx(HORIZONTAL_LIST_TOP_PADDING),
				DimensionUtils.dpToPx(HORIZONTAL_LIST_RIGHT_PADDING),
				DimensionUtils.dpToPx(HORIZONTAL_LIST_BOTTOM_PADDING)
		);

		// Fills tagsMap from tagElements, which must already be set via setList; an empty list
		// yields a row holding only the two spacers.
		initTagsMap();

		View leftListMargin = new View(context);
		leftListMargin.setLayoutParams(new LinearLayout.LayoutParams(DimensionUtils.dpToPx(TAGS_LIST_HORIZONTAL_PADDING), ViewGroup.LayoutParams.MATCH_PARENT));
		listLayout.addView(leftListMargin);

		for (TagView tagView : tagsMap.values()) {
			listLayout.addView(tagView);
		}

		View rightListMargin = new View(context);
		rightListMargin.setLayoutParams(new LinearLayout.LayoutParams(DimensionUtils.dpToPx(TAGS_LIST_HORIZONTAL_PADDING), ViewGroup.LayoutParams.MATCH_PARENT));
		listLayout.addView(rightListMargin);

		return listLayout;
	}

	private void initTagsMap() {
		Context context = parent.getContext();

		// Each tag gets a new chip colored from its current selected flag; a tag with no action
		// gets no click listener, so tapping it cannot change the selection.
		for (TagElementImpl tagElement : tagElements) {
			TagView tagView = new TagView(context);
			tagView.setText(tagElement.getLabel());

			setTagBackgroundAndStrokeColor(tagView, tagElement);
			setTagAction(tagView, tagElement);

			tagsMap.put(tagElement, tagView);
		}
	}

	/**
	 * Selected tags are filled and outlined with their backgroundColor and use the selected text
	 * color. Unselected tags get a transparent fill, only the outline in that color, and the
	 * default text color. A null or empty backgroundColor falls back to the DEFAULT_TAG_* colors.
	 * For example, "#2196f3" gives a solid chip when selected and an outlined chip when not.
	 */
	private void setTagBackgroundAndStrokeColor(TagView tagView, TagElementImpl tagElement) {
		String backgroundColor = tagElement.getBackgroundColor();
		if (tagElement.isSelected()) {
			tagView.setTextColor(themeHelper.parseColor(tagElement.getTextSelectedColor(), Color.BLACK));

			if (backgroundColor == null || backgroundColor.isEmpty()) {
				tagView.setTagBackgroundColor(themeHelper.parseColor(DEFAULT_TAG_BACKGROUND_COLOR, Color.BLACK));
				tagView.setTagStrokeColor(themeHelper.parseColor(DEFAULT_TAG_STROKE_COLOR, Color.BLACK));
			} else {
				tagView.setTagBackgroundColor(themeHelper.parseColor(backgroundColor, Color.parseColor(DEFAULT_TAG_BACKGROUND_COLOR)));
				tagView.setTagStrokeColor(themeHelper.parseColor(backgroundColor, Color.parseColor(DEFAULT_TAG_STROKE_COLOR)));
			}
		} else {
			tagView.setTextColor(themeHelper.parseColor(tagElement.getTextDefaultColor(), Color.BLACK));
			tagView.setTagBackgroundColor(themeHelper.parseColor(TRANSPARENT_COLOR, Color.BLACK));

			if (backgroundColor == null || backgroundColor.isEmpty()) {
				tagView.setTagStrokeColor(themeHelper.parseColor(DEFAULT_TAG_STROKE_COLOR, Color.BLACK));
			} else {
				tagView.setTagStrokeColor(themeHelper.parseColor(backgroundColor, Color.parseColor(DEFAULT_TAG_STROKE_COLOR)));
			}
		}
	}

	private void setTagAction(TagView tagView, TagElementImpl tagElement) {
		ActionElementImpl action = tagElement.getAction();
		if (action != null) {
			setActionClickListener(tagView, tagElement, action);
		}
	}

	public void setActionClickListener(TagView tagView, TagElementImpl tagElement, ActionElementImpl action) {
		// Order matters: the script is launched first, then the selection moves, then all chips
		// are repainted so the previously selected tag loses its fill.
		tagView.setOnClickListener(v -> {
			runScript(action);
			changeSelectableStatus(tagElement);
			updateTagsBackgroundColor();
		});
	}

	private void runScript(ActionElementImpl action) {
		ArrayList<String> scripts = new ArrayList<>();
		// Builds one navigation string that embeds the action's path and params, with the params
		// inserted as raw text rather than quoted. Each string in the list is passed to the
		// default AppNavigator.
		scripts.add("exampleapp://runscript?{\"path\":\"" + action.getActionPath() + "\",\"params\":" + action.getActionParams() + "}");
		for (String script : scripts) AppNavigator.Companion.getDEFAULT().navigate(script);
	}

	private void changeSelectableStatus(TagElementImpl tagElement) {
		// Single selection: every tag's flag is cleared before the tapped one is set, so at most
		// one tag is selected afterwards. With selection disabled the flags are left untouched,
		// and the repaint that follows changes nothing.
		if (isSelectable) {
			for (TagElementImpl tag : tagElements) {
				tag.selected(false);
			}
			tagElement.selected(true);
		}
	}

	/**
	 * Repaints every chip from its model, which after a tap reflects the new selection.
	 */
	private void updateTagsBackgroundColor() {
		for (TagElementImpl tagElement : tagsMap.keySet()) {
			setTagBackgroundAndStrokeColor(tagsMap.get(tagElement), tagElement);
		}
	}

	@Override
	public void enableTitle() {
		isTitleEnabled = true;
	}

	@Override
	public void disableTitle() {
		isTitleEnabled = false;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public void enableList() {
		isListEnabled = true;
	}

	@Override
	public void disableList() {
		isListEnabled = false;
	}

	@Override
	public void setList(List<TagElementImpl> tagElements) {
		this.tagElements = tagElements;
	}

	@Override
	public void enableSelectable() {
		isSelectable = true;
	}

	@Override
	public void disableSelectable() {
		isSelectable = false;
	}

}
