/*
 * Robolectric checks of shared UI and MVP parts inside a real activity: a loading overlay, a base
 * dialog, a presenter's view and disposable handling, and item-view inflation.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvotix.early_education.R;
import com.syvotix.mobile.mvplib.mvp.model.bean.main.CategoryBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.loading.LoadingOverlay;
import app.mvp.BaseDialog;
import app.mvp.contract.category.CategoryView;
import app.mvp.presenter.category.CategoryPresenterImpl;
import b.c.a.a.a.k.AdapterUtilsKt;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    /**
     * setup() creates, starts and resumes the activity, so it can host views and show dialogs.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void loadingOverlayShowsOnceDismissesAndReleases() {
        FrameLayout container = new FrameLayout(activity);
        LoadingOverlay overlay = new LoadingOverlay(container);
        // The overlay's view sits in the container at 190 by 130, centred, and starts hidden.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) overlay.loadingView.getLayoutParams();
        assertEquals(190, params.width);
        assertEquals(130, params.height);
        assertEquals(Gravity.CENTER, params.gravity);
        assertEquals(View.GONE, overlay.loadingView.getVisibility());
        overlay.show("Loading");
        // A show while already visible is ignored: the title stays "Loading", not "Again".
        overlay.show("Again");
        assertEquals(View.VISIBLE, overlay.loadingView.getVisibility());
        assertEquals("Loading", ((TextView) overlay.loadingView.findViewById(R.id.title)).getText().toString());
        // The progress view runs the animation the overlay keeps in its animation field.
        assertSame(overlay.animation, overlay.loadingView.findViewById(R.id.progress).getAnimation());
        overlay.dismiss();
        assertEquals(View.GONE, overlay.loadingView.getVisibility());
        // dismiss hides the view and also drops the animation it was running.
        assertNull(overlay.animation);
        overlay.release();
        // release removes the overlay's view from the container.
        assertEquals(0, container.getChildCount());
        LoadingOverlay released = new LoadingOverlay(container);
        released.show("Loading");
        released.release();
        // dismiss after release must not throw.
        released.dismiss();
    }

    @Test
    public void baseDialogWrapsItsLayoutCancelsAndShowsOnceUntilDismissed() {
        BaseDialog dialog = new BaseDialog(activity) {
            @Override
            public int getLayoutId() {
                // The anonymous subclass only supplies a layout; constructing the dialog already
                // makes it the content, so text_view is found at once.
                return R.layout.recycler_item;
            }
        };
        assertNotNull(dialog.findViewById(R.id.text_view));
        // The window wraps its content in both directions.
        assertEquals(WindowManager.LayoutParams.WRAP_CONTENT, dialog.getWindow().getAttributes().width);
        assertEquals(WindowManager.LayoutParams.WRAP_CONTENT, dialog.getWindow().getAttributes().height);
        assertTrue(shadowOf(dialog).isCancelableOnTouchOutside());
        dialog.show();
        dialog.show();
        // Two show calls leave only one dialog shown.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // Back dismisses the dialog, and it can be shown again afterwards.
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
        dialog.show();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void presenterRefusesRequestsWithoutViewAndDetachDisposes() {
        CategoryPresenterImpl presenter = new CategoryPresenterImpl();
        // With no view attached, the request fails with a RuntimeException.
        assertThrows(RuntimeException.class, () -> presenter.loadCategory(90, 0, 10));
        presenter.attachView(new CategoryView() {
            public void showCategory(CategoryBean bean) {
            }

            public void showCategoryError(String errMsg) {
            }
        });
        Disposable request = Disposables.empty();
        presenter.addDisposable(request);
        // detachView disposes the added disposable and clears the view.
        presenter.detachView();
        assertTrue(request.isDisposed());
        assertFalse(presenter.isViewAttached());
    }

    @Test
    public void itemViewIsInflatedForItsParentButNotAttached() {
        FrameLayout parent = new FrameLayout(activity);
        // getItemView inflates with the parent's layout params but leaves the parent empty and the
        // item without a parent, as inflating with attachToRoot false does.
        View item = AdapterUtilsKt.getItemView(parent, R.layout.recycler_item);
        assertTrue(item.getLayoutParams() instanceof FrameLayout.LayoutParams);
        assertNull(item.getParent());
        assertEquals(0, parent.getChildCount());
    }
}
