/*
 * Holds the attached view and the RxJava subscriptions a presenter starts. detachView cancels them
 * and drops the view. checkViewAttached throws unless a view is attached, so requests belong
 * between attachView and detachView.
 */
package app.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenter<T extends IBaseView> implements Presenter<T> {

    public T view;
    public CompositeDisposable disposables = new CompositeDisposable();

    public void attachView(T view) {
        this.view = view;
    }

    public void detachView() {
        if (!disposables.isDisposed()) {
            // clear disposes the current subscriptions but leaves the container usable for later
            // adds, unlike dispose.
            disposables.clear();
        }
        view = null;
    }

    public Boolean isViewAttached() {
        return view != null;
    }

    public void addDisposable(Disposable disposable) {
        this.disposables.add(disposable);
    }

    public void checkViewAttached() {
        if (!isViewAttached()) {
            throw new RuntimeException("Please call IPresenter.attachView(IBaseView) before" +
                    " requesting data to the IPresenter");
        }
    }
}
