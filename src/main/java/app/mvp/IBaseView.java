/*
 * Marker interface that every MVP view contract extends; it declares no methods.
 */
package app.mvp;

public interface IBaseView {
}
