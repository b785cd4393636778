/*
 * Shows a swipeable carousel of pages inside a nav fragment. CarouselPagerAdapter builds each page
 * as a CarouselPageFragment from one map in pageData, whose values fill the nav document's title,
 * caption and image templates. The constructor wires the pager to the adapter and to the circle
 * indicator, then applies the theme, which uses both views. Page changes reported by the indicator
 * go to selectPage. It records the position on the fragment, hides every live page's data and
 * shows the selected page. The adapter's fragments map, filled in getItem and pruned in
 * destroyItem, is the shared record of which pages currently exist.
 */
package o;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.R;
import com.prirero.android.fragments.CarouselNavFragment;
import com.prirero.android.fragments.CarouselPageFragment;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.android.utils.RenderValues;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import common.ErrorReporter;
import common.TemplateRenderer;
import shared.BaseNavView;

public final class CarouselNavDelegate extends BaseNavView<NavDoc,CarouselNavFragment> {
    private NavHeaderHolder navHeader;
    public CarouselPagerAdapter pagerAdapter;

    public CarouselNavDelegate(CarouselNavFragment carouselNavFragment, NavDoc navDoc, View view) {
        super(carouselNavFragment, navDoc,view);
        this.navHeader  = new NavHeaderHolder(view);
        this.pagerAdapter = new CarouselPagerAdapter(carouselNavFragment.getChildFragmentManager());
        // The pager's own view state is not saved; the position is instead recorded on the
        // fragment through selectPage.
        this.navHeader.pager.setSaveEnabled(false);
        // Turning off padding and child clipping lets neighbouring pages show beside the current
        // one.
        this.navHeader.pager.setClipToPadding(false);
        this.navHeader.pager.setAdapter(this.pagerAdapter);
        // This raw pixel margin is replaced by applyTheme, which runs at the end of the
        // constructor and sets 20 dp converted to pixels.
        this.navHeader.pager.setPageMargin(15);
        this.navHeader.pager.setClipChildren(false);
        this.navHeader.indicator.setViewPager(this.navHeader.pager);
        this.navHeader.indicator.setRadius(DeviceUtils.dpToPx(5.0f));
        final CarouselNavDelegate self = this;
        // The listener goes on the indicator, which after setViewPager receives the pager's page
        // changes and passes them on.
        this.navHeader.indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public final void onPageSelected(int position) {
                self.selectPage(position);
            }

            public final void onPageScrollStateChanged(int i) {
            }
        });
        applyTheme();
    }

    public final BaseNavView.ViewHolder getViewHolder() {
        return this.navHeader;
    }

    public final void applyTheme() {
        super.applyTheme();
        JsonNode nav = ThemeHelper.getInstance().getTheme().getNav(this.navDoc);
        applyToolbarBackground();
        Themer.INSTANCE.applyViewBackground("view", getNavView(), nav, null);
        this.navHeader.pager.setPageMargin((int) DeviceUtils.dpToPx(20.0f));
        int screenWidth = DeviceUtils.getScreenWidth(getFragment().getActivity());
        Themer.INSTANCE.applyImageWidth("image_view", this.navHeader.pager, nav, screenWidth);
        Themer.INSTANCE.applyIndicatorStyle("page_control", this.navHeader.indicator, nav);
    }

    public final void selectPage(int i) {
        getFragment().setPosition(i);
        // When reached from onPageSelected the pager is already on i, so this call changes nothing
        // and matters only for direct calls.
        this.navHeader.pager.setCurrentItem(i);
        CarouselPagerAdapter carouselPagerAdapter = (CarouselPagerAdapter) this.navHeader.pager.getAdapter();
        // Each live page is hidden first; an exception from one page is logged and the loop goes
        // on, so one failing page cannot stop the selected page being shown.
        for (Map.Entry<Integer, CarouselPageFragment> value : carouselPagerAdapter.fragments.entrySet()) {
            try {
                value.getValue().hideData();
            } catch (Exception e) {
                ErrorReporter.log(e);
            }
        }
        // The selected page may be missing from the map when its fragment has not been created yet
        // or was destroyed, and then nothing is shown.
        if (carouselPagerAdapter.fragments != null && carouselPagerAdapter.fragments.get(i) != null) {
            carouselPagerAdapter.fragments.get(i).showData();
            // The last page gets the nav header's tap action
            if (i + 1 == carouselPagerAdapter.outer.pagerAdapter.getCount()) {
                // With five pages this runs only for i equal to 4; outer points back to the
                // delegate that built the adapter, so the action gets that delegate's fragment and
                // nav document.
                carouselPagerAdapter.fragments.get(i).addOnTapAction(carouselPagerAdapter.outer.getFragment(), carouselPagerAdapter.outer.navDoc);
            }
        }
    }

    public final class NavHeaderHolder extends BaseNavView.ViewHolder {
        private CarouselNavDelegate outer;
        protected final ViewPager pager;
        private ViewGroup toolbar;
        private ViewGroup buttonContainer;
        protected final CirclePageIndicator indicator;

        public NavHeaderHolder(View view) {
            super(view);
            this.outer = CarouselNavDelegate.this;
            this.pager = (ViewPager) view.findViewById(R.id.pager);
            this.toolbar = (ViewGroup) view.findViewById(R.id.toolbar);
            this.buttonContainer = (ViewGroup) view.findViewById(R.id.button_container);
            this.indicator = (CirclePageIndicator) view.findViewById(R.id.circles_indicator);
        }
    }

    /**
     * pageData starts empty, so getCount is 0 and the pager shows no pages until it is filled.
     */
    public final class CarouselPagerAdapter extends FragmentStatePagerAdapter  {
        CarouselNavDelegate outer;
        public List<Map<String, Object>> pageData = new ArrayList();
        Map<Integer, CarouselPageFragment> fragments = new HashMap();

        public CarouselPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            this.outer = CarouselNavDelegate.this;
        }

        public final Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            // position must be below pageData's size, which getCount reports to the pager.
            Map<String, Object> map = this.pageData.get(position);
            RenderValues renderValues = new RenderValues(map);
            // All five templates render against the same values, so a page's title, captions and
            // image source all read one map.
            bundle.putString("title", TemplateRenderer.render(this.outer.navDoc.getMustacheTemplate("title"), renderValues));
            bundle.putString("caption_top", TemplateRenderer.render(this.outer.navDoc.getMustacheTemplate("caption_top"), renderValues));
            bundle.putString("caption_golden", TemplateRenderer.render(this.outer.navDoc.getMustacheTemplate("caption_golden"), renderValues));
            bundle.putString("caption_bottom", TemplateRenderer.render(this.outer.navDoc.getMustacheTemplate("caption_bottom"), renderValues));
            bundle.putString("img", TemplateRenderer.render(this.outer.navDoc.getMustacheTemplate("img"), renderValues));
            CarouselPageFragment carouselPageFragment = new CarouselPageFragment();
            carouselPageFragment.setArguments(bundle);
            BaseNavView parent = this.outer;
            // Each page gets the theme's nav settings for this nav document, the same ones
            // applyTheme uses.
            carouselPageFragment.setDirectives(ThemeHelper.getInstance().getTheme().getNav(parent.navDoc));
            this.fragments.put(position, carouselPageFragment);
            return carouselPageFragment;
        }

        public final void destroyItem(ViewGroup viewGroup, int position, Object object) {
            // Removed before the superclass call so the map drops pages the adapter destroys, and
            // a later re-creation at that position adds a fresh entry.
            this.fragments.remove(Integer.valueOf(position));
            super.destroyItem(viewGroup, position, object);
        }

        public final int getCount() {
            return this.pageData.size();
        }
    }
}
