/*
 * Runs the app-side sign-in after Firebase has signed the account in. It builds a User from the
 * Firebase account and passes it to LoginRepository.login. It then loads that user's config
 * through ConfigRepository and tells the view to go home. Each repository answers through a
 * callback with a Resource, and its status decides what the view shows. setView must be called
 * before login, since every callback uses mView.
 */
package com.torlara.superpontos.presentation.Login;

import com.google.firebase.auth.FirebaseUser;
import com.torlara.superpontos.domain.interfaces.ConfigRepository;
import com.torlara.superpontos.domain.interfaces.LoginRepository;
import com.torlara.superpontos.domain.models.User;
import com.torlara.superpontos.framework.SPUtils;
import com.torlara.superpontos.framework.mvp.DeloreBasePresenter;
import com.torlara.superpontos.infraestruture.repositories.utils.Resource;
import com.torlara.superpontos.presentation.SuperPontos;

import javax.inject.Inject;

/**
 * Turns the signed-in account into the app's user: found or created in "users", stored, and its
 * config loaded the way Splash loads it.
 */
public class LoginPresenter implements DeloreBasePresenter {

    @Inject
    SPUtils spUtils;
    @Inject
    LoginRepository loginRepository;
    @Inject
    ConfigRepository configRepository;

    private LoginView mView;

    public LoginPresenter() {
        // The component fills the @Inject fields here, so they are set once the constructor
        // returns.
        SuperPontos.getInstance().getComponentApplication().inject(this);
    }

    public void setView(LoginView view) {
        mView = view;
    }

    public void login(FirebaseUser firebaseUser) {
        User user = new User();
        user.uid = firebaseUser.getUid();
        user.name = firebaseUser.getDisplayName();
        user.email = firebaseUser.getEmail();
        // getPhotoUrl is null for an account without a photo, and photoUrl is then left unset.
        if (firebaseUser.getPhotoUrl() != null) user.photoUrl = firebaseUser.getPhotoUrl().toString();

        loginRepository.login(user, resource -> {
            if (resource.status == Resource.Status.LOADING) {
                mView.showWait();
            } else if (resource.status == Resource.Status.SUCCESS) {
                // Stores the user the repository returns, not the one built above.
                spUtils.setUser(resource.data);
                // The config is requested only after the user has been stored, so the stored user
                // always comes before the stored config.
                loadConfig(resource.data.uid);
            } else if (resource.status == Resource.Status.ERROR) {
                mView.showError(resource.message);
            }
        });
    }

    private void loadConfig(String uid) {
        configRepository.get(uid, resource -> {
            // A LOADING status from the config call is ignored, so the wait layout shown during
            // login stays up.
            if (resource.status == Resource.Status.SUCCESS) {
                // With no config yet the app still goes home, and the stored config id and period
                // are left as they were.
                if (resource.data != null) {
                    spUtils.setConfigId(resource.data.id);
                    spUtils.setConfigPeriod(resource.data.period);
                }
                mView.gotoHome();
            } else if (resource.status == Resource.Status.ERROR) {
                mView.showError(resource.message);
            }
        });
    }
}
