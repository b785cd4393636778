/*
 * Builds a snackbar-style transient bar. make walks up from the given view to a host container,
 * inflates one of two message layouts depending on whether the theme defines both snackbar styles,
 * sets the text and applies the duration. When the duration is read back, it is passed through the
 * system accessibility service on API 29 and later, and the indefinite value -2 is returned
 * unchanged. ContentLayout is a measuring helper that stretches match_parent children to its inner
 * width.
 */
package app;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.R;
import com.google.android.material.snackbar.BaseTransientBottomBar;

public class SnackbarCompat extends BaseTransientBottomBar<SnackbarCompat> {
   /**
    * The order of these attributes matters, because make reads index 0 as the button style and
    * index 1 as the text-view style.
    */
   private static final int[] SNACKBAR_STYLE_ATTRS;
   private boolean scheduled;
   /**
    * Taken from the parent's context in the constructor; it is used only for the API 29+ timeout
    * adjustment.
    */
   private final AccessibilityManager accessibilityManager;

   @Override
   public final void ProtoBufTypeBuilder() {
      super.ProtoBufTypeBuilder();
   }

   @Override
   public final void findIgnoreUnknownProperties() {
      super.findIgnoreUnknownProperties();
   }

   /**
    * Takes the base duration and, on API 29 and later, lets the user's accessibility settings
    * lengthen it. Earlier versions return it unchanged, because getRecommendedTimeoutMillis does
    * not exist there.
    */
   @Override
   public final int native_onBookmarkMouseUpEvent() {
      int timeout = super.native_onBookmarkMouseUpEvent();
      // -2 stands for an indefinite duration
      if (timeout == -2) {
         return -2;
      } else {
         // 3 = FLAG_CONTENT_ICONS | FLAG_CONTENT_TEXT
         return Build.VERSION.SDK_INT >= 29 ? this.accessibilityManager.getRecommendedTimeoutMillis(timeout, 3) : timeout;
      }
   }

   static {
      int buttonStyle = R.attr.snackbarButtonStyle;
      SNACKBAR_STYLE_ATTRS = new int[]{buttonStyle, R.attr.snackbarTextViewStyle};
   }

   /**
    * Private, so instances come only from make, which passes the inflated content as both the
    * content view and the callback.
    */
   private SnackbarCompat(Context context, ViewGroup parent, View content, SnackbarContentCallback callback) {
      super(context, parent, content, callback);
      this.accessibilityManager = (AccessibilityManager)parent.getContext().getSystemService("accessibility");
   }

   public static SnackbarCompat make(View view, CharSequence text, int duration) {
      ViewGroup parent = null;
      // walk up to a CoordinatorLayout or the window content frame, else the outermost FrameLayout
      while (view != null) {
         if (view instanceof CoordinatorLayout) {
            parent = (ViewGroup)view;
            break;
         }

         if (view instanceof FrameLayout) {
            if (view.getId() == android.R.id.content) {
               parent = (ViewGroup)view;
               break;
            }

            // The walk continues after a plain FrameLayout, so the outermost one wins. For
            // example, FrameLayout A inside FrameLayout B, with no CoordinatorLayout and no
            // content id, ends with B.
            parent = (ViewGroup)view;
         }

         ViewParent viewParent = view.getParent();
         if (viewParent instanceof View) {
            view = (View)viewParent;
         } else {
            view = null;
         }
      }

      // Reached when there is no CoordinatorLayout or FrameLayout on the ancestor chain, including
      // when the given view is null.
      if (parent == null) {
         throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
      } else {
         Context context = parent.getContext();
         LayoutInflater inflater = LayoutInflater.from(context);
         TypedArray attributes = context.obtainStyledAttributes(SNACKBAR_STYLE_ATTRS);
         int buttonStyle = attributes.getResourceId(0, -1);
         int textViewStyle = attributes.getResourceId(1, -1);
         attributes.recycle();
         SnackbarMessageLayout content;
         // The mtrl layout is used only when the theme resolves both styles; if either is missing,
         // getResourceId returns -1 and the design layout is chosen.
         if (buttonStyle != -1 && textViewStyle != -1) {
            // parent supplies the layout params, but attachToRoot is false, so the content is not
            // added to the parent here.
            content = (SnackbarMessageLayout)inflater.inflate(R.layout.mtrl_layout_snackbar_include, parent, false);
         } else {
            content = (SnackbarMessageLayout)inflater.inflate(R.layout.design_layout_snackbar_include, parent, false);
         }

         SnackbarCompat snackbar = new SnackbarCompat(context, parent, content, content);
         ((SnackbarMessageLayout)snackbar.setCurrentDocument.getChildAt(0)).messageView.setText(text);
         snackbar.native_onBookmarkMouseUpEvent(duration);
         return snackbar;
      }
   }

   /**
    * After the normal measure pass, re-measures each match_parent child to exactly the inner
    * width, keeping the child's measured height.
    */
   public static final class ContentLayout extends setIconSize {
      public ContentLayout(Context context) {
         super(context);
      }

      public ContentLayout(Context context, AttributeSet attrs) {
         super(context, attrs);
      }

      @Override
      protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
         super.onMeasure(widthMeasureSpec, heightMeasureSpec);
         int childCount = this.getChildCount();
         int measuredWidth = this.getMeasuredWidth();
         int paddingLeft = this.getPaddingLeft();
         int paddingRight = this.getPaddingRight();

         // re-measure match_parent children to the exact inner width
         for(int index = 0; index < childCount; ++index) {
            View child = this.getChildAt(index);
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT; children with any other width keep their
            // first measurement.
            if (child.getLayoutParams().width == -1) {
               // 1073741824 is MeasureSpec.EXACTLY. For example, a measured width of 400 with 16
               // padding on each side forces such a child to exactly 368.
               child.measure(MeasureSpec.makeMeasureSpec(measuredWidth - paddingLeft - paddingRight, 1073741824), MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), 1073741824));
            }
         }

      }
   }
}
