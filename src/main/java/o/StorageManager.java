/*
 * Binds person rows to their views. createViewHolder looks up the title, subtitle, avatar, badge
 * and body views. bindTexts and bindRow run the base binder first, then fill and style the body
 * and subtitle. bindImage loads the row image or a placeholder, and puts a generated initials
 * avatar behind it when the session enables that.
 */
package o;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.helpers.Themer;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.PersonRowInfo;

public final class StorageManager extends RowViewBinder {

    /**
     * Adds only the body view to the base holder. It is filled in createViewHolder and may be null
     * if the layout lacks that id.
     */
    public static final class PersonViewHolder extends RowViewHolder {

        TextView bodyView;

        public PersonViewHolder(View v) {
            super(v);
        }
    }

    @Override
    public final void bindImage(String imageUrl, ImageView imageView, BaseRowInfo baseRowInfo, String placeholderUrl) {
        PersonRowInfo personRowInfo = (PersonRowInfo) baseRowInfo;
        if(imageView != null) {
            // Clears the bitmap when there is neither an image nor a placeholder URL, but binding
            // still continues below.
            if(TextUtils.isEmpty(imageUrl) && TextUtils.isEmpty(placeholderUrl)) {
                imageView.setImageBitmap(null);
            }
            imageView.setVisibility(View.VISIBLE);
            // A view tagged no_placeholder is simply cleared and receives no avatar or load.
            if(imageView.getTag(com.prirero.android.R.id.no_placeholder) != null) {
                imageView.setImageBitmap(null);
            } else {
                // When the session has generated avatars, the initials drawable goes in the
                // background so it stays visible behind any loaded image.
                boolean fallbackFlag = AppSession.current()
                        .hasGeneratedAvatars();
                if(fallbackFlag && imageView != null && personRowInfo != null) {
                    imageView.setBackground(AvatarDrawables.INSTANCE.forInitials(Initials.of(personRowInfo.title)));
                }
                // An empty placeholder falls back to the built-in no-photo icon path.
                String resolvedPlaceholder = TextUtils.isEmpty(placeholderUrl) ? ImageLoader.resolveUrl("icon.nophoto/file.png", AppSession.current(),
                        false) : ImageLoader.resolveUrl(placeholderUrl, AppSession.current(), false);
                // The image loads only when a URL exists and it is not the no-photo icon, unless
                // generated avatars are off. With avatars on, a no-photo URL is skipped so the
                // initials show. With them off, it loads with the resolved placeholder.
                if(imageUrl != null && (!((String) imageUrl).contains("icon.nophoto/file.png") || !fallbackFlag)) {
                    ImageLoader.loadImageWithUrlAndListener(imageUrl, imageView, !fallbackFlag ? resolvedPlaceholder : null, true, new ImageLoader.LoadListener() {

                        @Override
                        public final void onLoadingFailed(Exception e) {
                            super.onLoadingFailed(e);
                        }
                    });
                }
            }
        }
    }

    @Override
    public final void bindRow(RowViewHolder holder, BaseRowInfo rowInfo) {
        RowViewHolder holderB = holder;
        PersonViewHolder holderTyped = (PersonViewHolder) holderB;
        super.bindRow(holderB, (PersonRowInfo) rowInfo);
        JsonNode jsonNode = this.getStyleNode();
        if(holderTyped.bodyView != null) {
            Themer.applyTextStyle("body", holderTyped.bodyView, jsonNode, null);
        }
    }

    @Override
    public final void bindTexts(RowViewHolder holder, BaseRowInfo rowInfo) {
        RowViewHolder holderB = holder;
        PersonViewHolder holderTyped = (PersonViewHolder) holderB;
        PersonRowInfo info = (PersonRowInfo) rowInfo;
        super.bindTexts(holderB, info);
        // The body text comes from the row's position field. An empty value hides the body with
        // GONE so it leaves no blank space.
        CharSequence body = info.position;
        if(holderTyped.bodyView != null) {
            if(!TextUtils.isEmpty(body)) {
                holderTyped.bodyView.setText(body);
                holderTyped.bodyView.setVisibility(View.VISIBLE);
            } else {
                holderTyped.bodyView.setVisibility(View.GONE);
            }
        }

        CharSequence subtitle = info.subtitle;
        if(holderTyped.subtitleView != null) {
            if(!TextUtils.isEmpty(subtitle)) {
                holderTyped.subtitleView.setText(subtitle);
                holderTyped.subtitleView.setVisibility(View.VISIBLE);
            } else {
                holderTyped.subtitleView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final RowViewHolder createViewHolder(View view) {
        PersonViewHolder holder = new PersonViewHolder(view);
        // Each view may come back null if the inflated layout lacks its id. The bind methods
        // null-check the body and subtitle before use.
        holder.titleView = (TextView) view.findViewById(coil.gif.R.id.title);
        holder.subtitleView = (TextView) view.findViewById(com.prirero.android.R.id.subtitle);
        holder.avatarView = (AvatarImageView) view.findViewById(com.pspdfkit.R.id.image);
        holder.badgeView = (TextView) view.findViewById(com.prirero.android.R.id.badge);
        holder.bodyView = (TextView) view.findViewById(com.pspdfkit.R.id.position);
        return holder;
    }
}
