/*
 * Base for dialogs whose subclasses supply only a layout id. Construction sets that layout as
 * content, makes the dialog cancelable by back and by an outside touch, and sizes the window to
 * wrap its content. The showing flag makes a repeated show a no-op until dismiss clears it.
 */
package app.mvp;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.syvotix.mobile.mvplib.R;

public abstract class BaseDialog extends Dialog {

    public boolean showing = false;

    public BaseDialog(@NonNull Context context) {
        this(context, R.style.dialog_center);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // initWindow runs inside the constructor, before subclass fields are set, so getLayoutId
        // must not depend on subclass state.
        initWindow(context);
    }

    public void initWindow(Context context) {
        setContentView(getLayoutId());
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    public abstract int getLayoutId();

    @Override
    public void dismiss() {
        super.dismiss();
        showing = false;
    }

    @Override
    public void show() {
        if (showing) {
            return;
        }
        super.show();
        showing = true;
    }

}
