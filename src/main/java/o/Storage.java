/*
 * Keeps a time picker's hour and minute text fields and an optional AM/PM toggle in step with a
 * TimeModel, in both directions. Text watchers parse what the user types and write it into the
 * model. updateTextValues writes the model's values back as two-digit text, detaching the watchers
 * first so the write is not parsed straight back. Clicking an input routes its tag through
 * setSelection, which records the selection in the model and checks the matching input. show, hide
 * and refresh let the surrounding picker switch this input mode on and off and resync it.
 */
package o;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.timepicker.TimeModel;

import java.lang.reflect.Field;
import java.util.Locale;

public class Storage implements TimePickerLayout.ClockPresenter, ViewPresenter {

    private final LinearLayout container;
    public final TimeInputView hourInput;
    public final TimeInputView minuteInput;
    public final TimeModel model;
    private final EditText hourEditText;
    private final EditText minuteEditText;

    /**
     * Stays null when the model's effectTypeIsVoIP field is nonzero at construction; updateToggle
     * then does nothing.
     */
    private ClockPeriodToggle periodToggle;

    /**
     * Empty text pushes 0 into the model. Text that Integer.parseInt rejects, such as a number
     * past int range, is dropped, so the model keeps its previous hour.
     */
    private final TextWatcher hourWatcher = new DigitTextWatcher() {
        @Override
        public final void afterTextChanged(Editable editable) {
            try {
                if (TextUtils.isEmpty(editable)) {
                    model.effectTypeIsVoIP(0);
                    return;
                }
                int parsedInt = Integer.parseInt(editable.toString());
                model.effectTypeIsVoIP(parsedInt);
            } catch (NumberFormatException ignored) {
            }
        }
    };

    /**
     * Parsed minutes are stored modulo 60, so "75" stores 15. Empty text stores 0, and unparsable
     * text leaves the field unchanged.
     */
    private final TextWatcher minuteWatcher = new DigitTextWatcher() {
        @Override
        public final void afterTextChanged(Editable editable) {
            try {
                if (TextUtils.isEmpty(editable)) {
                    model.ProtoBufTypeBuilder = 0;
                    return;
                }
                int parsedInt = Integer.parseInt(editable.toString());
                model.ProtoBufTypeBuilder = parsedInt % 60;
            } catch (NumberFormatException ignored) {
            }
        }
    };
    private final InputNavigator inputNavigator;

