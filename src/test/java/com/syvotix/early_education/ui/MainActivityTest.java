/*
 * Tests the main screen against the tests' API server, whose /recommend answer holds one banner of
 * a given association type, 7 songs, 2 anime and no movies. It covers the eight tabs and their
 * colours, how the recommend list is built, error toasts, opening the landscape player and banner
 * pages, logging out and the back-press exit. Setup waits until the list has rows and lays it out,
 * so that view holders exist.
 */
package com.syvotix.early_education.ui;

import static com.syvotix.early_education.FakeApi.await;
import static com.syvotix.early_education.FakeApi.layout;
import static com.syvotix.early_education.FakeApi.videos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.syvotix.early_education.FakeApi;
import com.syvotix.early_education.R;
import com.syvotix.early_education.ui.activity.LoginActivity;
import com.syvotix.early_education.ui.activity.MainActivity;
import com.syvotix.early_education.ui.activity.RecommendLandPlayActivity;
import com.syvotix.early_education.ui.activity.WebActivity;
import com.syvotix.early_education.ui.adapter.RecommendAdapter;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.common.util.storage.SpUtil;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String BANNER = "{\"association_types\":\"%s\",\"href\":\"https://h5.example/a\",\"imgurl\":\"\"}";
    private FakeApi api;
    private MainActivity main;
    private RecyclerView list;

    @Before
    public void start() throws Exception {
        api = new FakeApi();
        api.answers.put("/recommend", recommend("2"));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = main.findViewById(R.id.rv);
        await(() -> list.getAdapter().getItemCount() > 0);
        layout(list);
    }

    @After
    public void stop() {
        api.close();
    }

    /**
     * bannerType goes into association_types. The tests use "2", whose banner opens a page, and
     * "1", whose banner starts nothing.
     */
    private static String recommend(String bannerType) {
        return "{\"errorCode\":0,\"body\":{\"banner_list\":[" + String.format(BANNER, bannerType) + "],\"songlist\":"
                + videos("song", 7) + ",\"animelist\":" + videos("anime", 2) + ",\"movielist\":[]}}";
    }

    private int tabColor(TabLayout tabs, int i) {
        // Each tab's custom view is a TextView whose text colour marks the selected tab.
        return ((TextView) tabs.getTabAt(i).getCustomView()).getCurrentTextColor();
    }

    @Test
    public void eightTabsWithTheSelectedOneOrangeAndPageChangeStopsVideo() {
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(8, tabs.getTabCount());
        assertEquals(main.getString(R.string.teleplay), ((TextView) tabs.getTabAt(6).getCustomView()).getText().toString());
        assertEquals(Color.parseColor("#FF8642"), tabColor(tabs, 0));
        assertEquals(Color.WHITE, tabColor(tabs, 3));
        // Building the landscape player registers a listener with the shared video manager, so the
        // page change below has something to release.
        Robolectric.buildActivity(RecommendLandPlayActivity.class).setup();
        assertNotNull(GSYVideoManager.instance().listener());
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(3);
        assertEquals(Color.parseColor("#FF8642"), tabColor(tabs, 3));
        assertEquals(Color.WHITE, tabColor(tabs, 0));
        assertNull(GSYVideoManager.instance().listener());
    }

    @Test
    public void recommendListIsBannerThenTitledSectionsOfAtMostFour() {
        RecommendAdapter adapter = (RecommendAdapter) list.getAdapter();
        // Type 1 is the banner, 21 a section title and 3 a video. The list holds the banner, the
        // songs title, 4 of the 7 songs, the anime title and both anime. The empty movie list adds
        // no title, giving 1 + 5 + 3 = 9 rows.
        int[] types = {1, 21, 3, 3, 3, 3, 21, 3, 3};
        assertEquals(types.length, adapter.getData().size());
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], adapter.getItemViewType(i));
        }
        TextView songs = (TextView) list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(main.getString(R.string.children_song), songs.getText().toString());
        // Index 0 of getCompoundDrawables is the left drawable, so the section title carries an
        // icon on its left.
        assertNotNull(songs.getCompoundDrawables()[0]);
        // Position 5 comes after the banner, the title and three songs, so its title is song3.
        assertEquals("song3", ((TextView) list.findViewHolderForAdapterPosition(5).itemView
                .findViewById(R.id.item_title)).getText().toString());
    }

    @Test
    public void recommendErrorToastsItsMessage() {
        api.answers.put("/recommend", "{\"errorCode\":3,\"msg\":\"closed for today\"}");
        ((com.scwang.smart.refresh.layout.api.RefreshLayout) main.findViewById(R.id.refresh_layout)).autoRefresh();
        await(() -> "closed for today".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void itemOpensLandscapePlayerWithItsVideo() {
        // Position 2 is the first song, song0.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("/song0.mp4", intent.getStringExtra("videoUrl"));
        assertEquals("song0", intent.getStringExtra("title"));
        RecommendLandPlayActivity player = Robolectric.buildActivity(RecommendLandPlayActivity.class, intent).setup().get();
        assertEquals(GSYVideoManager.instance().listener(), player.findViewById(R.id.video_view));
    }

    @Test
    public void typeTwoBannerOpensItsPageWithChannelAndOthersNothing() {
        Banner<?, ?> banner = (Banner<?, ?>) list.findViewHolderForAdapterPosition(0).itemView;
        layout(banner);
        // ViewPager2 keeps its pages in an inner RecyclerView, which is its first child, so
        // clicking that view's first child clicks the first page.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        pages.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        // A type "2" banner opens its href in the web screen with "?search=early_education"
        // appended.
        assertEquals("https://h5.example/a?search=early_education", intent.getStringExtra("webUrl"));

        api.answers.put("/recommend", recommend("1"));
        ((com.scwang.smart.refresh.layout.api.RefreshLayout) main.findViewById(R.id.refresh_layout)).autoRefresh();
        // The wait ends once the second request is logged, which can be before the app has handled
        // the answer. The looper therefore runs for another second before the list is laid out
        // again.
        await(() -> api.requests.stream().filter(r -> r.startsWith("/recommend")).count() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        layout(list);
        banner = (Banner<?, ?>) list.findViewHolderForAdapterPosition(0).itemView;
        layout(banner);
        ((RecyclerView) banner.getViewPager2().getChildAt(0)).getChildAt(0).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void exitClearsLoginAndOpensLoginScreen() {
        SpUtil.getInstance().put("had_login", true);
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(7);
        main.findViewById(R.id.btn_login_exit).performClick();
        // The default of true here means the test passes only if false is stored, not if the key
        // is removed.
        assertFalse(SpUtil.getInstance().get("had_login", true));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        main.onBackPressed();
        assertEquals(main.getString(R.string.main_you_sure_exit), ShadowToast.getTextOfLatestToast());
        // A 2500 ms gap is too long, so the second press counts as a first press again: the screen
        // stays open and the same toast appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        ShadowToast.reset();
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(main.getString(R.string.main_you_sure_exit), ShadowToast.getTextOfLatestToast());
        // The window runs from the last press: 1500 ms after the second press is short enough, so
        // the third press finishes the screen, although it comes 4000 ms after the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
