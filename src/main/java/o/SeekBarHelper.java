/*
 * Adds tick-mark support to a SeekBar on top of ProgressBarHelper: it reads the thumb, tick
 * drawable and tick tint from AppCompatSeekBar attributes, keeps the tick drawable tinted, in the
 * right state and attached to the bar, and draws one tick per step across the track. The owning
 * SeekBar must forward its state changes, jumpToCurrentState and drawing to the matching methods
 * here. Tint values live in fields with presence flags, and applyTickMarkTint reapplies them
 * whenever the drawable or the tint changes.
 */
package o;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.R;

class SeekBarHelper extends ProgressBarHelper {
   private final SeekBar seekBar;
   private ColorStateList tickMarkTintList = null;
   private PorterDuff.Mode tickMarkTintMode = null;
   /**
    * Flags record that the tint attribute was present, so a tint list read as null still counts as
    * set and is applied.
    */
   private boolean hasTickMarkTint = false;
   private boolean hasTickMarkTintMode = false;
   private Drawable tickMark;

   SeekBarHelper(SeekBar seekBar) {
      super(seekBar);
      this.seekBar = seekBar;
   }

   @Override
   void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
      // The base class reads its own progress attributes first; the seek-bar attributes come
      // after.
      super.loadFromAttributes(attrs, defStyleAttr);
      Context context = this.seekBar.getContext();
      int[] styleable2 = R.styleable.AppCompatSeekBar;
      StyledAttributes attributes = new StyledAttributes(
         context, context.obtainStyledAttributes(attrs, styleable2, defStyleAttr, 0)
      );
      SeekBar seekBar = this.seekBar;
      // Saves the resolved attributes on the view; this needs the typed array, so it runs before
      // recycle.
      ViewSupport.saveAttributeDataForStyleable(seekBar, seekBar.getContext(), R.styleable.AppCompatSeekBar, attrs, attributes.typedArray, defStyleAttr, 0);
      Drawable drawableIfKnown = attributes.getDrawableIfKnown(R.styleable.AppCompatSeekBar_android_thumb);
      if (drawableIfKnown != null) {
         this.seekBar.setThumb(drawableIfKnown);
      }

      // setTickMark runs before the tint fields are read, so it tints with earlier values; the
      // applyTickMarkTint call at the end applies the values read here.
      this.setTickMark(attributes.getDrawable(R.styleable.AppCompatSeekBar_tickMark));
      if (attributes.typedArray.hasValue(R.styleable.AppCompatSeekBar_tickMarkTintMode)) {
         this.tickMarkTintMode = DrawableUtils.parseTintMode(
            attributes.typedArray.getInt(R.styleable.AppCompatSeekBar_tickMarkTintMode, -1), this.tickMarkTintMode
         );
         this.hasTickMarkTintMode = true;
      }

      if (attributes.typedArray.hasValue(R.styleable.AppCompatSeekBar_tickMarkTint)) {
         this.tickMarkTintList = attributes.getColorStateList(R.styleable.AppCompatSeekBar_tickMarkTint);
         this.hasTickMarkTint = true;
      }

      // The typed array must not be read after recycle, so every attribute is taken out above.
      attributes.typedArray.recycle();
      this.applyTickMarkTint();
   }

   void setTickMark(Drawable tickMark) {
      // Detaching the old drawable's callback stops it from invalidating this bar after it is
      // replaced.
      if (this.tickMark != null) {
         this.tickMark.setCallback(null);
      }

      this.tickMark = tickMark;
      if (tickMark != null) {
         tickMark.setCallback(this.seekBar);
         // Matches the bar's layout direction so right-to-left layouts mirror the drawable
         // correctly.
         DrawableSupport.setLayoutDirection(tickMark, ViewSupport.getLayoutDirection(this.seekBar));
         if (tickMark.isStateful()) {
            tickMark.setState(this.seekBar.getDrawableState());
         }

         this.applyTickMarkTint();
      }

      this.seekBar.invalidate();
   }

   private void applyTickMarkTint() {
      if (this.tickMark != null) {
         if (this.hasTickMarkTint || this.hasTickMarkTintMode) {
            // mutate keeps the tint from reaching other drawables that share the same constant
            // state; the field is replaced, so later calls work on the wrapped drawable.
            this.tickMark = DrawableSupport.wrap(this.tickMark.mutate());
            if (this.hasTickMarkTint) {
               DrawableSupport.setTintList(this.tickMark, this.tickMarkTintList);
            }

            if (this.hasTickMarkTintMode) {
               DrawableSupport.setTintMode(this.tickMark, this.tickMarkTintMode);
            }

            // The wrapped drawable gets the bar's current state, so state-based tint colours show
            // right away.
            if (this.tickMark.isStateful()) {
               this.tickMark.setState(this.seekBar.getDrawableState());
            }
         }
      }
   }

   void jumpToCurrentState() {
      if (this.tickMark != null) {
         this.tickMark.jumpToCurrentState();
      }
   }

   void drawableStateChanged() {
      Drawable tickMark = this.tickMark;
      // setState returns true only when the drawable's look changed, so the bar is redrawn only
      // then.
      if (tickMark != null && tickMark.isStateful() && tickMark.setState(this.seekBar.getDrawableState())) {
         this.seekBar.invalidateDrawable(tickMark);
      }
   }

   void drawTickMarks(Canvas canvas) {
      if (this.tickMark != null) {
         int max = this.seekBar.getMax();
         // With max 0 or 1 no ticks are drawn, since there would be at most the two ends of the
         // track.
         if (max > 1) {
            int intrinsicWidth = this.tickMark.getIntrinsicWidth();
            int intrinsicHeight = this.tickMark.getIntrinsicHeight();
            // A negative intrinsic size means the drawable has none, so a 2x2 pixel box is used;
            // otherwise bounds are centred on the origin.
            int halfWidth = intrinsicWidth >= 0 ? intrinsicWidth / 2 : 1;
            int halfHeight = intrinsicHeight >= 0 ? intrinsicHeight / 2 : 1;
            this.tickMark.setBounds(-halfWidth, -halfHeight, halfWidth, halfHeight);
            // Usable track width over max steps: width 200 with paddings 10 and 10 and max 4 gives
            // 45, putting ticks at x 10, 55, 100, 145 and 190.
            float spacing = (float)(this.seekBar.getWidth() - this.seekBar.getPaddingLeft() - this.seekBar.getPaddingRight()) / max;
            // Saving the canvas and restoring to that count keeps the translations below from
            // affecting later drawing.
            int saveCount = canvas.save();
            // Moves the origin to the start of the track at mid-height, where the centred bounds
            // place each tick.
            canvas.translate((float)this.seekBar.getPaddingLeft(), (float)(this.seekBar.getHeight() / 2));

            // One tick mark per step, including both ends of the track.
            for(int i = 0; i <= max; ++i) {
               this.tickMark.draw(canvas);
               canvas.translate(spacing, 0.0F);
            }

            canvas.restoreToCount(saveCount);
         }
      }
   }
}