    public Storage(LinearLayout container, TimeModel model) {
        this.container = container;
        this.model = model;
        Resources resources = container.getResources();
        minuteInput = (TimeInputView) container.findViewById(R.id.material_minute_text_input);
        hourInput = (TimeInputView) container.findViewById(R.id.material_hour_text_input);
        TextView minuteLabel = minuteInput.findViewById(R.id.material_label);
        TextView hourLabel = hourInput.findViewById(R.id.material_label);
        minuteLabel.setText(resources.getString(R.string.material_timepicker_minute));
        hourLabel.setText(resources.getString(R.string.material_timepicker_hour));
        // These tags are the values setSelection compares against: 12 marks the minute input and
        // 10 the hour input. The click listener below reads them back.
        minuteInput.setTag(R.id.selection_type, 12);
        hourInput.setTag(R.id.selection_type, 10);
        // The AM/PM toggle is wired and shown only when the model's effectTypeIsVoIP field is 0 at
        // this point.
        if (model.effectTypeIsVoIP == 0) {
            periodToggle = container.findViewById(R.id.material_clock_period_toggle);
            final ClockPeriodToggle.OnPeriodChangedListener periodListener = new ClockPeriodToggle.OnPeriodChangedListener() {
                @Override
                public final void onCheckedChanged(int checkedId, boolean isPm) {
                    // The PM button maps to 1 and any other checked id to 0.
                    int period = checkedId == R.id.material_clock_period_pm_button ? 1 : 0;
                    Storage.this.model.findIgnoreUnknownProperties(period);
                }
            };
            periodToggle.listeners.add(periodListener);
            periodToggle.setVisibility(View.VISIBLE);
            updateToggle();
        }
        final View.OnClickListener inputClick = new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The tag is unboxed into setSelection, so a clicked view without this tag would
                // throw.
                Integer tag = (Integer) v.getTag(R.id.selection_type);
                setSelection(tag);
            }
        };
        hourInput.setOnClickListener(inputClick);
        minuteInput.setOnClickListener(inputClick);
        hourInput.setValue(model.BuiltInFictitiousFunctionClassFactory);
        minuteInput.setValue(model.findIgnoreUnknownProperties);
        hourEditText = hourInput.textInputLayout.onScreenBlur;
        minuteEditText = minuteInput.textInputLayout.onScreenBlur;
        // Below API 21 the cursor of both fields is recoloured to the theme's colorPrimary through
        // reflection in tintCursor.
        if (Build.VERSION.SDK_INT < 21) {
            int color = ThemeColors.resolveColor(container.getContext(), R.attr.colorPrimary, container.getClass().getCanonicalName());
            tintCursor(hourEditText, color);
            tintCursor(minuteEditText, color);
        }
        // InputNavigator is registered below as the editor-action and key handler for the fields.
        inputNavigator = new InputNavigator(hourInput, minuteInput, model);
        hourInput.setChipDelegate(new ChipAccessibilityDelegate(container.getContext(), R.string.material_hour_selection));
        minuteInput.setChipDelegate(new ChipAccessibilityDelegate(container.getContext(), R.string.material_minute_selection));
        hourEditText.addTextChangedListener(hourWatcher);
        minuteEditText.addTextChangedListener(minuteWatcher);
        // The watchers were just attached, and this call detaches them again while writing the
        // model's values, so the initial text does not feed back into the model.
        updateTextValues(model);
        TextInputLayout hourLayout = inputNavigator.hourInput.textInputLayout;
        TextInputLayout minuteLayout = inputNavigator.minuteInput.textInputLayout;
        EditText hourField = hourLayout.onScreenBlur;
        EditText minuteField = minuteLayout.onScreenBlur;
        // IME_ACTION_NEXT and IME_ACTION_DONE, both with IME_FLAG_NO_EXTRACT_UI
        hourField.setImeOptions(268435461);
        minuteField.setImeOptions(268435462);
        hourField.setOnEditorActionListener(inputNavigator);
        hourField.setOnKeyListener(inputNavigator);
        minuteField.setOnKeyListener(inputNavigator);
    }

    private void updateTextValues(TimeModel timeModel) {
        // Without this detach, setText would trigger the watchers and parse the formatted text
        // back into the model. Both are re-attached before returning.
        hourEditText.removeTextChangedListener(hourWatcher);
        minuteEditText.removeTextChangedListener(minuteWatcher);
        Locale locale = container.getResources().getConfiguration().locale;
        // "%02d" pads to two digits, so minute 5 becomes "05". The configuration locale decides
        // which digit characters are used.
        String minuteValue = String.format(locale, "%02d", timeModel.ProtoBufTypeBuilder);
        String hourValue = String.format(locale, "%02d", timeModel.BuiltInFictitiousFunctionClassFactory());
        minuteInput.setText(minuteValue);
        hourInput.setText(hourValue);
        hourEditText.addTextChangedListener(hourWatcher);
        minuteEditText.addTextChangedListener(minuteWatcher);
        updateToggle();
    }

    private void updateToggle() {
        ClockPeriodToggle clockPeriodToggle = periodToggle;
        if (clockPeriodToggle == null) {
            return;
        }
        // A toViewConnectivity value of 0 selects the AM button and any other value selects PM.
        int checkedId = model.toViewConnectivity == 0 ? R.id.material_clock_period_am_button : R.id.material_clock_period_pm_button;
        // The toggle is left alone when it already shows the right button, and a button that
        // cannot be found is skipped.
        if (checkedId != clockPeriodToggle.checkedId) {
            MaterialButton checkedSubButton = clockPeriodToggle.findViewById(checkedId);
            if (checkedSubButton != null) {
                checkedSubButton.setChecked(true);
            }
        }
    }

    @Override
    public final void setSelection(int selection) {
        // Only the input whose tag equals the selection is checked. Any value other than 10 or 12
        // unchecks both.
        model.setIconSize = selection;
        minuteInput.setChecked(selection == 12);
        hourInput.setChecked(selection == 10);
        updateToggle();
    }

    @Override
    public final void show() {
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hide() {
        // When a child holds focus, the soft keyboard is first dismissed through that child's
        // window token. The container is hidden even if no InputMethodManager is available.
        View focused = container.getFocusedChild();
        if (focused == null) {
            container.setVisibility(View.GONE);
            return;
        }
        InputMethodManager imm = ContextServices.getSystemService(container.getContext(), InputMethodManager.class);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
        container.setVisibility(View.GONE);
    }

    @Override
    public final void refresh() {
        updateTextValues(model);
    }

    private static void tintCursor(EditText editText, int color) {
        try {
            // The cursor drawable is read from TextView's private resource id and replaced in the
            // private Editor's cursor array. Any missing field or failed access falls into the
            // catch and leaves the default cursor.
            Drawable[] drawables = new Drawable[2];
            Context context = editText.getContext();
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            int cursorDrawableId = field.getInt(editText);
            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editor = editorField.get(editText);
            Field cursorField = editor.getClass().getDeclaredField("mCursorDrawable");
            cursorField.setAccessible(true);
            Drawable cursorTintDrawable = DrawableResolver.getDrawable(context, cursorDrawableId);
            drawables[0] = cursorTintDrawable;
            drawables[1] = cursorTintDrawable;
            // SRC_IN paints the drawable's visible pixels in the given colour while keeping its
            // shape.
            cursorTintDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            // Both slots of the cursor array receive the same tinted drawable instance.
            cursorField.set(editor, drawables);
        } catch (Throwable ignored) {

        }
    }
}
