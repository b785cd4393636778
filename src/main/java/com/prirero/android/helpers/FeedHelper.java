/*
 * Binds feed content to views. linkifyText rebuilds a TextView's text with bold links that have no
 * underline and with styling for each LinkedText item, then installs one shared movement method
 * that sends taps to those link spans. bindImagePost sets an ImageView's layout ratio and loads
 * the image asynchronously. When loading succeeds, it sets a click that opens either the player or
 * a fullscreen image through navigation. A private decoder builds a string at run time through
 * reflective calls, and it caches the resolved Method objects in ReflectionCache.methodCache under
 * fixed integer keys.
 */
package com.prirero.android.helpers;

import android.animation.ObjectAnimator;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.BaseMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirero.android.R;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.di.PictureInPictureActivities;
import com.prirero.android.fragments.feed.FullscreenImageFragment;
import com.prirero.android.models.AppScriptInfo;
import com.prirero.android.models.LinkedText;
import com.prirero.android.ui.player.PlayerFragment;

import java.lang.reflect.Method;
import java.util.List;

import o.ViewExtensionsKt;
import o.CipherState;
import o.UriNavigation;
import common.ErrorReporter;
import app.ImageLoader;
import o.BitmapUtils;
import androidx.navigation.Navigation;
import common.PictureInPictureManager;
import androidx.constraintlayout.widget.ConstraintLayout;
import o.ReflectionCache;

public final class FeedHelper {

  private static final byte[] NAME_TABLE = {};
  /**
   * Key that decode XORs with a constant before passing it to CipherState.prepare, and that it
   * also passes to each reflective call, one character at a time.
   */
  private static long stringKey = -6699632382050480577L;

