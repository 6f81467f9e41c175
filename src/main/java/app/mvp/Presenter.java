/*
 * Marker interface binding a presenter to its view type; it declares no methods.
 */
package app.mvp;

public interface Presenter<V extends IBaseView> {
}
