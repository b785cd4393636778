/*
 * Maps each row type key found in a nav doc to the layouts, the inflater class and the row-info
 * calculator class that render that row. fromString turns a key into a constant. getInflater and
 * getRowInfoCalculator create a fresh helper on each call and pass it the nav doc and this
 * constant through init. Each constant also keeps a mutable current layout id, which
 * renderCellLayout and renderRowLayout switch between the row and cell layouts. Because enum
 * constants are single shared instances, that switch is seen by every caller holding the same
 * constant until it is switched back.
 */
package com.prirero.android.models.navdoc;

import com.prirero.android.R;
import com.prirero.android.adapters.recyclerviews.ConversationRowInfoCalculator;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;

import app.UnknownRowRenderer;

import common.AppLog;

import java.io.Serializable;

import o.ActivateScanFragment;
import o.ImageCarouselRowInflater;
import o.MessageRowBinder;
import o.NonClickableRow;
import o.SessionRowViewBinder;
import o.SponsorRowBinder;
import o.SyncIndicatorRow;
import o.ConversationMessageRowInfoCalculator;
import o.DefaultRowInfoCalculator;
import o.GenericRowInflater;
import o.PersonRowInfoCalculator;
import o.RowInflater;
import o.RowInfoCalculator;
import o.Session2RowInflater;
import o.Session2RowInfoCalculator;
import o.SessionRowInfoCalculator;
import o.SponsorRowInfoCalculator;
import o.TextRowApiInfoCalculator;

/**
 * Individual row type metadata from sections nav doc
 *
 * @see SessionsNavDoc
 * @see RenderableNavDoc
 * @see RowInfoCalculator
 * @see RowInflater
 */
public enum RowRenderType implements Serializable {

    /**
     * Each entry has its key, the row layout, an optional cell layout, the inflater class and the
     * calculator class, in that order.
     */
    BannerRow( "bannerrow_nav",
               R.layout.row_banner,
               ImageCarouselRowInflater.class,
               DefaultRowInfoCalculator.class ),

    /**
     * The five-argument form adds a cell layout, which renderCellLayout can make the current
     * resource id.
     */
    ConversationMessageRow( "conversationmessage_row",
                            R.layout.row_message,
                            R.layout.cell_message,
                            MessageRowBinder.class,
                            ConversationMessageRowInfoCalculator.class ),

    EmptyRow( "emptyrow_nav",
              R.layout.row_empty,
              GenericRowInflater.class,
              DefaultRowInfoCalculator.class ),

    ImageTextDoubleRow( "imgtxtdblrow_nav",
                        R.layout.row_img_double_text,
                        GenericRowInflater.class,
                        DefaultRowInfoCalculator.class ),

    ImageTextRow( "imgtxtrow_nav",
                  R.layout.row_img_text,
                  GenericRowInflater.class,
                  DefaultRowInfoCalculator.class ),

    FullImageRow( "fullimgrow_nav",
                  R.layout.row_image_full,
                  GenericRowInflater.class,
                  DefaultRowInfoCalculator.class ),

    HeadingRow( "headingrow_nav",
                R.layout.row_heading,
                GenericRowInflater.class,
                DefaultRowInfoCalculator.class),

    /**
     * Has the same layouts and classes as PersonRow, so the keys "personrow_nav" and "person_row"
     * render the same way.
     */
    PersonRowNav( "personrow_nav",
                  R.layout.row_person,
                  R.layout.cell_person,
                  GenericRowInflater.class,
                  PersonRowInfoCalculator.class ),

    PersonRow( "person_row",
               R.layout.row_person,
               R.layout.cell_person,
               GenericRowInflater.class,
               PersonRowInfoCalculator.class ),

    /**
     * Takes row_person as its row layout and has its own cell layout.
     */
    SponsorRow( "sponsor_row",
                R.layout.row_person,
                R.layout.cell_sponsor,
                SponsorRowBinder.class,
                SponsorRowInfoCalculator.class ),

    /**
     * The deprecated session rows share SessionRowViewBinder and SessionRowInfoCalculator; their
     * "2" variants use Session2RowInflater and Session2RowInfoCalculator.
     */
    @Deprecated
    RegularSessionRow( "regularsessionrow_nav",
              R.layout.row_session_regular,
              SessionRowViewBinder.class,
              SessionRowInfoCalculator.class ),

