package o;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

public class PagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {

  private ViewPager viewPager;

  private boolean needsRedraw = false;
  private Point center = new Point();
  private Point initialTouch = new Point();

  public PagerContainer(Context context) {
    super(context);
    setClipChildren(false);
  }

  public PagerContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
    setClipChildren(false);
  }

  public PagerContainer(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setClipChildren(false);
  }

  @Override
  protected void onFinishInflate() {
    try {
      viewPager = (ViewPager) getChildAt(0);
      viewPager.setOnPageChangeListener(this);
    } catch (Exception e) {
      throw new IllegalStateException("The root child of PagerContainer must be a ViewPager");
    }
  }

  public void setViewPager(ViewPager viewPager){
    this.viewPager = viewPager;
  }

  @Override protected void onSizeChanged(int width, int height, int oldw, int oldh) {
    center.x = width / 2;
    center.y = height / 2;
  }

  @Override public boolean onTouchEvent(MotionEvent ev) {
    //We capture any touches not already handled by the ViewPager
    // to implement scrolling from a touch outside the pager bounds.
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      initialTouch.x = (int) ev.getX();
      initialTouch.y = (int) ev.getY();
    }

    ev.offsetLocation(center.x - initialTouch.x, center.y - initialTouch.y);

    return viewPager.dispatchTouchEvent(ev);
  }

  @Override public void onPageSelected(int position) {
  }

  @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    //Force the container to redraw on scrolling.
    if (needsRedraw) invalidate();
  }

  @Override public void onPageScrollStateChanged(int state) {
    //Only redraw during a scroll. This check prevents invalidating at times when no redraw is
    // required
    needsRedraw = (state != ViewPager.SCROLL_STATE_IDLE);
  }
}
