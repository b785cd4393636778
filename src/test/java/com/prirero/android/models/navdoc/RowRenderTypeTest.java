/*
 * Each row type goes through the chain a list uses. RowRenderType.fromString picks the type, and
 * its row info calculator renders the document's mustache templates against a RenderValues into a
 * BaseRowInfo. Its RowInflater then inflates the row view, makes a view holder and binds the info
 * to it. render() builds a fresh RenderableNavDoc on each call, so no templates carry over from
 * one call to the next. The recycling test instead binds one holder twice. Assertions read the
 * bound TextViews and the visibility of the status icons.
 */
package com.prirero.android.models.navdoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirero.android.R;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.utils.RenderValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import o.RowInflater;

/**
 * A row type renders its row info from the document's templates and binds it into its layout, as
 * the sessions list and the message lists do.
 */
@RunWith(RobolectricTestRunner.class)
public class RowRenderTypeTest {

    /**
     * Runs the whole chain once and returns the bound row for lookups by id. The values are
     * wrapped in a new RenderValues instance built from the given map, and bindViewHolder is
     * called before bindRow with the same info.
     */
    private View render(String rowType, Map<String, String> templates, Map<String, Object> values) {
        RenderableNavDoc doc = new RenderableNavDoc();
        // Each key names a slot of the row (title, tag, start...), and its value is a mustache
        // string rendered against the values map.
        doc.getMustacheTemplates().putAll(templates);
        RowRenderType type = RowRenderType.fromString(rowType);
        // preCalculateRow renders the info before any view exists; the explicit type argument
        // fixes the calculator's generic result type.
        BaseRowInfo info = type.<BaseRowInfo>getRowInfoCalculator(doc).preCalculateRow(new RenderValues(values));
        RowInflater inflater = type.getInflater(doc);
        View row = inflater.inflateRowView(new FrameLayout(RuntimeEnvironment.getApplication()));
        RowInflater.ViewHolder holder = inflater.createViewHolder(row);
        inflater.bindViewHolder(holder, info);
        inflater.bindRow(holder, info);
        return row;
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and a NullPointerException if the
     * layout lacks it.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void sessionRowsShowTheirTitleTagAndRegistration() {
        Map<String, String> templates = new HashMap<>();
        templates.put("title", "{{name}}");
        templates.put("tag", "{{track}}");
        templates.put("registered", "{{registered}}");
        templates.put("start", "{{from}}");
        templates.put("end", "{{to}}");
        Map<String, Object> values = new HashMap<>();
        values.put("name", "Keynote");
        values.put("track", "Main hall");
        // After rendering, "registered" is the text "true", which the first layout shows as the
        // visible orange check.
        values.put("registered", "true");
        values.put("from", "09:00");
        values.put("to", "10:00");

        View regular = render("regularsessionrow_nav", templates, values);
        assertEquals("Keynote", text(regular, R.id.title));
        assertEquals("Main hall", text(regular, R.id.tag));
        assertEquals(View.VISIBLE, regular.findViewById(R.id.image_orange_check).getVisibility());

        // Same templates and values in the second layout: it also shows start and end, and its
        // checkmark is GONE under the same registered value.
        View regular2 = render("regularsession2row_nav", templates, values);
        assertEquals("Keynote", text(regular2, R.id.title));
        assertEquals("09:00", text(regular2, R.id.start));
        assertEquals("10:00", text(regular2, R.id.end));
        assertEquals("Main hall", text(regular2, R.id.tag));
        assertEquals(View.GONE, regular2.findViewById(R.id.checkmark).getVisibility());
    }

    @Test
    public void aRecycledSessionRowShowsTheTagThatItsNextRowHas() {
        // One holder is bound twice. First there is no track, so {{track}} renders empty; then a
        // track is added. Any visibility the first bind set on the tag must not stay once the tag
        // has text.
        RenderableNavDoc doc = new RenderableNavDoc();
        doc.getMustacheTemplates().put("title", "{{name}}");
        doc.getMustacheTemplates().put("tag", "{{track}}");
        RowRenderType type = RowRenderType.fromString("regularsession2row_nav");
        RowInflater inflater = type.getInflater(doc);
        RowInflater.ViewHolder holder = inflater.createViewHolder(inflater.inflateRowView(new FrameLayout(RuntimeEnvironment.getApplication())));
        Map<String, Object> values = new HashMap<>();
        values.put("name", "Keynote");
        // The map has no "track" yet, and a missing mustache key renders as empty text.
        inflater.bindViewHolder(holder, type.<BaseRowInfo>getRowInfoCalculator(doc).preCalculateRow(new RenderValues(values)));
        // The same map is changed in place, and the second preCalculateRow reads the new key.
        values.put("track", "Main hall");
        inflater.bindViewHolder(holder, type.<BaseRowInfo>getRowInfoCalculator(doc).preCalculateRow(new RenderValues(values)));

        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.tag).getVisibility());
        assertEquals("Main hall", text(holder.itemView, R.id.tag));
    }

    @Test
    public void messageRowsShowBodyTimeAndAnUnreadDot() {
        Map<String, String> templates = new HashMap<>();
        templates.put("title", "{{from}}");
        templates.put("body", "{{text}}");
        templates.put("time", "{{at}}");
        templates.put("status", "{{state}}");
        Map<String, Object> values = new HashMap<>();
        values.put("from", "Ada");
        values.put("text", "See you at the keynote");
        values.put("at", "09:12");
        // "delivered" must show the unread orb with a drawable; "read" below must hide it.
        values.put("state", "delivered");

        View row = render("conversationmessage_row", templates, values);

        assertEquals("Ada", text(row, R.id.title));
        assertEquals("See you at the keynote", text(row, R.id.body));
        assertEquals("09:12", text(row, R.id.time));
        ImageView orb = row.findViewById(R.id.image_orb);
        assertEquals(View.VISIBLE, orb.getVisibility());
        assertNotNull(orb.getDrawable());

        // render() inflates a new row, so this checks the read state on its own, not a rebind of
        // the row above.
        values.put("state", "read");
        assertEquals(View.GONE, render("conversationmessage_row", templates, values).findViewById(R.id.image_orb).getVisibility());
    }

    @Test
    public void mailRowsThatHideImagesBindWithoutASenderImage() {
        Map<String, String> templates = new HashMap<>();
        templates.put("title", "{{from}}");
        // hide_img is a template whose rendered text is "true". The test passes if binding works
        // without any image template and the title still shows.
        templates.put("hide_img", "true");
        Map<String, Object> values = new HashMap<>();
        values.put("from", "Ada");

        assertEquals("Ada", text(render("mailmessagerow_nav", templates, values), R.id.title));
    }
}
