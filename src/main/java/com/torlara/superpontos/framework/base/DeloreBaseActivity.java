/*
 * Base activity that gives subclasses a typed reference to themselves, one reusable wait dialog,
 * toast and action-bar helpers, and a holder for the navigation controller. showWaitBase,
 * hideWaitBase and showMessageBase share the single dialog field, so showing a toast always closes
 * the wait dialog first. Permission results the activity receives are also passed to the fragments
 * inside each NavHostFragment, so screens shown through navigation get them too.
 */
package com.torlara.superpontos.framework.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.torlara.superpontos.R;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class DeloreBaseActivity<T extends AppCompatActivity> extends AppCompatActivity {

    /**
     * Created on the first showWaitBase call and reused for every later one; null until then,
     * which is why hideWaitBase checks it.
     */
    private ProgressDialog dialog;
    /**
     * Only stored here; it stays null until a subclass calls setNavController.
     */
    private NavController navController;

    public T activity;

    public BottomNavigationView navigation;

    public InterstitialAd mInterstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Unchecked cast. T must be the concrete subclass, e.g. class Main extends
        // DeloreBaseActivity<Main>; a wrong T fails only where activity is later used as T.
        activity = (T) this;
    }

    public NavController getNavController() {
        return navController;
    }

    public void setNavController(NavController navController) {
        this.navController = navController;
    }

    public void showWaitBase(String message) {
        if (dialog == null) dialog = new ProgressDialog(this);
        // Dismissing first means a call while the dialog is already visible replaces its message
        // instead of stacking another dialog.
        dialog.dismiss();
        dialog.setMessage(message);
        // The user cannot close it with back; only hideWaitBase or showMessageBase closes it.
        dialog.setCancelable(false);
        dialog.show();
    }

    public void hideWaitBase() {
        if (dialog != null) dialog.dismiss();
    }

    public void showMessageBase(String message) {
        hideWaitBase();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void enableUpSet() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    public void disableUpSet() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        }
    }

    /**
     * Replaces the up arrow with the close icon, so the same home button reads as "close".
     */
    public void setIconActionBarClose() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the children of NavHostFragments are called by this loop; other top-level fragments
        // get the result through the super call.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NavHostFragment)
                for (Fragment f : ((NavHostFragment) fragment).getChildFragmentManager().getFragments())
                    f.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
