/*
 * Binds message data into list rows: createViewHolder looks up the row's child views once, then
 * bindRow and bindStyles fill text, visibility and colours, and bindImage loads the sender image
 * or shows an initials background. The row methods first call the superclass versions and then
 * treat any view that is missing from the layout as optional. Each method casts its row info to
 * MessageRowInfo and its holder to ViewHolder, so callers must pass those types.
 */
package o;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ImageLoader;
import app.ImageSignatureConfig;

import com.prirero.android.helpers.CouchTyper;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.MessageRowInfo;

import java.util.Objects;

import common.PlaceholderDrawables;

public final  class MessageRowBinder extends BaseRowInflater<BaseRowInflater.RowViewHolder, BaseRowInfo> {

    @Override
    public final void bindImage(String resourceHandle, final ImageView imageView, BaseRowInfo rowInfo, final String sender) {
        // The cast happens before the null check, so a row info of another type fails even when
        // there is no image view.
        final MessageRowInfo messageInfo = (MessageRowInfo) rowInfo;
        if (imageView == null) {
            return;
        }
        boolean senderHasUrl = !TextUtils.isEmpty(resourceHandle);
        boolean senderHasIdEnrolled = !TextUtils.isEmpty(sender);
        // With neither a resource handle nor a sender, there is nothing to load or to resolve a
        // fallback from.
        boolean emptySenderId = !senderHasUrl && !senderHasIdEnrolled;
        // no image to load, clear image
        if (emptySenderId) {
            imageView.setImageBitmap(null);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        // views tagged with no_placeholder show no image
        boolean noPlaceHolderEnrolled = imageView.getTag(com.prirero.android.R.id.no_placeholder) != null;
        if (noPlaceHolderEnrolled) {
            imageView.setImageBitmap(null);
            return;
        }
        // Fallback URL used if loading fails: resolved from the sender, or from the no-photo asset
        // when there is no sender.
        final String skipPhoto = TextUtils.isEmpty(sender) ? ImageLoader.resolveUrl("icon.nophoto/file.png", ImageSignatureConfig.currentSignature(), false)
                : ImageLoader.resolveUrl(sender, ImageSignatureConfig.currentSignature(), false);
        // When this flag is on, failed or missing images are replaced by an initials background
        // instead of a fallback URL.
        final boolean resourceIsPhotoWithNoUrl = Injection.eventRepository().shouldShowUserInitials();
        // Loads unless the handle is the no-photo asset while initials are enabled; in that case
        // it drops to the initials background below.
        if (resourceHandle != null && (!resourceHandle.contains("icon.nophoto/file.png") || !resourceIsPhotoWithNoUrl)) {
            ImageLoader.loadImageWithUrlAndListener(resourceHandle, imageView,
                    !resourceIsPhotoWithNoUrl ? skipPhoto : null, true, new ImageLoader.Listener() {
                        @Override
                        public final void onLoadingFailed(Exception e) {
                            // Calls the Listener's own handling first, then adds the initials
                            // background.
                            super.onLoadingFailed(e);
                            if (resourceIsPhotoWithNoUrl) {
                                if (imageView != null && messageInfo != null) {
                                    imageView.setBackground(PlaceholderDrawables.createInitialsDrawable(
                                            StringUtilsKt.getInitials(Objects.toString(messageInfo.sender, ""))
                                    ));
                                }
                            }
                        }
                    });
            return;
        }
        // no image to load, show the generated background instead
        if (imageView != null && messageInfo != null) {
            imageView.setBackground(PlaceholderDrawables.createInitialsDrawable(
                    StringUtilsKt.getInitials(Objects.toString(messageInfo.sender, ""))
            ));
        }
    }

    @Override
    public final void bindStyles(BaseRowInflater.RowViewHolder viewHolder, BaseRowInfo rowInfo) {
        ViewHolder holder = (ViewHolder) viewHolder;
        MessageRowInfo mInfo = (MessageRowInfo) rowInfo;
        super.bindStyles(holder, mInfo);
        if (holder.labelView != null) {
            // Requires the label background to be a GradientDrawable. mutate() gives this view its
            // own drawable state, so setting the colour does not recolour other views that share
            // the same background resource.
            GradientDrawable labelBg = (GradientDrawable) holder.labelView.getBackground().mutate();
            labelBg.setColor(ColorStateList.valueOf(mInfo.backgroundColor));
            holder.labelView.setTextColor(ColorStateList.valueOf(mInfo.textColor));
        }
    }

    @Override
    public final void bindRow(BaseRowInflater.RowViewHolder viewHolder, BaseRowInfo rowInfo) {
        ViewHolder holder = (ViewHolder) viewHolder;
        MessageRowInfo mInfo = (MessageRowInfo) rowInfo;
        super.bindRow(holder, mInfo);
        String body = mInfo.body;
        if (holder.bodyView != null) {
            // INVISIBLE rather than GONE keeps the empty body's space, so row layout does not
            // shift between rows with and without text.
            if (!TextUtils.isEmpty(body)) {
                holder.bodyView.setText(body);
                holder.bodyView.setVisibility(View.VISIBLE);
            } else {
                holder.bodyView.setVisibility(View.INVISIBLE);
            }
        }
        String time = mInfo.time;
        if (holder.timeView != null) {
            if (!TextUtils.isEmpty(time)) {
                holder.timeView.setText(time);
                holder.timeView.setVisibility(View.VISIBLE);
            } else {
                holder.timeView.setVisibility(View.INVISIBLE);
            }
        }
        if (holder.statusView != null) {
            // Any status other than exactly "read", including null, shows the status view.
            if (!"read".equals(mInfo.status)) {
                holder.statusView.setVisibility(View.VISIBLE);
                // A placeholder is set only if the view has no drawable yet, so an image already
                // set is kept.
                if (holder.statusView.getDrawable() == null) {
                    holder.statusView.setImageDrawable(new PlaceholderDrawable());
                }
            } else {
                holder.statusView.setVisibility(View.GONE);
            }
        }
        String label = mInfo.label;
        if (holder.labelView != null) {
            if (!TextUtils.isEmpty(label)) {
                holder.labelView.setText(label);
                // The content description reads the sender then the label.
                holder.labelView.setContentDescription(mInfo.sender + " " + mInfo.label);
                holder.labelView.setVisibility(View.VISIBLE);
            } else {
                holder.labelView.setVisibility(View.INVISIBLE);
            }
        }

        // The flag comes from the nav document's template values; a null result leaves the image
        // as it is, and only true hides it.
        Boolean hideImage = CouchTyper.toBoolean(findNavDoc().getMustacheTemplates().get("hide_img"));
        if (hideImage != null && hideImage && holder.image != null) {
            holder.image.setVisibility(View.GONE);
        }

    }

    @Override
    public final BaseRowInflater.RowViewHolder createViewHolder(View view) {
        // Any of these lookups can return null if the layout lacks that id, which is why the bind
        // methods null-check each view.
        ViewHolder holder = new ViewHolder(view);

        holder.title = view.findViewById(coil.gif.R.id.title);
        holder.subtitle = view.findViewById(com.prirero.android.R.id.subtitle);
        holder.image = view.findViewById(com.prirero.android.R.id.image_sender);
        holder.badge = view.findViewById(com.prirero.android.R.id.badge);
        holder.bodyView = view.findViewById(com.prirero.android.R.id.body);
        holder.timeView = view.findViewById(coil.gif.R.id.time);
        holder.statusView = view.findViewById(com.prirero.android.R.id.image_orb);
        holder.labelView = view.findViewById(com.prirero.android.R.id.label);

        return holder;
    }

    /**
     * Adds the body, label, time and status views to the base holder so they are found once per
     * row view and reused on later binds.
     */
    public static final class ViewHolder extends BaseRowInflater.RowViewHolder {
        TextView bodyView;
        TextView labelView;
        TextView timeView;
        ImageView statusView;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