    RegularSession2Row( "regularsession2row_nav",
                        R.layout.row_session_regular2,
                        Session2RowInflater.class,
                        Session2RowInfoCalculator.class),

    /**
     * Has the same binder and calculator as ConversationMessageRow but no cell layout, so its cell
     * id stays 0.
     */
    MailMessageRow( "mailmessagerow_nav",
            R.layout.row_mail_message,
            MessageRowBinder.class,
            ConversationMessageRowInfoCalculator.class ),

    @Deprecated
    MasterSessionRow( "mastersessionrow_nav",
            R.layout.row_session_master,
            SessionRowViewBinder.class,
            SessionRowInfoCalculator.class ),

    MasterSession2Row( "mastersession2row_nav",
                       R.layout.row_session_master2,
                       Session2RowInflater.class,
                       Session2RowInfoCalculator.class),

    SpotManProfileRow( "profilerow_nav",
            R.layout.row_spotman_profile,
            GenericRowInflater.class,
            DefaultRowInfoCalculator.class ),

    SpotManNewProfileRow( "profile_new_row_nav",
            R.layout.row_spotman_new_profile,
            GenericRowInflater.class,
            DefaultRowInfoCalculator.class ),

    SpotManHeaderRow( "spotmanheaderrow_nav",
            R.layout.row_spotman_header,
            GenericRowInflater.class,
            DefaultRowInfoCalculator.class ),

    SpotManItemRow( "spotmanitemrow_nav",
            R.layout.row_spotman_item,
            GenericRowInflater.class,
            DefaultRowInfoCalculator.class ),

    SpotManSectionHeaderRow( "spotmansectionheaderrow_nav",
            R.layout.row_spotman_section_header,
            NonClickableRow.class,
            DefaultRowInfoCalculator.class ),

    TextRow( "txtrow_nav",
             R.layout.row_text,
             GenericRowInflater.class,
             DefaultRowInfoCalculator.class),

    TextRowApi( "text_row",
            R.layout.row_text_api,
            ActivateScanFragment.class,
            TextRowApiInfoCalculator.class),

    /**
     * fromString also returns this constant for any non-null key that matches no entry.
     */
    TextDoubleRow( "txtdblrow_nav",
                  R.layout.row_text_double,
                  GenericRowInflater.class,
                  DefaultRowInfoCalculator.class),

    @Deprecated
    TrackSessionRow( "tracksessionrow_nav",
             R.layout.row_session_track,
             SessionRowViewBinder.class,
             SessionRowInfoCalculator.class),

    TrackSession2Row( "tracksession2row_nav",
                        R.layout.row_session_track2,
                        Session2RowInflater.class,
                        Session2RowInfoCalculator.class),

    SyncRow( "syncrow_nav",
            R.layout.row_sync,
            SyncIndicatorRow.class,
            DefaultRowInfoCalculator.class),

    /**
     * Generic row render type
     */
    Row( "row_nav",
            R.layout.row_img_double_text,
            GenericRowInflater.class,
            DefaultRowInfoCalculator.class ),

    /**
     * With no inflater class, getInflater falls back to UnknownRowRenderer.
     */
    ConversationRow( "conversation_row",
            R.layout.row_conversation,
            null, //no inflater class
            ConversationRowInfoCalculator.class ),

    /**
     * Null type, returned by {@link RowRenderType#fromString(String)} for a null rowType;
     * {@link RowRenderType#TextDoubleRow} is returned if the rowType does not map to one of the types above
     */
    Null( "", 0, null, null);

    /**
     * Log tag for the warnings written when an inflater or calculator cannot be created.
     */
    protected static final String TAG = RowRenderType.class.getSimpleName();

    /**
     * Key compared case-insensitively by fromString, and the value of toString.
     */
    private final String rowType;

    /**
     * rowResourceId and cellResourceId are fixed once built; resourceId is the current one, set to
     * the row layout at first.
     */
    private int rowResourceId;
    private int cellResourceId;
    private int resourceId;

