/*
 * Presenter contract bound to CategoryView; it adds no methods of its own.
 */
package app.mvp.contract.category;

import app.mvp.Presenter;

public interface CategoryPresenter extends Presenter<CategoryView> {
}
