/*
 * Backs the settings screen. saveConfig sends a Config to the repository and maps the callback's
 * LOADING, SUCCESS and ERROR statuses onto the view's wait, refresh and error calls, and on
 * success copies the saved id and period into SPUtils. setView must come before any other call,
 * because every callback goes through mView, and it pushes the stored photo URL to the view at
 * once. logOff signs out through FirebaseUI and only then clears local data and returns to the
 * splash screen.
 */
package com.torlara.superpontos.presentation.Config;

import com.torlara.superpontos.domain.interfaces.ConfigRepository;
import com.torlara.superpontos.domain.models.Config;
import com.torlara.superpontos.framework.SPUtils;
import com.torlara.superpontos.infraestruture.repositories.utils.Resource;
import com.torlara.superpontos.presentation.SuperPontos;
import com.firebase.ui.auth.AuthUI;

import javax.inject.Inject;

public class ConfigPresenter implements ConfigContract.Presenter {
    private ConfigRepository configRepository;
    private SPUtils spUtils;
    private ConfigContract.View mView;

    @Inject
    public ConfigPresenter(SPUtils spUtils, ConfigRepository configRepository) {
        this.spUtils = spUtils;
        this.configRepository = configRepository;

        SuperPontos.getInstance().getComponentApplication().inject(this);
    }

    @Override
    public void saveConfig(Config config) {
        configRepository.edit(config, resource -> {
            if (resource.status == Resource.Status.LOADING) {
                mView.showWait();
            } else if (resource.status == Resource.Status.SUCCESS) {
                // Kept in SPUtils because ConfigView builds its Config from these values when it
                // is created.
                spUtils.setConfigId(config.id);
                spUtils.setConfigPeriod(config.period);

                mView.refreshModel(config);
                mView.hideWait();
            } else if (resource.status == Resource.Status.ERROR) {
                mView.hideWait();
                mView.showError(resource.message);
            }
        });
    }

    @Override
    public void setView(ConfigContract.View configView) {
        mView = configView;
        mView.loadPhoto(spUtils.getPhoto());
    }

    @Override
    public void logOff() {
        AuthUI.getInstance()
                .signOut(mView.getContext())
                .addOnCompleteListener(task -> {
                    // Runs when the sign-out task completes, whether or not it succeeded, because
                    // the task result is not checked.
                    spUtils.logout();
                    mView.gotoSplash();
                });
    }

    @Override
    public void offAds() {
        spUtils.setAds(false);
    }
}
