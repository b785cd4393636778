/*
 * Builds a settings card where the user picks the page transition (per page or continuous), page
 * layout, scroll direction and theme, and turns a keep-screen-awake switch on or off. initViews
 * inflates the layout, looks up each button and attaches a listener that calls an update method
 * with notification on. The public setters reach the same apply logic with notification off, so
 * programmatic changes never reach OnModeChangedListener. The current choices live in the mode
 * fields: each apply step compares with them, refreshes the activated buttons, then calls
 * updateTransitionButtons, which locks the layout row to AUTO while scrolling is CONTINUOUS.
 * Scroll-mode and theme changes, and theme click listeners, go through dispatch, which picks a
 * handler from the sum of two int arguments.
 */
package o;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.StateListDrawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.pspdfkit.R;
import com.pspdfkit.configuration.page.PageLayoutMode;
import com.pspdfkit.configuration.page.PageScrollDirection;
import com.pspdfkit.configuration.page.PageScrollMode;
import com.pspdfkit.configuration.settings.SettingsMenuItemType;
import com.pspdfkit.configuration.theming.ThemeMode;
import com.pspdfkit.utils.PdfLog;

import java.util.EnumSet;

public class SettingsModePicker extends CardView {
   private static short[] encodedShorts;
   private static final byte[] encodedBytes = {};
   private static final int encodedBytesSeed;
   /**
    * keyA, keyB and keyC are read only inside decodeLookup, where they are passed to reflectively
    * invoked methods or used to offset indexes and lengths.
    */
   private static int keyA;
   private static byte[] encodedData;
   private static int keyB;
   private static int keyC;
   private ResourceTextSwitch screenAwakeSwitch;
   private ModePickerItem transitionContinuousButton;
   private ModePickerItem transitionJumpButton;
   private View screenAwakeSeparator;
   private ModePickerItem layoutAutoButton;
   private ModePickerItem layoutDoubleButton;
   private ModePickerItem layoutSingleButton;
   private ModePickerItem scrollVerticalButton;
   private ModePickerItem scrollHorizontalButton;
   private ModePickerItem themeNightButton;
   private ModePickerItem themeDefaultButton;
   private LinearLayout screenAwakeContainer;
   /**
    * May stay null; every notification site checks for null first, so with no listener a change
    * only updates the buttons.
    */
   private SettingsModePicker.OnModeChangedListener modeChangedListener;
   /**
    * These start as null, so the first value set for any of them always counts as a change and
    * refreshes its buttons.
    */
   private PageLayoutMode layoutMode;
   private PageScrollMode scrollMode;
   private PageScrollDirection scrollDirection;
   private ThemeMode themeMode;
   /**
    * Encodes the keep-awake switch: 0 means unchecked, Long.MAX_VALUE means checked, and any other
    * value hides the row, both here and in setItemsVisibility.
    */
   private long screenTimeoutMillis = 0L;

   static {
      encodedBytesSeed = 127;
      keyA = 962597654;
      encodedData = new byte[]{};
      keyB = -1095272187;
      keyC = 380774079;
   }

   /**
    * Each constructor calls initViews after super, so every button field is assigned before any
    * setter can run.
    */
   public SettingsModePicker(Context context) {
      super(context);
      this.initViews();
   }

   public SettingsModePicker(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.initViews();
   }

   public SettingsModePicker(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.initViews();
   }

