/*
 * Dialog click listener that ignores which button was pressed and hands its stored activity to
 * Protocol.handleDialogClick.
 */
package o;

import android.content.DialogInterface;

import com.prirero.android.PrireRoActivity;

public final class DialogClickListener  implements DialogInterface.OnClickListener  {
  private PrireRoActivity activity;

  @Override
  public final void onClick(DialogInterface dialogInterface,  int which) {
    Protocol.handleDialogClick(this.activity);
  }

  public DialogClickListener(PrireRoActivity activity) {
    this.activity = activity;
  }
}
