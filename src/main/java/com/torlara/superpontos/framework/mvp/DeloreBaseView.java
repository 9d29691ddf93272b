/*
 * The minimum a view offers its presenter: a Context, plus showing and hiding an error.
 */
package com.torlara.superpontos.framework.mvp;

import android.content.Context;

public interface DeloreBaseView {

    Context getContext();
    void showError(String message);
    void hideError();
}