   private void initViews() {
      // attachToRoot is true, so the inflated children become children of this card and the
      // findViewById calls below can find them.
      LayoutInflater.from(this.getContext()).inflate(R.layout.pspdf__view_settings_mode_picker, this, true);

      // The casts require these ids to be ModePickerItem views in the layout; a different view
      // type throws ClassCastException here.
      this.transitionJumpButton = (ModePickerItem)this.findViewById(R.id.pspdf__transition_jump_button);
      this.transitionContinuousButton = (ModePickerItem)this.findViewById(R.id.pspdf__transition_continuous_button);
      this.layoutSingleButton = (ModePickerItem)this.findViewById(R.id.pspdf__layout_single_button);
      this.layoutDoubleButton = (ModePickerItem)this.findViewById(R.id.pspdf__layout_double_button);
      this.layoutAutoButton = (ModePickerItem)this.findViewById(R.id.pspdf__layout_auto_button);
      this.scrollHorizontalButton = (ModePickerItem)this.findViewById(R.id.pspdf__scroll_horizontal_button);
      this.scrollVerticalButton = (ModePickerItem)this.findViewById(R.id.pspdf__scroll_vertical_button);
      this.themeDefaultButton = (ModePickerItem)this.findViewById(R.id.pspdf__theme_default_button);
      this.themeNightButton = (ModePickerItem)this.findViewById(R.id.pspdf__theme_night_button);
      this.screenAwakeSeparator = this.findViewById(R.id.pspdf__screen_awake_separator);
      this.screenAwakeContainer = (LinearLayout)this.findViewById(R.id.pspdf__screen_awake_container);
      this.screenAwakeSwitch = (ResourceTextSwitch)this.findViewById(R.id.pspdf__screen_awake_switch);

      // Each button's listener captures its own constant, so a tap passes that fixed mode to the
      // matching update method with notification on.
      this.transitionJumpButton.setOnClickListener(this.createTransitionClickListener(PageScrollMode.PER_PAGE));
      this.transitionContinuousButton.setOnClickListener(this.createTransitionClickListener(PageScrollMode.CONTINUOUS));
      this.layoutSingleButton.setOnClickListener(this.createLayoutClickListener(PageLayoutMode.SINGLE));
      this.layoutDoubleButton.setOnClickListener(this.createLayoutClickListener(PageLayoutMode.DOUBLE));
      this.layoutAutoButton.setOnClickListener(this.createLayoutClickListener(PageLayoutMode.AUTO));
      this.scrollHorizontalButton.setOnClickListener(this.createScrollClickListener(PageScrollDirection.HORIZONTAL));
      this.scrollVerticalButton.setOnClickListener(this.createScrollClickListener(PageScrollDirection.VERTICAL));
      this.themeDefaultButton.setOnClickListener(this.createThemeClickListener(ThemeMode.DEFAULT));
      this.themeNightButton.setOnClickListener(this.createThemeClickListener(ThemeMode.NIGHT));

      // The icon is set only when the item has an iconView; without one the theme button keeps
      // whatever the layout gives it.
      if (this.themeDefaultButton.iconView != null) {
         StateListDrawable defaultDrawable = this.createThemeDrawable(ThemeMode.DEFAULT);
         this.themeDefaultButton.iconView.setImageDrawable(defaultDrawable);
      }

      if (this.themeNightButton.iconView != null) {
         StateListDrawable darkDrawable = this.createThemeDrawable(ThemeMode.NIGHT);
         this.themeNightButton.iconView.setImageDrawable(darkDrawable);
      }

      // Reattached in the same way by setScreenTimeoutMode after each programmatic setChecked.
      this.screenAwakeSwitch.setOnCheckedChangeListener(this.createScreenAwakeListener());
   }

   private View.OnClickListener createThemeClickListener(ThemeMode theme) {
      // The two constants sum to 2, which sends dispatch to createCoercionConfig; that returns a
      // listener calling updateThemeMode(theme).
      return (View.OnClickListener)dispatch(new Object[]{this, theme}, -1277352088, 1277352090, System.identityHashCode(this));
   }

   /**
    * A tap calls updateScrollMode, which dispatches with notify true, so the listener hears
    * OnScrollModeChange if the mode actually changed.
    */
   private View.OnClickListener createTransitionClickListener(final PageScrollMode scroll) {
      return new View.OnClickListener() {
         public void onClick(View v) {
            SettingsModePicker.this.updateScrollMode(scroll);
         }
      };
   }

   /**
    * Builds a two-state icon: the activated colour while the button is activated and the default
    * colour otherwise, with a third argument that differs between DEFAULT and NIGHT.
    */
   private StateListDrawable createThemeDrawable(ThemeMode themeMode) {
      int itemColorActivated = ContextResources.getColor(this.getContext(), R.color.pspdf__settings_mode_picker_item_activated);
      int itemColorDefault = ContextResources.getColor(this.getContext(), R.color.pspdf__settings_mode_picker_item_default);
      StateListDrawable drawable = new StateListDrawable();
      switch(themeMode) {
         case DEFAULT:
            // The activated entry must be added before the empty state set, because
            // StateListDrawable uses the first matching entry and an empty set matches every
            // state.
            drawable.addState(new int[]{android.R.attr.state_activated}, com.pspdfkit.internal.h5.a(this.getContext(), itemColorActivated, -1));
            drawable.addState(new int[0], com.pspdfkit.internal.h5.a(this.getContext(), itemColorDefault, -1));
            break;
         case NIGHT:
            drawable.addState(new int[]{android.R.attr.state_activated}, com.pspdfkit.internal.h5.a(this.getContext(), itemColorActivated, -16777216));
            drawable.addState(new int[0], com.pspdfkit.internal.h5.a(this.getContext(), itemColorDefault, -16777216));
            break;
         default:
            // Only DEFAULT and NIGHT have icons; any other theme logs an error and returns null.
            PdfLog.e("PSPDFKit.SettingsModePicker", "Theme %s mode not handled", themeMode);
            drawable = null;
      }

      return drawable;
   }

