package o;

import com.prirero.android.models.navdoc.RenderableNavDoc;
import com.prirero.android.models.navdoc.RowRenderType;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.utils.RenderValues;
import com.prirero.android.utils.image.ScaleMode;

import common.TemplateRenderer;

import java.util.Objects;

/**
 * Renders a row's texts from its nav doc's mustache templates ("title", "subtitle", "badge",
 * "img", "placeholder_img", "img_scale_mode", "background_img") over the row's values, as
 * SessionCheckInRowInflater reads them; the row keeps those values as rawData. Subclasses fill the
 * fields of their own row info.
 */
public class DefaultRowInfoCalculator<I extends BaseRowInfo> implements RowInfoCalculator<I> {

    protected RenderableNavDoc navDoc;
    protected RowRenderType rowRenderType;

    @Override
    public void init(RenderableNavDoc doc, RowRenderType rowRenderType) {
        this.navDoc = doc;
        this.rowRenderType = rowRenderType;
    }

    @Override
    public I preCalculateRow(RenderValues renderValues) {
        I info = newRowInfo();
        info.rawData = renderValues;
        // BaseRowInflater binds the title and subtitle as texts that are never null.
        info.title = Objects.toString(render("title", renderValues), "");
        info.subtitle = Objects.toString(render("subtitle", renderValues), "");
        info.badge = render("badge", renderValues);
        info.img = render("img", renderValues);
        info.placeHolder = render("placeholder_img", renderValues);
        info.imageScaleMode = ScaleMode.fromString(render("img_scale_mode", renderValues));
        info.backgroundImage = render("background_img", renderValues);
        fill(info, renderValues);
        return info;
    }

    @SuppressWarnings("unchecked")
    protected I newRowInfo() {
        return (I) new BaseRowInfo();
    }

    /** Fills the fields that the subclass's row info adds. */
    protected void fill(I info, RenderValues renderValues) {
    }

    /** The template under this key rendered over the values; null without a template. */
    protected final String render(String key, RenderValues renderValues) {
        return navDoc == null ? null : TemplateRenderer.render(navDoc.getMustacheTemplate(key), renderValues);
    }
}
