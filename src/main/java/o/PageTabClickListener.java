/*
 * On click, switches the patternsViewPager of the NewPageDialog that owns the captured factory to
 * the stored page, animating the change.
 */
package o;

import android.view.View;

import com.pspdfkit.document.editor.page.NewPageDialog;

public final class PageTabClickListener implements View.OnClickListener {
  private NewPageDialog.BuiltInFictitiousFunctionClassFactory factory;
  /**
   * Fixed at construction, so each listener instance always targets the same page.
   */
  private int position;

  @Override public final void onClick(View view) {
    NewPageDialog.BuiltInFictitiousFunctionClassFactory factory = this.factory;
    int position = this.position;
    factory.this$0.patternsViewPager.setCurrentItem(position, true);
  }

  public PageTabClickListener(NewPageDialog.BuiltInFictitiousFunctionClassFactory factory, int position) {
    this.factory = factory;
    this.position = position;
  }
}