  /**
   * Applies link styling to the current text of the given TextView and the styling of the LinkedText items.
   *
   * @param textView       TextView to modify.
   * @param linkedTexts    Linked texts to style.
   * @param scriptInfo     Script info to attach to the texts.
   */
  public static void linkifyText(TextView textView, List<LinkedText> linkedTexts, AppScriptInfo scriptInfo)
      throws IndexOutOfBoundsException {
    // toString drops any spans already on the text, so the only formatting left is what this
    // method adds.
    String description = textView.getText().toString();
    SpannableStringBuilder builder = new SpannableStringBuilder(description);
    Linkify.addLinks(builder, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
    // at first we need to change link style from default to ours
    URLSpan spans[] = builder.getSpans(0, builder.length(), URLSpan.class);
    // Each Linkify span is removed and then replaced over the same range by the subclass without
    // underline, plus a bold span. INCLUSIVE_INCLUSIVE makes text inserted at either boundary
    // extend both spans.
    for (URLSpan span : spans) {
      int start = builder.getSpanStart(span);
      int end = builder.getSpanEnd(span);
      builder.removeSpan(span);
      builder.setSpan(new URLSpanNoUnderline(span.getURL()), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
      builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }
    // applying metadata
    if (linkedTexts != null && scriptInfo != null) {
      for (LinkedText linkedText : linkedTexts) {
        // Each item puts its parameter into the result of AppScriptInfo.clone rather than into
        // scriptInfo itself.
        AppScriptInfo scriptInfoClone = AppScriptInfo.clone(scriptInfo);
        int seed = (byte) KeyEvent.getModifierMetaStateMask() + 1;
        char[] encoded = {};
        Object[] decoded = new Object[1];
        // The decoded string comes back in decoded[0] and becomes the key under which this item's
        // metadata is stored.
        decode(seed, encoded, decoded);
        scriptInfoClone.getParams().put(((String) decoded[0]).intern(), linkedText.getMetadata());
        // applyStyle receives the shared builder, so styles from every item build up in the same
        // text.
        linkedText.applyStyle(builder, linkedText.getStartIndex(), scriptInfoClone);
      }
    }
    // The instance is created on first use and then reused for every TextView this method touches.
    if (ClickMovementMethod.instance == null) {
      ClickMovementMethod.instance = new ClickMovementMethod();
    }
    textView.setMovementMethod(ClickMovementMethod.instance);
    // setMovementMethod turns clickable and long-clickable back on for the TextView, so these
    // calls must come after it. Taps still reach ClickMovementMethod through the TextView's touch
    // handling.
    textView.setClickable(false);
    textView.setLongClickable(false);
    // The SPANNABLE buffer type lets the movement method change the selection on the text it is
    // given.
    textView.setText(builder, TextView.BufferType.SPANNABLE);
  }

  // Decodes an encoded string and stores it in result[0].
  private static void decode(int seed, char[] encoded, Object[] result) {
    // prepare returns a char array whose first four chars act as a mask that repeats. The string
    // itself starts at index 4.
    try {
      CipherState state = new CipherState();
      char[] chars = CipherState.prepare(stringKey ^ 0xc494a1546b2e5851L, encoded, seed);
      state.index = 4;
      while (state.index < chars.length) {
        state.position = state.index - 4;
        // The index is saved before the second reflective call, because that call is what moves
        // state.index forward. The loop has no increment of its own.
        int position = state.index;
        // Each char is XORed with the mask char at index % 4. This value, its offset past the mask
        // and stringKey are passed to a static method that returns the decoded Character.
        long mixed = chars[state.index] ^ chars[state.index % 4];
        long offset = state.position;
        long key = stringKey;
        char decodedChar;
        try {
          Object[] args = new Object[3];
          args[2] = key;
          args[1] = offset;
          args[0] = mixed;
          // The class and method are resolved only when the cache has no entry for this key. Later
          // characters reuse the cached Method.
          Object method = ReflectionCache.methodCache.get(-1866975670);
          if (method == null) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
            Class decoderClass = (Class) ReflectionCache.loadClass((char) (1
                    - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)),
                (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 796,
                (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 59);
            byte first = (byte) -1;
            byte second = (byte) (first + 1);
            Object[] name = new Object[1];
            decodeMethodName(first, second, (byte) second, name);
            method = decoderClass.getMethod((String) name[0], long.class, long.class, long.class);
            ReflectionCache.methodCache.put(-1866975670, method);
          }
          decodedChar = (Character) ((Method) method).invoke(null, args);
        } catch (Throwable e) {
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
        chars[position] = decodedChar;
        try {
          Object[] args = {state, state};
          Object method = ReflectionCache.methodCache.get(-1120373048);
          if (method == null) {
            long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
            Class decoderClass = (Class) ReflectionCache.loadClass((char) (-1
                    - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1)),
                (ViewConfiguration.getScrollBarSize() >> 8) + 1643,
                4 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
            byte first = (byte) -1;
            byte second = (byte) (first + 1);
            Object[] name = new Object[1];
            decodeMethodName(first, second, (byte) (second + 1), name);
            method = decoderClass.getMethod((String) name[0], Object.class, Object.class);
            ReflectionCache.methodCache.put(-1120373048, method);
          }
          // advances the decoder state
          ((Method) method).invoke(null, args);
        } catch (Throwable e) {
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
      }
      // The four mask chars at the front are left out of the result.
      result[0] = new String(chars, 4, chars.length - 4);
    } catch (Throwable undeclared) {
      // This lets any checked Throwable leave a method that declares none.
      throw rethrow(undeclared);
    }
  }

  /**
   * Quickly fades in the view.
   *
   * @param view view to fade in.
   */
  public static void fadeIn(View view) {
    // The fade starts at 0.1 rather than 0 and lasts 400 ms. A view that is already fully visible
    // first jumps to 0.1.
    ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0.1f, 1f);
    alpha.setDuration(400);
    alpha.start();
  }

  public static void bindImagePost(final String url, View root, final ImageView imageView, final boolean fullscreen,
                                   final String aspectRatio, final String feedId, final double sheet) {
    // The old drawable and listener are cleared so that neither remains while the new image is
    // loading.
    imageView.setImageDrawable(null);
    imageView.setOnClickListener(null);
    imageView.getResources();
    imageView.setContentDescription("image post");

    // The post is hidden only when both url and aspectRatio are empty. An aspect ratio alone still
    // shows the post and starts a load.
    if (TextUtils.isEmpty(url) && TextUtils.isEmpty(aspectRatio)) {
      root.setVisibility(View.GONE);
    } else {
      root.setVisibility(View.VISIBLE);
      ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
      // Any non-null aspectRatio gives a fixed ratio of 16:9. The string itself is never used as a
      // ratio.
      if (aspectRatio != null) {
        params.dimensionRatio = "16:9";
      } else {
        params.dimensionRatio = String.format("", Math.max(1.0, sheet));
      }
      imageView.setLayoutParams(params);
      ImageLoader.loadImage(url, imageView, new ImageLoader.LoadingListener() {
        @Override
        public void onLoadingComplete(Drawable drawable) {
          // The ratio is recomputed only when aspectRatio is null and sheet is exactly 1.0. A
          // taller-than-wide image is shown square.
          if (aspectRatio == null && drawable != null && 1.0 == sheet) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
            if (drawable.getIntrinsicHeight() > drawable.getIntrinsicWidth()) {
              params.dimensionRatio = "1:1";
            } else {
              params.dimensionRatio = String.format("", drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            imageView.setLayoutParams(params);
          }
          // The loaded drawable is converted into a bitmap before it is shown.
          imageView.setImageBitmap(BitmapUtils.drawableToBitmap(drawable));
          // initialize image click listener
          imageView.setOnClickListener(v -> {
            // The click does nothing when the view is not hosted in a PrireRoActivity.
            PrireRoActivity activity = ViewExtensionsKt.findActivityOf(v);
            if (activity != null) {
              if (fullscreen) {
                openPlayer(activity, feedId, aspectRatio);
              } else {
                openFullscreenImage(v, url);
              }
            }
          });
        }

        @Override
        public void onLoadingFailed(Exception e) {
          // Failures are only reported, and the image view stays empty.
          if (e != null) {
            ErrorReporter.report(e);
          }
        }
      });
    }
  }

  public static void openFullscreenImage(View view, String url) {
    Navigation.findNavController(view)
        .navigate(R.id.to_fragment_fullscreen_image, FullscreenImageFragment.fullscreenArgs(url), null);
  }

  /**
   * Unpacks args[0], args[1] and args[2] as activity, feedId and url, then delegates. It always
   * returns null.
   */
  public static Object openPlayer(Object[] args, int check, int checkComplement, int time) {
    openPlayer((PrireRoActivity) args[0], (String) args[1], (String) args[2]);
    return null;
  }

  public static void openPlayer(PrireRoActivity activity, String feedId, String url) {
    // Picture-in-picture activities are registered before the player screen is navigated to.
    PictureInPictureManager.getInstance().register(PictureInPictureActivities.values());
    activity.navigator.navigate(R.id.to_fragment_player, PlayerFragment.playerArgs(url, feedId, true), null);
  }

  // Builds a method name from the name table and stores it in result[0].
  private static void decodeMethodName(short position, int length, short value, Object[] result) {
    byte[] table = NAME_TABLE;
    int current = value * 3 + 116;
    int size = length * 3;
    int index = position + 4;
    byte[] out = new byte[1 - size];
    int last = 0 - size;
    int written = -1;
    if (table == null) {
      current += last;
    }
    while (true) {
      index++;
      written++;
      out[written] = (byte) current;
      if (written == last) {
        result[0] = new String(out, 0);
        return;
      }
      current += table[index];
    }
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Keeps URLSpan's link colour but drops the underline. A click opens a custom tab destination
   * through navigation.
   */
  static class URLSpanNoUnderline extends URLSpan {

    public URLSpanNoUnderline(String url) {
      super(url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
      // super turns underline on, so it has to be switched off afterwards.
      super.updateDrawState(ds);
      ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
      // Open the link in a custom tab.
      final String url = getURL();
      Navigation.findNavController(widget).navigate(R.id.to_custom_tab, UriNavigation.createUriBundle(url), null);
    }
  }

  static final class ClickMovementMethod extends BaseMovementMethod {

    static ClickMovementMethod instance;

    @Override
    public void initialize(TextView widget, Spannable text) {
      // Clears any selection when the text is attached.
      Selection.removeSelection(text);
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
      int action = event.getActionMasked();
      // Only presses and releases are handled. Move and cancel events fall through and return
      // false.
      if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        // The touch point becomes layout coordinates by subtracting padding and adding scroll. For
        // example, x 50 with left padding 16 and scrollX 0 gives 34.
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        // A zero-length range at the offset finds the spans that cover that character.
        ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
        if (link.length > 0) {
          // A press selects the span's range as a highlight, and a release fires the first span's
          // click. Either one consumes the event.
          if (action == MotionEvent.ACTION_UP) {
            link[0].onClick(widget);
          } else {
            Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
          }
          return true;
        } else {
          // A touch outside every link clears the highlight and leaves the event unconsumed.
          Selection.removeSelection(buffer);
        }
      }
      return false;
    }

    @Override
    public boolean canSelectArbitrarily() {
      return false;
    }
  }
}
