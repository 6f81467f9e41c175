/*
 * Presenter contract bound to RecommendView; it adds no methods of its own.
 */
package app.mvp.contract.recommend;

import app.mvp.Presenter;

public interface RecommendPresenter extends Presenter<RecommendView> {
}
