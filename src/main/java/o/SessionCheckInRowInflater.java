package o;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.prirero.android.models.block.SwipeAction;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;
import com.prirero.android.utils.ObjectMapperFactory;
import com.prirero.android.utils.RenderValues;
import com.prirero.android.utils.image.ScaleMode;

import java.util.List;

public class SessionCheckInRowInflater<I extends BaseRowInfo> extends RowInflater {

	@Override
	protected RowInfo createInfoObject() {
		return this.newInfo();
	}

	@Override
	public RowInfo preCalculateRow(RenderValues renderValues) {
		return this.fillInfo(renderValues);
	}

	public I fillInfo(RenderValues renderValues) {
		// Relies on the superclass result being a BaseRowInfo for the cast to hold.
		BaseRowInfo info = (BaseRowInfo)super.preCalculateRow(renderValues);
		info.title = this.renderString(renderValues, "title");
		info.subtitle = this.renderString(renderValues, "subtitle");
		info.badge = this.renderString(renderValues, "badge");
		info.img = this.renderString(renderValues, "img");
		info.placeholderImg = this.renderString(renderValues, "placeholder_img");
		// The scale mode is parsed from its rendered string.
		info.imgScaleMode = ScaleMode.parse(this.renderString(renderValues, "img_scale_mode"));
		info.backgroundImg = this.renderString(renderValues, "background_img");
		// swipe_actions is read raw rather than rendered and converted by Jackson into a typed
		// list. When the key is absent, swipeActions keeps its prior value.
		Object reqEncoded = renderValues.get("swipe_actions");
		if (reqEncoded != null) {
			ObjectMapper om = ObjectMapperFactory.getMapper();
			info.swipeActions = om.convertValue(reqEncoded, new TypeReference<List<SwipeAction>>() {
			});
		}

		// Unchecked cast. The object has to be an I, which holds when newInfo is overridden to
		// match.
		return (I)info;
	}

	protected I newInfo() {
		return (I)(new BaseRowInfo());
	}
}