    /**
     * Either class may be null; the two create methods handle null differently.
     */
    private final Class<? extends RowInflater> inflaterClass;
    private final Class <? extends RowInfoCalculator> rowInfoCalculator;

    /**
     * Leaves cellResourceId at 0, so calling renderCellLayout on these types makes getResourceId
     * return 0 until renderRowLayout is called.
     */
    RowRenderType(String rowType, int resourceId, Class<? extends RowInflater> inflaterClass, Class<? extends RowInfoCalculator> rowInfoCalculator) {
        this.rowType = rowType;
        this.resourceId = resourceId;
        this.rowResourceId = resourceId;
        this.inflaterClass = inflaterClass;
        this.rowInfoCalculator = rowInfoCalculator;
    }

    /**
     * The current resource id starts as the row layout, not the cell layout.
     */
    RowRenderType(String rowType, int rowResId, int cellResId, Class<? extends RowInflater> inflaterClass, Class<? extends RowInfoCalculator> rowInfoCalculator) {
        this.rowType = rowType;
        this.resourceId = rowResId;
        this.rowResourceId = rowResId;
        this.cellResourceId = cellResId;
        this.inflaterClass = inflaterClass;
        this.rowInfoCalculator = rowInfoCalculator;
    }

    /**
     * Scans the constants in declaration order and returns the first whose key matches ignoring
     * case; for example "PERSON_ROW" gives PersonRow, "" gives Null because Null's key is the only
     * empty one, and "foo" gives TextDoubleRow.
     */
    public static RowRenderType fromString(final String s) {
        if (s == null) return Null;

        for (RowRenderType type : values()) {

            if (s.equalsIgnoreCase(type.rowType)) {
                return type;
            }
        }

        // TextDoubleRow by default
        return TextDoubleRow;
    }

    /**
     * Returns null when the type has no calculator class, as Null does, or when creating one
     * fails; callers must check for that.
     */
    public <I extends RowInfo> RowInfoCalculator<I> getRowInfoCalculator(RenderableNavDoc navDoc)
    {
        RowInfoCalculator<I> rowInfoCalculator = getRowInfoCalculatorInner();

        if(rowInfoCalculator != null) {
            // init runs only on a created calculator, binding it to the nav doc and this type.
            rowInfoCalculator.init(navDoc, this);
        }

        return rowInfoCalculator;
    }

    /**
     * Never returns null: a missing or failing inflater class yields UnknownRowRenderer, which is
     * still initialised with this type.
     */
    public RowInflater getInflater(RenderableNavDoc navDoc) {
        RowInflater inflater = getInflaterInner();
        // init gets this constant even when the fallback renderer was made.
        inflater.init(navDoc, this);
        return inflater;
    }

    /**
     * Class.newInstance needs an accessible no-argument constructor; any Exception it throws is
     * logged and replaced with UnknownRowRenderer.
     */
    private RowInflater getInflaterInner() {
        try {
            return  inflaterClass != null ? inflaterClass.newInstance(): new UnknownRowRenderer();
        } catch (Exception e) {
            AppLog.warn(TAG, "No inflater could be intantiated!", e);
            return new UnknownRowRenderer();
        }
    }

    private <I extends RowInfo> RowInfoCalculator<I> getRowInfoCalculatorInner() {
        try {
            return rowInfoCalculator == null ? null : rowInfoCalculator.newInstance();
        } catch (Exception e) {
            AppLog.warn(TAG, "No row calculator could be instantiated!", e);
            return null;
        }
    }

    public String getRowType() {
        return this.rowType;
    }

    /**
     * Gives whichever layout the latest renderRowLayout or renderCellLayout call chose, the row
     * layout by default.
     */
    public int getResourceId() {
        return this.resourceId;
    }

    /**
     * Changes the shared constant, so every later getResourceId caller for this type gets the cell
     * layout.
     */
    public void renderCellLayout(){
        this.resourceId = cellResourceId;
    }

    public void renderRowLayout(){
        this.resourceId = rowResourceId;
    }

    /**
     * Returns the nav-doc key rather than the constant name, so PersonRow prints as "person_row";
     * fromString reverses it, valueOf does not.
     */
    @Override
    public String toString() {
        return rowType;
    }
}
