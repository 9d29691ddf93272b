package com.torlara.superpontos.presentation.Login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.NavOptions;

import com.firebase.ui.auth.AuthUI;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.torlara.superpontos.R;
import com.torlara.superpontos.framework.SPUtils;
import com.torlara.superpontos.framework.base.DeloreBaseActivity;
import com.torlara.superpontos.framework.base.DeloreBaseFragment;
import com.torlara.superpontos.presentation.SuperPontos;

import javax.inject.Inject;

/**
 * Sign-in screen: AuthUI signs the account in, the presenter makes it the app's user, and the
 * Pontuação tab opens with the bottom navigation. A cancelled sign-in stays here.
 */
public class LoginView extends DeloreBaseFragment<DeloreBaseActivity> {

    /**
     * onActivityResult matches on this code. It has to differ from this fragment's other request
     * codes.
     */
    private static final int REQUEST_SIGN_IN = 123;

    @Inject
    LoginPresenter presenter;
    @Inject
    SPUtils spUtils;

    public LoginView() {
        // Injected in the constructor, so presenter already exists when onCreate sets its view.
        SuperPontos.getInstance().getComponentApplication().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter calls back into this view, so the link is made before any sign-in can
        // start.
        presenter.setView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);

        setTitle(activity.getString(R.string.app_name));
        setSubTitle(spUtils.getUserNome());

        view.findViewById(R.id.btnEntrar).setOnClickListener(v -> signIn());
        return view;
    }

    private void signIn() {
        startActivityForResult(AuthUI.getInstance().createSignInIntentBuilder().build(), REQUEST_SIGN_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed sign-in returns another result code and leaves this screen as it
        // is.
        if (requestCode == REQUEST_SIGN_IN && resultCode == Activity.RESULT_OK) {
            FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
            // A null current user means there is no account to turn into the app's user.
            if (firebaseUser != null) presenter.login(firebaseUser);
        }
    }

    void showWait() {
        showWaitLayout(activity.getString(R.string.aguarde));
    }

    void showError(String message) {
        // The error layout's action starts the whole sign-in again.
        showErrorLayout(message, v -> signIn());
    }

    /**
     * Only while this screen is shown: the config may answer after it has gone. Pontuação
     * becomes the graph's start, so the tabs and Back go back to it as after a normal start.
     */
    void gotoHome() {
        if (!isAdded()) return;
        hideWaitLayout();
        activity.navigation.setVisibility(View.VISIBLE);
        activity.getNavController().getGraph().setStartDestination(R.id.navigation_home);
        // Pops navigation_login along with everything above it, so Back from Pontuação does not
        // return to sign-in.
        activity.getNavController().navigate(R.id.navigation_home, null,
                new NavOptions.Builder().setPopUpTo(R.id.navigation_login, true).build());
    }
}
