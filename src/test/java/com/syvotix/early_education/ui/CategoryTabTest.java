/*
 * Drives the children's song tab of the main screen against the tests' API server, which serves
 * three category pages holding 10, 3 and 0 videos. It checks paging until an empty page, refresh
 * replacing the rows, error toasts, and that a playing row stops once scrolled away.
 */
package com.syvotix.early_education.ui;

import static com.syvotix.early_education.FakeApi.await;
import static com.syvotix.early_education.FakeApi.layout;
import static com.syvotix.early_education.FakeApi.videos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.syvotix.early_education.FakeApi;
import com.syvotix.early_education.R;
import com.syvotix.early_education.ui.activity.MainActivity;
import com.syvotix.early_education.ui.fragment.ChildrenSongFragment;
import com.syvotix.early_education.widget.SampleCoverVideo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CategoryTabTest {

    private FakeApi api;
    private RecyclerView list;
    private RefreshLayout refresh;

    @Before
    public void start() throws Exception {
        api = new FakeApi();
        // The main screen also requests /recommend; without an answer that request would get a
        // 404, so an empty but successful body is set.
        api.answers.put("/recommend", "{\"errorCode\":0,\"body\":{}}");
        api.answers.put(at(0), page(videos("song", 10)));
        api.answers.put(at(1), page(videos("more", 3)));
        api.answers.put(at(2), page("[]"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        Fragment songs = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ChildrenSongFragment).findFirst().get();
        list = songs.getView().findViewById(R.id.rv);
        refresh = songs.getView().findViewById(R.id.refresh_layout);
    }

    @After
    public void stop() {
        api.close();
    }

    /**
     * The server matches the whole "path?query" string, so the app must send these three
     * parameters in exactly this order. Any other order falls back to "/category", which has no
     * answer and gets a 404. Page numbers count from 0.
     */
    private static String at(int page) {
        return "/category?albumId=90&pageCount=" + page + "&pageSize=10";
    }

    private static String page(String videos) {
        return "{\"errorCode\":0,\"body\":{\"questionlist\":" + videos + "}}";
    }

    private void awaitRows(int rows) {
        await(() -> list.getAdapter().getItemCount() == rows);
    }

    /** Once the layout is idle, load-more no longer starts. */
    private void awaitNoMoreData() {
        await(() -> refresh.getState() == RefreshState.None);
        assertFalse(refresh.autoLoadMore());
    }

    @Test
    public void firstPageThenMorePagesUntilNoneThenRefreshReplaces() {
        awaitRows(10);
        // Laying the list out creates its view holders; before that,
        // findViewHolderForAdapterPosition gives null.
        layout(list);
        SampleCoverVideo row = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.video_view);
        assertEquals("song0", row.getTvThumbTitle().getText().toString());
        // autoLoadMore gives false when it does not start a load, so it is retried until one
        // starts; 10 rows plus page 1's 3 make 13.
        await(refresh::autoLoadMore);
        awaitRows(13);
        await(refresh::autoLoadMore);
        // A page of 3, shorter than pageSize 10, does not end paging: the app still asks for page
        // 2, and only that empty list ends it, leaving 13 rows.
        await(() -> api.asked(at(2)));
        awaitNoMoreData();
        assertEquals(13, list.getAdapter().getItemCount());
        // Refresh fetches page 0 again and replaces the rows, giving 10 rather than 23.
        await(refresh::autoRefresh);
        awaitRows(10);
    }

    @Test
    public void errorToastsAndEmptyFirstPageEndsWithNoMoreData() {
        awaitRows(10);
        api.answers.put(at(0), "{\"errorCode\":4,\"msg\":\"album closed\"}");
        await(refresh::autoRefresh);
        await(() -> "album closed".equals(ShadowToast.getTextOfLatestToast()));
        // The rows from the earlier load stay after the errorCode 4 answer.
        assertEquals(10, list.getAdapter().getItemCount());
        api.answers.put(at(0), page("[]"));
        await(refresh::autoRefresh);
        awaitRows(0);
        awaitNoMoreData();
    }

    @Test
    public void playingRowScrolledOutOfViewStops() {
        awaitRows(10);
        layout(list);
        SampleCoverVideo row = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.video_view);
        row.getStartButton().performClick();
        assertEquals(0, GSYVideoManager.instance().getPlayPosition());
        assertEquals("ChildrenSongAdapter", GSYVideoManager.instance().getPlayTag());
        // 2000 pixels is far past row 0 in the 640-pixel-high list, so the row leaves the screen
        // and the play position goes back to -1.
        list.scrollBy(0, 2000);
        assertEquals(-1, GSYVideoManager.instance().getPlayPosition());
    }
}
