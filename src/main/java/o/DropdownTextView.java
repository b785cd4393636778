/*
 * Auto-complete text field with its own modal popup list, which is shown instead of the base
 * dropdown when touch exploration is on. Picking an item in that popup writes the item's string
 * into the field, forwards the click to the field's listener using the popup's list and selection,
 * and then closes the popup. Any adapter set on the field is mirrored into the popup. Inside a
 * TextInputLayout, measuring can widen the field to fit its items, and the hint is taken from the
 * layout's fields while its ClassifierNamePolicySHORT flag is set.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.AdapterView;
import android.widget.Filterable;
import android.widget.ListAdapter;

import com.google.android.material.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Locale;

public final class DropdownTextView extends CompatAutoCompleteTextView {
    /**
     * Package-visible; the item-click listener below reads its selection and dismisses it.
     */
    final DropdownPopup popup;
    private final AccessibilityManager accessibilityManager;
    private final Rect tempRect = new Rect();

    public DropdownTextView(Context context) {
        this(context, null);
    }

    public DropdownTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, R.attr.autoCompleteTextViewStyle);
    }

    public DropdownTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        // The context is wrapped before super runs, so getContext() returns the themed context
        // that is used for the attributes and the popup.
        super(ThemeOverlayWrapper.wrap(context, attributeSet, defStyleAttr, 0), attributeSet, defStyleAttr);
        Context themedContext = getContext();
        int[] attrs = R.styleable.MaterialAutoCompleteTextView;
        ThemeChecker.checkTheme(themedContext, attributeSet, defStyleAttr, R.style.Widget_AppCompat_AutoCompleteTextView);
        ThemeChecker.checkStyledAttributes(themedContext, attributeSet, attrs, defStyleAttr, R.style.Widget_AppCompat_AutoCompleteTextView, new int[0]);
        final TypedArray attributes = themedContext.obtainStyledAttributes(attributeSet, attrs, defStyleAttr, R.style.Widget_AppCompat_AutoCompleteTextView);
        // An inputType explicitly set to 0 removes the key listener, so the text cannot be typed
        // and changes only through setText, as on item selection.
        if (attributes.hasValue(R.styleable.MaterialAutoCompleteTextView_android_inputType) && attributes.getInt(R.styleable.MaterialAutoCompleteTextView_android_inputType, 0) == 0) {
            setKeyListener(null);
        }
        // Can be null; showDropDown falls back to the base dropdown in that case.
        this.accessibilityManager = (AccessibilityManager) themedContext.getSystemService("accessibility");
        DropdownPopup dropdownPopup = new DropdownPopup(themedContext);
        this.popup = dropdownPopup;
        dropdownPopup.setModal(true);
        dropdownPopup.setAnchorView(this);
        // Mode 2 is INPUT_METHOD_NOT_NEEDED, so the popup does not interact with the soft
        // keyboard.
        dropdownPopup.setInputMethodMode(2);
        // Copies whatever adapter the base already holds; adapters set later reach the popup
        // through the setAdapter override.
        dropdownPopup.setAdapter(getAdapter());
        dropdownPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Object obj;
                // A negative position means the click has no known row, so the popup's current
                // selection supplies the item.
                if (position < 0) {
                    obj = DropdownTextView.this.popup.getSelectedItem();
                } else {
                    obj = DropdownTextView.this.getAdapter().getItem(position);
                }
                // From API 17, setText(text, false) replaces the text without filtering; older
                // versions get the same effect by detaching the adapter around setText and then
                // restoring it.
                if (Build.VERSION.SDK_INT >= 17) {
                    DropdownTextView.this.setText(DropdownTextView.this.convertSelectionToString(obj), false);
                } else {
                    ListAdapter adapter = DropdownTextView.this.getAdapter();
                    DropdownTextView.this.setAdapter(null);
                    DropdownTextView.this.setText(DropdownTextView.this.convertSelectionToString(obj));
                    // The intersection cast satisfies the generic bound of setAdapter.
                    DropdownTextView.this.setAdapter((ListAdapter & Filterable) adapter);
                }
                AdapterView.OnItemClickListener onItemClickListener = DropdownTextView.this.getOnItemClickListener();
                if (onItemClickListener != null) {
                    // A missing view or row is filled from the popup's selection, so view,
                    // position and id all come from one source.
                    if (view == null || position < 0) {
                        view = DropdownTextView.this.popup.getSelectedView();
                        position = DropdownTextView.this.popup.getSelectedItemPosition();
                        id = DropdownTextView.this.popup.getSelectedItemId();
                    }
                    // The listener receives the popup's ListView as its parent, not this view.
                    onItemClickListener.onItemClick(DropdownTextView.this.popup.getListView(), view, position, id);
                }
                // The popup closes whether or not a listener exists.
                DropdownTextView.this.popup.dismiss();
            }
        });
        attributes.recycle();
    }

    @Override
    public final <T extends ListAdapter & Filterable> void setAdapter(T t) {
        // The base class must get the adapter first, because the popup is fed from getAdapter().
        super.setAdapter(t);
        this.popup.setAdapter(getAdapter());
    }

    @Override
    public final void showDropDown() {
        AccessibilityManager manager = this.accessibilityManager;
        // The base dropdown is used when there is no manager or touch exploration is off;
        // otherwise the modal popup is shown.
        if (manager == null || !manager.isTouchExplorationEnabled()) {
            super.showDropDown();
        } else {
            this.popup.show();
        }
    }

    @Override
    protected final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        // Integer.MIN_VALUE is AT_MOST. Width grows to fit the items but stays within the limit;
        // for example, measured 200, items needing 260 and a limit of 240 give 240.
        if (View.MeasureSpec.getMode(i) == Integer.MIN_VALUE) {
            int measuredWidth = getMeasuredWidth();
            setMeasuredDimension(Math.min(Math.max(measuredWidth, measurePopupWidth()), View.MeasureSpec.getSize(i)), getMeasuredHeight());
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        TextInputLayout findTextInputLayout = findTextInputLayout();
        // super.getHint() bypasses the override below. An empty hint is set only inside a flagged
        // layout with no own hint on one manufacturer's devices, matched with Locale.ENGLISH so
        // device locale cannot alter the lowercasing.
        if (findTextInputLayout != null && findTextInputLayout.ClassifierNamePolicySHORT && super.getHint() == null && Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).equals("meizu")) {
            setHint("");
        }
    }

    @Override
    public final CharSequence getHint() {
        TextInputLayout findTextInputLayout = findTextInputLayout();
        // Inside a layout with ClassifierNamePolicySHORT set, returns the layout's
        // setCurrentDocument when printStackTrace is true and null otherwise; elsewhere returns
        // the view's own hint.
        return (findTextInputLayout == null || !findTextInputLayout.ClassifierNamePolicySHORT) ? super.getHint() : findTextInputLayout.printStackTrace ? findTextInputLayout.setCurrentDocument : null;
    }

    // Widest of up to 15 item views around the selection, plus popup background padding and the layout's end view.
    private int measurePopupWidth() {
        View convertView;
        ListAdapter adapter = getAdapter();
        TextInputLayout findTextInputLayout = findTextInputLayout();
        int itemType = 0;
        // Returning 0 leaves onMeasure's width unchanged.
        if (adapter == null || findTextInputLayout == null) {
            return 0;
        }
        // A negative (no) selection counts as 0. The window ends up to 15 rows past the selection
        // and shifts back at the list end: 40 items with selection 30 give end 40 and start 25.
        int selected = Math.max(0, this.popup.getSelectedItemPosition());
        int end = Math.min(adapter.getCount(), 15 + selected);
        int start = Math.max(0, end - 15);
        View itemView = null;
        int maxWidth = 0;
        for (int position = start; position < end; position++) {
            int itemViewType = adapter.getItemViewType(position);
            // A view is reused only when its type matches the previous row's; the first row gets a
            // null convertView anyway, because itemView starts as null.
            if (itemViewType != itemType) {
                convertView = null;
                itemType = itemViewType;
            } else {
                convertView = itemView;
            }
            itemView = adapter.getView(position, convertView, findTextInputLayout);
            // Detached views may lack params, and measuring needs them, so wrap_content is
            // supplied.
            if (itemView.getLayoutParams() == null) {
                itemView.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
            }
            // Spec mode 0 is UNSPECIFIED, so each row reports its natural width; the sizes passed
            // are only hints.
            itemView.measure(View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), 0), View.MeasureSpec.makeMeasureSpec(getMeasuredHeight(), 0));
            maxWidth = Math.max(maxWidth, itemView.getMeasuredWidth());
        }
        Drawable background = this.popup.getBackground();
        if (background != null) {
            background.getPadding(this.tempRect);
            maxWidth += this.tempRect.left + this.tempRect.right;
        }
        // Adds the measured width of the layout's scheduleImpl view.
        return maxWidth + findTextInputLayout.scheduleImpl.getMeasuredWidth();
    }

    private TextInputLayout findTextInputLayout() {
        // Walks up the ancestors so the nearest TextInputLayout wins; returns null when there is
        // none or the view is detached.
        for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof TextInputLayout) {
                return (TextInputLayout) parent;
            }
        }
        return null;
    }
}
