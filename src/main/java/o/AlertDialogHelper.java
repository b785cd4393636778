/*
 * Keeps the most recently shown dialog in the public dialog field. showProgress inflates a layout
 * with an image and a label, sets the label text, fills the image with a started ProgressDrawable
 * colored with the theme's colorPrimary, and shows the dialog non-cancelable. showMessage first
 * dismisses a dialog that is still showing, then shows a cancelable message with an OK button.
 * Both methods store their new dialog in dialog.
 */
package o;

import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pspdfkit.R;

public final class AlertDialogHelper {
    public DialogWrapper dialog;

    /**
     * Static helper that only forwards to dismiss on the given dialog and reads no state of this
     * class.
     */
    static void dismissDialog(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }

    public void showProgress(@NonNull Context context, int messageId) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // The throwaway LinearLayout is passed only so the inflater can build layout params for
        // the root. With attachToRoot false, the view stays detached until setView hands it to the
        // dialog.
        final ViewGroup content = (ViewGroup) inflater.inflate(R.layout.pspdf__document_editor_alert_dialog,
                new LinearLayout(context), false);

        final ImageView progressImage = (ImageView) content.findViewById(R.id.pspdf__alert_dialog_img);
        final TextView label = (TextView) content.findViewById(R.id.pspdf__alert_dialog_label);
        label.setText(messageId);

        final ProgressDrawable rotation = new ProgressDrawable(context, progressImage);
        rotation.state.strokeWidthPercent = -1;
        rotation.setAlpha(255);
        // Resolve the theme's primary color as the only progress color
        final int colorPrimary = androidx.appcompat.R.attr.colorPrimary;
        final int[] colors = new int[1];
        final TypedValue value = new TypedValue();
        // With resolveRefs true, an attribute that points to another resource is followed to its
        // final value, so value.data can be copied straight into the color array.
        context.getTheme().resolveAttribute(colorPrimary, value, true);
        colors[0] = value.data;
        final ProgressDrawable.State state = rotation.state;
        state.colors = colors;
        state.startAngle = 0;
        rotation.state.startAngle = 0;
        progressImage.setImageDrawable(rotation);
        rotation.start();

        // Being non-cancelable, back presses and outside taps do not close it, so it stays up
        // until code dismisses it.
        DialogWrapper newDialog = new DialogWrapper.Builder(context).setView(content).setCancelable(false).create();
        newDialog.show();
        dialog = newDialog;
    }

    public void showMessage(@NonNull Context context, int stringId) {
        // The isShowing check skips dialogs that were already dismissed or never shown, such as a
        // null field before the first call.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The single positive button gets its label from the ok string resource and uses an
        // OkClickListener.
        DialogWrapper newDialog = new DialogWrapper.Builder(context).setMessage(stringId).setPositiveButton(com.pspdfkit.internal.ye.a(context, R.string.pspdf__ok, null), new OkClickListener()).setCancelable(true).create();
        newDialog.show();
        dialog = newDialog;
    }

}
