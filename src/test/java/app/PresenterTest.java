/*
 * Runs the two presenters against FakeApi's local server with this class as their view: each view
 * method appends its argument to shown, and a helper waits until something arrives, so answers,
 * server messages and error texts can be compared directly.
 */
package app;

import static com.syvotix.early_education.FakeApi.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syvotix.early_education.FakeApi;
import com.syvotix.mobile.mvplib.mvp.model.bean.main.RecommendBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.main.SwitchBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.base.error.ErrorHelper;
import app.core.mvp.feature.recommend.presenter.impl.RecommendPresenter;
import app.main.presenter.switcher.SwitchPresenter;
import app.mvp.contract.recommend.RecommendView;
import app.mvp.contract.switcher.SwitchView;

@RunWith(RobolectricTestRunner.class)
public class PresenterTest implements RecommendView, SwitchView {

    /**
     * A copy-on-write list lets the test thread read while the presenters' callbacks add to it.
     */
    private final List<Object> shown = new CopyOnWriteArrayList<>();

    @Override
    public void showRecommend(RecommendBean recommendBean) {
        shown.add(recommendBean);
    }

    @Override
    public void showRecommendError(String errMsg) {
        shown.add(errMsg);
    }

    @Override
    public void showSwitch(SwitchBean switchBean) {
        shown.add(switchBean);
    }

    private Object recommend(RecommendPresenter presenter) {
        // Cleared first, so get(0) holds only this call's answer.
        shown.clear();
        presenter.loadRecommend();
        await(() -> !shown.isEmpty());
        return shown.get(0);
    }

    @Test
    public void recommendShowsDataOrServerMessageOrReadableError() throws Exception {
        RecommendPresenter presenter = new RecommendPresenter();
        presenter.attachView(this);
        try (FakeApi api = new FakeApi()) {
            api.answers.put("/recommend", "{\"errorCode\":0,\"body\":{\"songlist\":[{\"title\":\"a\"}]}}");
            assertEquals("a", ((RecommendBean) recommend(presenter)).getBody().songlist.get(0).title);
            api.answers.put("/recommend", "{\"errorCode\":7,\"msg\":\"maintenance\"}");
            assertEquals("maintenance", recommend(presenter));
            // This is not JSON, so Gson's parse fails and ErrorHelper's readable text is shown.
            api.answers.put("/recommend", "<html>");
            assertEquals("The server's answer could not be read", recommend(presenter));
            // With no answer for the path, the server replies 404.
            api.answers.remove("/recommend");
            assertEquals("Server error 404", recommend(presenter));
        }
        // Nothing listens on port 9 here, so the connection is refused; ApiClient notices the
        // changed URL and rebuilds. This runs outside the try, after FakeApi is closed.
        System.setProperty("api.base.url", "http://127.0.0.1:9/");
        assertEquals("Cannot connect to the server", recommend(presenter));
        // Cleared so later tests use the configured URL again.
        System.clearProperty("api.base.url");
        assertEquals("The server did not answer in time", ErrorHelper.getErrorMessage(new SocketTimeoutException()));
        // Any other throwable falls back to its own message.
        assertEquals("odd", ErrorHelper.getErrorMessage(new RuntimeException("odd")));
    }

    @Test
    public void switchIsShownOnlyForErrorCodeZero() throws Exception {
        SwitchPresenter presenter = new SwitchPresenter();
        presenter.attachView(this);
        try (FakeApi api = new FakeApi()) {
            api.answers.put("/switch", "{\"errorCode\":1,\"msg\":\"unknown code\"}");
            presenter.requestSwitch("x");
            // The error answer is only logged, so the test waits for the log line and then checks
            // that the view got nothing.
            await(() -> ShadowLog.getLogsForTag("early_education").stream()
                    .anyMatch(log -> log.msg.equals("switch: unknown code")));
            assertTrue(shown.isEmpty());
            // errorCode 0 reaches showSwitch with the body's power_switch.
            api.answers.put("/switch", "{\"errorCode\":0,\"body\":{\"power_switch\":true}}");
            presenter.requestSwitch("x");
            await(() -> !shown.isEmpty());
            assertTrue(((SwitchBean) shown.get(0)).getBody().isPower_switch());
        }
    }
}