   /**
    * Converts the switch state into a timeout via notifyScreenTimeoutChange, so the listener gets
    * Long.MAX_VALUE or 0 and never a boolean.
    */
   private CompoundButton.OnCheckedChangeListener createScreenAwakeListener() {
      return new CompoundButton.OnCheckedChangeListener() {
         public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            SettingsModePicker.this.notifyScreenTimeoutChange(isChecked);
         }
      };
   }

   private View.OnClickListener createLayoutClickListener(final PageLayoutMode layout) {
      return new View.OnClickListener() {
         public void onClick(View v) {
            SettingsModePicker.this.updateLayoutMode(layout);
         }
      };
   }

   private View.OnClickListener createScrollClickListener(final PageScrollDirection scroll) {
      return new View.OnClickListener() {
         public void onClick(View v) {
            SettingsModePicker.this.updateScrollDirection(scroll);
         }
      };
   }

   /**
    * Stores the timeout and shows the row with the switch unchecked for 0, checked for
    * Long.MAX_VALUE, and hides the row for any other value, such as 30000.
    */
   public void setScreenTimeoutMode(long timeoutMode) {
      this.screenTimeoutMillis = timeoutMode;
      if (timeoutMode == 0L) {
         this.screenAwakeSeparator.setVisibility(View.VISIBLE);
         this.screenAwakeContainer.setVisibility(View.VISIBLE);
         // The listener is removed before setChecked so this programmatic change does not echo
         // back as OnScreenTimeoutChange, then reattached so later user toggles still report.
         this.screenAwakeSwitch.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)null);
         this.screenAwakeSwitch.setChecked(false);
         this.screenAwakeSwitch.setOnCheckedChangeListener(this.createScreenAwakeListener());
      } else if (timeoutMode == Long.MAX_VALUE) {
         this.screenAwakeSeparator.setVisibility(View.VISIBLE);
         this.screenAwakeContainer.setVisibility(View.VISIBLE);
         this.screenAwakeSwitch.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)null);
         this.screenAwakeSwitch.setChecked(true);
         this.screenAwakeSwitch.setOnCheckedChangeListener(this.createScreenAwakeListener());
      } else {
         this.screenAwakeSeparator.setVisibility(View.GONE);
         this.screenAwakeContainer.setVisibility(View.GONE);
         // In the hidden case no listener is reattached, so it stays detached until a later call
         // with 0 or Long.MAX_VALUE.
         this.screenAwakeSwitch.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)null);
      }

   }

   public void setOnModeChangedListener(SettingsModePicker.OnModeChangedListener listener) {
      this.modeChangedListener = listener;
   }

   /**
    * Shows or hides each section's header, container and separator according to whether its type
    * is in the set; a section missing from the set is GONE.
    */
   public void setItemsVisibility(EnumSet<SettingsMenuItemType> items) {
      if (items.contains(SettingsMenuItemType.PAGE_TRANSITION)) {
         this.findViewById(R.id.pspdf__transition_header).setVisibility(View.VISIBLE);
         this.findViewById(R.id.pspdf__transition_container).setVisibility(View.VISIBLE);
         this.findViewById(R.id.pspdf__layout_separator).setVisibility(View.VISIBLE);
      } else {
         this.findViewById(R.id.pspdf__transition_header).setVisibility(View.GONE);
         this.findViewById(R.id.pspdf__transition_container).setVisibility(View.GONE);
         this.findViewById(R.id.pspdf__layout_separator).setVisibility(View.GONE);
      }

      if (items.contains(SettingsMenuItemType.PAGE_LAYOUT)) {
         this.findViewById(R.id.pspdf__layout_header).setVisibility(View.VISIBLE);
         this.findViewById(R.id.pspdf__layout_container).setVisibility(View.VISIBLE);
         if (items.contains(SettingsMenuItemType.PAGE_TRANSITION)) {
            this.findViewById(R.id.pspdf__layout_separator).setVisibility(View.VISIBLE);
         }
      } else {
         this.findViewById(R.id.pspdf__layout_header).setVisibility(View.GONE);
         this.findViewById(R.id.pspdf__layout_container).setVisibility(View.GONE);
         this.findViewById(R.id.pspdf__layout_separator).setVisibility(View.GONE);
      }

      if (items.contains(SettingsMenuItemType.SCROLL_DIRECTION)) {
         this.findViewById(R.id.pspdf__scroll_header).setVisibility(View.VISIBLE);
         this.findViewById(R.id.pspdf__scroll_container).setVisibility(View.VISIBLE);
         this.findViewById(R.id.pspdf__scroll_separator).setVisibility(View.VISIBLE);
      } else {
         this.findViewById(R.id.pspdf__scroll_header).setVisibility(View.GONE);
         this.findViewById(R.id.pspdf__scroll_container).setVisibility(View.GONE);
         this.findViewById(R.id.pspdf__scroll_separator).setVisibility(View.GONE);
      }

      if (items.contains(SettingsMenuItemType.THEME)) {
         this.findViewById(R.id.pspdf__theme_header).setVisibility(View.VISIBLE);
         this.findViewById(R.id.pspdf__theme_container).setVisibility(View.VISIBLE);
         this.findViewById(R.id.pspdf__theme_separator).setVisibility(View.VISIBLE);
      } else {
         this.findViewById(R.id.pspdf__theme_header).setVisibility(View.GONE);
         this.findViewById(R.id.pspdf__theme_container).setVisibility(View.GONE);
         this.findViewById(R.id.pspdf__theme_separator).setVisibility(View.GONE);
      }

      if (items.contains(SettingsMenuItemType.SCREEN_AWAKE)) {
         // Even when SCREEN_AWAKE is requested, the row is shown only if the stored timeout is 0
         // or Long.MAX_VALUE, matching setScreenTimeoutMode.
         if (this.screenTimeoutMillis != 0L && this.screenTimeoutMillis != Long.MAX_VALUE) {
            this.screenAwakeContainer.setVisibility(View.GONE);
            this.screenAwakeSeparator.setVisibility(View.GONE);
         } else {
            this.screenAwakeContainer.setVisibility(View.VISIBLE);
            this.screenAwakeSeparator.setVisibility(View.VISIBLE);
         }
      } else {
         this.screenAwakeContainer.setVisibility(View.GONE);
         this.screenAwakeSeparator.setVisibility(View.GONE);
      }

   }

   /**
    * The public setters pass notify false, so restoring state from code updates the buttons
    * without calling the listener back.
    */
   public void setTransitionMode(PageScrollMode scrollMode) {
      com.pspdfkit.internal.ik.a(scrollMode, "transition");
      this.setScrollModeInternal(scrollMode, false);
   }

   public void setScrollMode(PageScrollDirection scrollDirection) {
      com.pspdfkit.internal.ik.a(scrollDirection, "scroll");
      this.applyScrollDirection(scrollDirection, false);
   }

   public void setPageLayoutMode(PageLayoutMode layoutMode) {
      com.pspdfkit.internal.ik.a(layoutMode, "layout");
      this.applyLayoutMode(layoutMode, false);
   }

   public void setThemeMode(ThemeMode theme) {
      // Decodes an obfuscated string.
      long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
      // shift is the sign of the timeout minus one, so 0 for any positive timeout; mask is 124
      // minus the sign of the thread time compared with -1, so 123 once that time is at least 0.
      short shift = (short)((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1);
      long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
      byte mask = (byte)(124 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1));
      int lookupKey = Color.green(0) - 116;
      int seed = 1476042929 - Color.blue(0);
      int offset = 2015925654 - TextUtils.getCapsMode("", 0, 0);
      Object[] result = new Object[1];
      // decodeLookup fills result[0] with the label string that the next line passes to ik.a in
      // place of the literal labels used by the other setters.
      decodeLookup(shift, mask, lookupKey, seed, offset, result);
      com.pspdfkit.internal.ik.a(theme, ((String)result[0]).intern());
      // The second argument is the notify flag, false here as in the other public setters.
      this.setThemeModeInternal(theme, false);
   }

   /**
    * Routes a call by its selector: for example updateScrollMode passes -2022231621 and
    * 2022231622, which sum to 1 and reach handleScrollModeChange. The cmd array always holds this
    * picker first, then the value, then a notify flag where the handler reads one.
    */
   public static Object dispatch(Object[] cmd, int first, int second, int hash) {
      // The selector evaluates to first + second; hash cancels out.
      int notSecond = ~second;
      int notBoth = notSecond | ~hash;
      int either = second | first;
      int none = ~(hash | either);
      int selector = first * 253 + second * 253 + (~(~first | notSecond) | ~notBoth | none) * -252 + either * -252
            + (~(first | notBoth) | none) * 252;
      switch(selector) {
      case 1:
         return handleScrollModeChange(cmd);
      case 2:
         return createCoercionConfig(cmd);
      case 3:
         return handleThemeChange(cmd);
      default:
         // Selector 0 comes only from updateScrollDirection (-1962813450 + 1962813450), whose cmd
         // array has no flag, so the direction is always applied with notification.
         SettingsModePicker cls = (SettingsModePicker)cmd[0];
         PageScrollDirection area = (PageScrollDirection)cmd[1];
         cls.applyScrollDirection(area, true);
         return null;
      }
   }

   /**
    * Same selector as setScrollModeInternal; only the flag in cmd[2] differs, true here for a user
    * tap.
    */
   final void updateScrollMode(PageScrollMode mode) {
      dispatch(new Object[]{this, mode, true}, -2022231621, 2022231622, System.identityHashCode(this));
   }

   private void setScrollModeInternal(PageScrollMode mode, boolean notify) {
      dispatch(new Object[]{this, mode, notify}, -2022231621, 2022231622, System.identityHashCode(this));
   }

   /**
    * 578375946 and -578375943 sum to 3, which reaches handleThemeChange.
    */
   final void updateThemeMode(ThemeMode themeMode) {
      dispatch(new Object[]{this, themeMode, true}, 578375946, -578375943, System.identityHashCode(this));
   }

   /**
    * force is stored as cmd[2] and handleThemeChange uses it only to decide whether to notify the
    * listener.
    */
   private void setThemeModeInternal(ThemeMode themeMode, boolean force) {
      dispatch(new Object[]{this, themeMode, force}, 578375946, -578375943, System.identityHashCode(this));
   }

   final void updateScrollDirection(PageScrollDirection direction) {
      dispatch(new Object[]{this, direction}, -1962813450, 1962813450, System.identityHashCode(this));
   }

   /**
    * Exactly one button is activated when scrollDirection is HORIZONTAL or VERTICAL, and neither
    * while it is still null.
    */
   private void updateScrollDirectionButtons() {
      this.scrollHorizontalButton.setActivated(this.scrollDirection == PageScrollDirection.HORIZONTAL);
      this.scrollVerticalButton.setActivated(this.scrollDirection == PageScrollDirection.VERTICAL);
   }

   final void updateLayoutMode(PageLayoutMode mode) {
      this.applyLayoutMode(mode, true);
   }

   /**
    * Maps checked to Long.MAX_VALUE and unchecked to 0, the same encoding setScreenTimeoutMode
    * reads back.
    */
   final void notifyScreenTimeoutChange(boolean enabled) {
      if (this.modeChangedListener != null) {
         this.modeChangedListener.OnScreenTimeoutChange(enabled?Long.MAX_VALUE:0L);
      }

   }

   /**
    * Re-enables all three layout buttons as well as marking the stored mode, undoing the lock that
    * updateTransitionButtons applies in continuous mode.
    */
   private void updateLayoutButtons() {
      this.layoutSingleButton.setActivated(this.layoutMode == PageLayoutMode.SINGLE);
      this.layoutDoubleButton.setActivated(this.layoutMode == PageLayoutMode.DOUBLE);
      this.layoutAutoButton.setActivated(this.layoutMode == PageLayoutMode.AUTO);
      this.layoutSingleButton.setEnabled(true);
      this.layoutDoubleButton.setEnabled(true);
      this.layoutAutoButton.setEnabled(true);
   }

   private void updateScrollModeButtons() {
      this.transitionJumpButton.setActivated(this.scrollMode == PageScrollMode.PER_PAGE);
      this.transitionContinuousButton.setActivated(this.scrollMode == PageScrollMode.CONTINUOUS);
   }

   private void updateThemeButtons() {
      this.themeDefaultButton.setActivated(this.themeMode == ThemeMode.DEFAULT);
      this.themeNightButton.setActivated(this.themeMode == ThemeMode.NIGHT);
   }

   /**
    * Stores and reports the layout only when it differs from the current one, so tapping the
    * already-active button sends no callback.
    */
   private void applyLayoutMode(PageLayoutMode mode, boolean notify) {
      if (this.layoutMode != mode) {
         this.layoutMode = mode;
         this.updateLayoutButtons();
         if (notify) {
            if (this.modeChangedListener != null) {
               this.modeChangedListener.OnPageLayoutChange(mode);
            }
         }
      }

      // Runs even when nothing changed, so that in CONTINUOUS mode the buttons just refreshed by
      // updateLayoutButtons are again locked to AUTO and disabled.
      this.updateTransitionButtons();
   }

   private void applyScrollDirection(PageScrollDirection direction, boolean notify) {
      if (this.scrollDirection != direction) {
         this.scrollDirection = direction;
         // Only the continuous transition icon follows the direction, switching between its
         // horizontal and vertical drawables.
         if (direction == PageScrollDirection.HORIZONTAL) {
            this.transitionContinuousButton.setIcon(ContextResources.getDrawable(this.getContext(), R.drawable.pspdf__ic_settings_continuous_horizontal));
         } else {
            this.transitionContinuousButton.setIcon(ContextResources.getDrawable(this.getContext(), R.drawable.pspdf__ic_settings_continuous_vertical));
         }

         this.updateScrollDirectionButtons();
         if (notify) {
            if (this.modeChangedListener != null) {
               this.modeChangedListener.OnScrollDirectionChange(direction);
            }
         }
      }

      // Called on every path, including unchanged directions, so the continuous-mode lock on the
      // layout buttons is kept.
      this.updateTransitionButtons();
   }

   /**
    * Updates scrollMode from cmd[1] when it differs and, if cmd[2] is true, reports the new mode
    * to the listener.
    */
   private static Object handleScrollModeChange(Object[] cmd) {
      SettingsModePicker cls = (SettingsModePicker)cmd[0];
      PageScrollMode area = (PageScrollMode)cmd[1];
      boolean ok = ((Boolean)cmd[2]).booleanValue();
      if(cls.scrollMode != area) {
         cls.scrollMode = area;
         cls.updateScrollModeButtons();
         if(ok) {
            if(cls.modeChangedListener != null) {
               cls.modeChangedListener.OnScrollModeChange(cls.scrollMode);
            }
         }
      }

      // Leaving continuous mode must restore the layout row: for example going from CONTINUOUS to
      // PER_PAGE with layoutMode DOUBLE, updateTransitionButtons returns false and
      // updateLayoutButtons activates DOUBLE and enables all three buttons.
      if(!cls.updateTransitionButtons()) {
         cls.updateLayoutButtons();
      }

      return null;
   }

   /**
    * Same pattern as handleScrollModeChange for the theme: update, refresh the theme buttons, and
    * notify only when cmd[2] is true and the theme changed.
    */
   private static Object handleThemeChange(Object[] cmd) {
      SettingsModePicker cls = (SettingsModePicker)cmd[0];
      ThemeMode area = (ThemeMode)cmd[1];
      boolean ok = ((Boolean)cmd[2]).booleanValue();
      if(cls.themeMode != area) {
         cls.themeMode = area;
         cls.updateThemeButtons();
         if(ok) {
            if(cls.modeChangedListener != null) {
               cls.modeChangedListener.OnThemeChange(area);
            }
         }
      }

      // The result is ignored because a theme change never needs the layout buttons restored.
      cls.updateTransitionButtons();
      return null;
   }

   /**
    * Builds the theme click listener for selector 2; the picker and theme are captured as final
    * locals so every tap passes the same theme to updateThemeMode.
    */
   private static Object createCoercionConfig(Object[] cmd) {
      final SettingsModePicker cls = (SettingsModePicker)cmd[0];
      final ThemeMode area = (ThemeMode)cmd[1];
      return new View.OnClickListener() {
         public void onClick(View v) {
            cls.updateThemeMode(area);
         }
      };
   }

   /**
    * Returns true only in CONTINUOUS mode, after forcing AUTO as the sole activated layout and
    * disabling all three layout buttons so the user cannot change layout; otherwise it touches
    * nothing and returns false.
    */
   private boolean updateTransitionButtons() {
      if(this.scrollMode != PageScrollMode.CONTINUOUS) {
         return false;
      } else {
         this.layoutSingleButton.setActivated(false);
         this.layoutDoubleButton.setActivated(false);
         this.layoutAutoButton.setActivated(true);
         this.layoutSingleButton.setEnabled(false);
         this.layoutDoubleButton.setEnabled(false);
         this.layoutAutoButton.setEnabled(false);
         return true;
      }
   }

   /**
    * Receives only changes that came from user input, since every public setter passes notify
    * false and setScreenTimeoutMode detaches the switch listener while it sets the switch.
    */
   public interface OnModeChangedListener {
      void OnPageLayoutChange(PageLayoutMode layoutMode);

      void OnScreenTimeoutChange(long timeout);

      void OnScrollDirectionChange(PageScrollDirection scrollDirection);

      void OnScrollModeChange(PageScrollMode scrollMode);

      void OnThemeChange(ThemeMode themeMode);
   }

   // Decodes an obfuscated string into result[0].
   private static void decodeLookup(short shift, byte mask, int lookupKey, int seed, int offset, Object[] result) {
      // Builds a string one character at a time into builder: it gets a length, takes the first
      // character from a reflectively invoked method, then derives each later character from the
      // previous one.
      try {
         DecoderState state = new DecoderState();
         java.lang.StringBuilder builder = new java.lang.StringBuilder();
         int key = keyB;
         int length;
         try {
            // Reflective methods are cached in ReflectionCache.methods under an int key, so the
            // class lookup and getMethod run only on the first call for each key.
            Object method = ReflectionCache.methods.get(-1904275427);
            if (method == null) {
               Class type = (Class)ReflectionCache.loadClass((char)(ImageFormat.getBitsPerPixel(0) + 1),
                     TextUtils.lastIndexOf("", '0', 0, 0) + 855, 80 - ExpandableListView.getPackedPositionType(0L));
               byte first = encodedBytes[2];
               Object[] name = new Object[1];
               decodeString((byte)(first - 1), (byte)-first, (byte)first, name);
               method = type.getMethod((String)name[0], int.class, int.class);
               ReflectionCache.methods.put(-1904275427, method);
            }
            length = (Integer)((java.lang.reflect.Method)method).invoke(null, new Object[]{lookupKey, key});
         } catch (Throwable e) {
            // A reflective invoke wraps the called method's own exception in
            // InvocationTargetException, so the cause is rethrown when present so callers see the
            // underlying error.
            Throwable cause = e.getCause();
            if (cause != null) {
               throw cause;
            }
            throw e;
         }

         // A returned length of -1 switches to a second path that reads the length from
         // encodedData, or from encodedShorts when that is null, and fallback adds 1 to the start
         // index below.
         int fallback = length == -1 ? 1 : 0;
         if (fallback != 0) {
            byte[] data = encodedData;
            if (data != null) {
               int dataLength = data.length;
               byte[] decoded = new byte[dataLength];
               for (int index = 0; index < dataLength; index++) {
                  byte value;
                  try {
                     Object method = ReflectionCache.methods.get(1355301679);
                     if (method == null) {
                        float maxVolume = AudioTrack.getMaxVolume();
                        Class type = (Class)ReflectionCache.loadClass((char)(1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)),
                              529 - View.combineMeasuredStates(0, 0), (android.os.Process.myTid() >> 22) + 44);
                        byte first = encodedBytes[2];
                        byte negated = (byte)-first;
                        Object[] name = new Object[1];
                        decodeString((byte)(first - 1), negated, (byte)(negated & 0x37), name);
                        method = type.getMethod((String)name[0], int.class);
                        ReflectionCache.methods.put(1355301679, method);
                     }
                     value = (Byte)((java.lang.reflect.Method)method).invoke(null, new Object[]{(int)data[index]});
                  } catch (Throwable e) {
                     Throwable cause = e.getCause();
                     if (cause != null) {
                        throw cause;
                     }
                     throw e;
                  }
                  decoded[index] = value;
               }
               data = decoded;
            }

            if (data != null) {
               byte[] raw = encodedData;
               int offsetKey = keyA;
               int index;
               try {
                  Object method = ReflectionCache.methods.get(-1904275427);
                  if (method == null) {
                     Class type = (Class)ReflectionCache.loadClass((char)View.combineMeasuredStates(0, 0),
                           854 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                           80 - (ViewConfiguration.getPressedStateDuration() >> 16));
                     byte first = encodedBytes[2];
                     Object[] name = new Object[1];
                     decodeString((byte)(first - 1), (byte)-first, (byte)first, name);
                     method = type.getMethod((String)name[0], int.class, int.class);
                     ReflectionCache.methods.put(-1904275427, method);
                  }
                  index = (Integer)((java.lang.reflect.Method)method).invoke(null, new Object[]{offset, offsetKey});
               } catch (Throwable e) {
                  Throwable cause = e.getCause();
                  if (cause != null) {
                     throw cause;
                  }
                  throw e;
               }
               // Only the low bits of the 64-bit XOR survive the int and byte casts, so this
               // length is computed in byte range.
               length = (byte)((byte)(int)(raw[index] ^ 0x4256edf2beb7797cL) + (int)(keyB ^ 0x4256edf2beb7797cL));
            } else {
               length = (short)((short)(int)(encodedShorts[offset + (int)(keyA ^ 0x4256edf2beb7797cL)] ^ 0x4256edf2beb7797cL)
                     + (int)(keyB ^ 0x4256edf2beb7797cL));
            }
         }

         if (length > 0) {
            // state.index is the start position in the source array; later reads use
            // state.index--, so the array is walked from higher to lower positions.
            state.index = offset + length - 2 + (int)(keyA ^ 0x4256edf2beb7797cL) + fallback;
            int charKey = keyC;
            Object appended;
            try {
               Object method = ReflectionCache.methods.get(852293102);
               if (method == null) {
                  long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                  double decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                  Class type = (Class)ReflectionCache.loadClass((char)((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 11259),
                        (decDegrees > 0.0 ? 1 : decDegrees == 0.0 ? 0 : -1) + 1581, 90 - AndroidCharacter.getMirror('0'));
                  byte first = encodedBytes[2];
                  byte negated = (byte)-first;
                  Object[] name = new Object[1];
                  decodeString((byte)(first - 1), negated, (byte)(negated + 1), name);
                  method = type.getMethod((String)name[0], Object.class, int.class, int.class, Object.class);
                  ReflectionCache.methods.put(852293102, method);
               }
               // The invoked method receives the state, seed, keyC and builder; the first
               // character appended is whatever state.current holds after it returns.
               appended = ((java.lang.reflect.Method)method).invoke(null, new Object[]{state, seed, charKey, builder});
            } catch (Throwable e) {
               Throwable cause = e.getCause();
               if (cause != null) {
                  throw cause;
               }
               throw e;
            }
            ((java.lang.StringBuilder)appended).append(state.current);
            state.previous = state.current;

            byte[] data = encodedData;
            if (data != null) {
               int dataLength = data.length;
               byte[] decoded = new byte[dataLength];
               for (int position = 0; position < dataLength; position++) {
                  decoded[position] = (byte)(int)(data[position] ^ 0x4256edf2beb7797cL);
               }
               data = decoded;
            }

            // The loop reads from encodedData when that array is non-null and from encodedShorts
            // otherwise.
            boolean useBytes = data != null;
            state.counter = 1;
            // The first character was appended above, so counter starts at 1 and the loop adds
            // length - 1 more, giving length characters in all.
            while (state.counter < length) {
               if (!useBytes) {
                  short value = (short)(int)(encodedShorts[state.index--] ^ 0x4256edf2beb7797cL);
                  // Each character is the previous one plus the shifted source value XORed with
                  // mask, so the text is stored as differences between neighbouring characters.
                  state.current = (char)(state.previous + ((short)(value + shift) ^ mask));
               } else {
                  byte value = (byte)(int)(encodedData[state.index--] ^ 0x4256edf2beb7797cL);
                  state.current = (char)(state.previous + ((byte)(value + shift) ^ mask));
               }
               builder.append(state.current);
               state.previous = state.current;
               state.counter++;
            }
         }

         // If length is 0 or negative nothing is appended and result[0] becomes an empty string.
         result[0] = builder.toString();
      } catch (Throwable t) {
         // Any failure, checked or not, leaves as an unchecked throw through rethrow, so
         // setThemeMode needs no throws clause.
         throw rethrow(t);
      }
   }

   /**
    * Fills result[0] with a string of 1 - 4 * count bytes, starting at base + 67 and subtracting
    * the next encodedBytes value for each following byte; for example count -1 gives 5 bytes,
    * using source positions start + 5 through start + 8.
    */
   private static void decodeString(int count, short start, short base, Object[] result) {
      int value = base + 67;
      int scaled = count * 4;
      int position = start + 4;
      byte[] source = encodedBytes;
      // count must be 0 or negative; a positive count makes this size negative and throws
      // NegativeArraySizeException.
      byte[] decoded = new byte[1 - scaled];
      int last = 0 - scaled;
      int index;
      if (source == null) {
         index = 0;
         value = -position + value;
      } else {
         index = 0;
      }
      while (true) {
         decoded[index] = (byte)value;
         int next = index + 1;
         if (index == last) {
            // The String(byte[], int) constructor uses 0 as the high byte, so each char is just
            // the byte value taken as unsigned.
            result[0] = new String(decoded, 0);
            return;
         }
         position++;
         byte delta = source[position];
         index = next;
         value = -delta + value;
      }
   }

   /**
    * T is erased at runtime, so the cast does nothing and the original Throwable is thrown
    * unchanged while the compiler treats it as unchecked; the RuntimeException return type only
    * lets callers write throw rethrow(t).
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
