/*
 * Tests BaseActivity's empty-page behaviour through ListActivity. ListActivity wraps a
 * SmartRefreshLayout holding a RecyclerView with wrapRootView, and forwards page results to
 * setPageState. setUp runs TestApp.setUp first, so BaseApplication's app and instance exist before
 * the activity is built. Tests read the empty layout's visibility, texts and image resource,
 * together with the adapter's item count. They cover refresh and load-more results that bring
 * data, an empty list, or null.
 */
package com.quanora.common.empty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.quanora.common.R;
import com.quanora.common.TestApp;
import com.quanora.common.activity.BaseActivity;
import com.quanora.common.adapter.UniversalAdapter;
import com.quanora.common.databinding.LayoutEmptyBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The empty-page contract (EmptyView) as a screen on the base activity uses it: its list page
 * wrapped with the empty layout, then setPageState with what a request brought back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmptyViewPageStateTest {

    /** A list screen on the base activity, set up the way bindLayout does it. */
    public static class ListActivity extends BaseActivity {
        final UniversalAdapter adapter = new UniversalAdapter(-1, -1);
        /**
         * Records every type passed to onEmptyViewClick, so clicks can be asserted afterwards.
         */
        final List<EmptyViewType> clicks = new ArrayList<>();
        SmartRefreshLayout refresh;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            RecyclerView list = new RecyclerView(this); // no layout manager: the rows are not drawn, only held
            list.setAdapter(adapter);
            refresh = new SmartRefreshLayout(this);
            refresh.addView(list);
            // wrapRootView places the empty layout over the refresh layout, and that wrapper
            // becomes the content.
            setContentView(wrapRootView(refresh));
        }

        @Override
        public void onEmptyViewClick(LayoutEmptyBinding layoutEmptyBinding, EmptyViewType type) {
            clicks.add(type);
        }

        void page(List<?> list, boolean isRefresh, EmptyViewType type, String explain) {
            // The refresh layout is passed in so that setPageState can stop its refreshing; the
            // other optional arguments are null.
            setPageState(adapter, list, isRefresh, type, explain, null, refresh, null);
        }
    }

    private ListActivity screen;
    private View empty;

    @Before
    public void setUp() {
        // This must run before the activity is built.
        TestApp.setUp();
        screen = Robolectric.buildActivity(ListActivity.class).setup().get();
        empty = screen.getEmptyBinding().getRoot();
    }

    private String explain() {
        return ((TextView) empty.findViewById(R.id.explain)).getText().toString();
    }

    private TextView describe() {
        return empty.findViewById(R.id.describe);
    }

    private int image() {
        // Compares images by the resource id the drawable was created from.
        return shadowOf(((ImageView) empty.findViewById(R.id.image)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void loadedPageFillsTheListAndHidesTheEmptyView() {
        ViewGroup wrapper = (ViewGroup) empty.getParent();
        // The page sits at child 0 and the empty layout at child 1, so the empty layout draws on
        // top.
        assertSame("the empty layout lies over the page", empty, wrapper.getChildAt(1));
        assertSame(screen.refresh, wrapper.getChildAt(0));
        // Starting from the error state with refreshing on shows that a loaded page clears both.
        screen.showNetErrorView(null, null);
        screen.refresh.setRefreshing(true);

        screen.page(Arrays.asList("a", "b"), true, EmptyViewType.NOT_DATA, null);
        assertEquals(2, screen.adapter.getItemCount());
        assertEquals(View.GONE, empty.getVisibility());
        assertFalse(screen.refresh.isRefreshing());

        screen.page(Collections.singletonList("c"), false, EmptyViewType.NOT_DATA, null);
        // With isRefresh false the rows are appended: 2 + 1 gives 3.
        assertEquals("load more appends", 3, screen.adapter.getItemCount());
    }

    @Test
    public void emptyRefreshShowsTheNoDataStateOfItsType() {
        // Loading two rows first makes the clear visible: the empty refresh drops the count from 2
        // to 0.
        screen.page(Arrays.asList("a", "b"), true, EmptyViewType.NOT_DATA, null);

        screen.page(Collections.emptyList(), true, EmptyViewType.NOT_DATA, null);
        assertEquals(0, screen.adapter.getItemCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.loading).getVisibility());
        assertEquals("暂无数据", explain());
        assertEquals(R.drawable.img_empty_not_data, image());

        screen.page(Collections.emptyList(), true, EmptyViewType.NOT_OBJECT, null);
        assertEquals("没有找到相关内容", explain());
        assertEquals(R.drawable.img_empty_not_object, image());

        // A given explain text replaces the type's default text.
        screen.page(Collections.emptyList(), true, EmptyViewType.NOT_DATA, "还没有关注");
        assertEquals("还没有关注", explain());
    }

    @Test
    public void failedRefreshShowsTheNetErrorStateAndItsClickNamesIt() {
        screen.page(Arrays.asList("a", "b"), true, EmptyViewType.NOT_DATA, null);

        // A null list counts as a failed request, so the net-error state is shown rather than the
        // no-data one.
        screen.page(null, true, EmptyViewType.NOT_DATA, null);
        assertEquals(0, screen.adapter.getItemCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("网络不给力", explain());
        assertEquals(R.drawable.img_empty_net_error, image());

        empty.findViewById(R.id.click_view).performClick();
        // The click reports NET_ERROR even though the page was called with NOT_DATA.
        assertEquals(Collections.singletonList(EmptyViewType.NET_ERROR), screen.clicks);
    }

    @Test
    public void loadMoreThatBringsNothingLeavesThePageAsItIs() {
        screen.page(Arrays.asList("a", "b"), true, EmptyViewType.NOT_DATA, null);

        // A load-more that brings an empty list or null changes neither the rows nor the hidden
        // empty layout.
        screen.page(Collections.emptyList(), false, EmptyViewType.NOT_DATA, null);
        screen.page(null, false, EmptyViewType.NOT_DATA, null);
        assertEquals(2, screen.adapter.getItemCount());
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void loadingSpinnerGoesAwayButAShownStateStays() {
        screen.showLoadingView();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.loading).getVisibility());
        // When only the spinner is showing, hideLoading hides the empty layout altogether.
        screen.hideLoading();
        assertEquals(View.GONE, empty.getVisibility());

        screen.showNotView(EmptyViewType.NOT_DATA, null, null);
        // Once a state view is shown, hideLoading leaves it in place.
        screen.hideLoading();
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void emptyAndNetErrorStatesShowTheirDescribeLineAfterTheSpinner() {
        screen.showLoadingView();
        // The spinner is shown first to prove that the describe line is made visible again after
        // the loading state.
        screen.page(Collections.emptyList(), true, EmptyViewType.NOT_DATA, null);
        assertEquals(View.VISIBLE, describe().getVisibility());
        assertEquals("这里还什么都没有", describe().getText().toString());

        screen.showLoadingView();
        screen.page(null, true, EmptyViewType.NOT_DATA, null);
        assertEquals(View.VISIBLE, describe().getVisibility());
        assertEquals("请检查网络后点击重试", describe().getText().toString());
    }
}
