/*
 * Inflates generated view bindings through a themed inflater under Robolectric and checks that
 * each binding's fields point at views of its layout. The checks cover a root that is also a named
 * field, includes exposed as nested bindings, a merge root that attaches to the parent it is
 * given, and the exception that bind raises on a view tree from another layout.
 */
package com.prirero.android.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;


import com.prirero.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The layouts carry the views that their bindings look up, under the bound types, with includes
 * and merge roots as the bindings expect.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingInflationTest {
    /**
     * The inflater is wrapped in the app's theme so that views which read theme attributes, such
     * as the text input layouts checked below, inflate as they do in the app.
     */
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_PrireRo));

    @Test
    public void activityLayoutBindsItsViewsAndTheWatermarkInclude() {
        ActivityPrireroBinding binding = ActivityPrireroBinding.inflate(inflater);

        // The layout's root view carries its own id, so the binding exposes that one view both as
        // its root and as a field.
        assertSame(binding.getRoot(), binding.activityContainer);
        assertNotNull(binding.mainConstraintLayout);
        assertNotNull(binding.flBottomNavigation);
        assertNotNull(binding.inAppNotificationCoordinatorLayout);
        // An include with an id becomes a nested binding, and the include's id replaces the id of
        // the included root, so the watermark include's root reports R.id.watermark.
        assertEquals(R.id.watermark, binding.watermark.getRoot().getId());
    }

    @Test
    public void fragmentLayoutsBindMaterialViewsAndNestedBindings() {
        FragmentPaginatedListNavBinding list = FragmentPaginatedListNavBinding.inflate(inflater, null, false);
        assertNotNull(list.refreshLayout);
        assertNotNull(list.noDataLayout.noDataButton);
        // The no-data include is itself a nested binding whose root also has its own field.
        assertSame(list.noDataLayout.getRoot(), list.noDataLayout.noDataCL);

        EditAppLockDialogBinding lock = EditAppLockDialogBinding.inflate(inflater);
        assertSame(lock.getRoot(), lock.getRootView());
        assertNotNull(lock.newPasswordTextInputLayout);
        assertNotNull(lock.newPasswordTextInputEditText);

        // A layout with a merge root gets a two-argument inflate that needs a parent and adds the
        // merged views to it, so the binding's root is the FrameLayout passed in.
        BlockSliderContentBinding slider = BlockSliderContentBinding.inflate(inflater, new FrameLayout(inflater.getContext()));
        assertTrue(slider.getRoot() instanceof FrameLayout);
        assertNotNull(slider.blockPager);
        assertNotNull(slider.blockPageIndicator);
    }

    @Test
    public void bindingAnotherLayoutNamesTheFirstMissingView() {
        try {
            // Binding the activity layout to another layout's views fails in bind itself; the
            // message names the first required view that the lookup could not find.
            ActivityPrireroBinding.bind(ActionEditTextBinding.inflate(inflater, null, false).getRoot());
            fail();
        } catch (NullPointerException expected) {
            assertEquals("Missing required view with ID: com.prirero.android:id/flBottomNavigation",
                    expected.getMessage());
        }
    }
}
