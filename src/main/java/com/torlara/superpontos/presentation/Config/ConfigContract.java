/*
 * Defines the two sides of the settings screen. The presenter saves a Config, signs out and turns
 * ads off; the view answers with a wait state, a refreshed model, the profile photo and a return
 * to the splash screen.
 */
package com.torlara.superpontos.presentation.Config;

import com.torlara.superpontos.domain.models.Config;
import com.torlara.superpontos.framework.mvp.DeloreBasePresenter;
import com.torlara.superpontos.framework.mvp.DeloreBaseView;

public class ConfigContract {
    public interface Presenter extends DeloreBasePresenter {
        void setView(View view);
        void saveConfig(Config config);
        void logOff();
        void offAds();
    }

    public interface View extends DeloreBaseView {
        void gotoSplash();
        void loadPhoto(String photoUrl);
        void refreshModel(Config config);
        void showWait();
        void hideWait();
    }
}
