/*
 * Marker type for presenters; it declares no methods.
 */
package com.torlara.superpontos.framework.mvp;

public interface DeloreBasePresenter {
}
