/*
 * The single activity: it injects itself, sets the toolbar, loads an interstitial ad, and links
 * the NavController from the nav host fragment to the bottom navigation. The graph is inflated and
 * set only on a fresh start. After recreation, the NavController restores its own graph and back
 * stack.
 */
package com.torlara.superpontos.presentation.Main;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.torlara.superpontos.R;
import com.torlara.superpontos.domain.interfaces.ChildRepository;
import com.torlara.superpontos.framework.SPUtils;
import com.torlara.superpontos.framework.base.DeloreBaseActivity;
import com.torlara.superpontos.framework.helpers.RouterHelper;
import com.torlara.superpontos.presentation.SuperPontos;

import javax.inject.Inject;

/**
 * Hosts every tab in one nav graph under the bottom navigation, with the overlays the fragments
 * share. The route left by Splash picks the first screen: "login" opens the sign-in screen without
 * the navigation, anything else the Pontuação tab.
 */
public class Main extends DeloreBaseActivity<Main> {

    @Inject
    ChildRepository childRepository;
    @Inject
    SPUtils spUtils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so childRepository and spUtils are null during the base
        // class's onCreate.
        SuperPontos.getInstance().getComponentApplication().inject(this);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The ad starts loading here, once for each onCreate.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // Set before the graph, since the graph is then set through getNavController, and
        // LoginView.gotoHome later changes its start destination the same way.
        setNavController(navHostFragment.getNavController());

        navigation = findViewById(R.id.navigation);
        // Skipped after recreation so the restored back stack is kept.
        if (savedInstanceState == null) {
            NavGraph graph = getNavController().getNavInflater().inflate(R.xml.nav_graph);
            // equals is called on the route, so RouterHelper must hold a non-null route by this
            // point.
            if (RouterHelper.getInstance().getRoute().equals("login")) {
                // The sign-in screen becomes the start and the tabs are hidden; LoginView.gotoHome
                // undoes both.
                graph.setStartDestination(R.id.navigation_login);
                navigation.setVisibility(View.GONE);
            }
            getNavController().setGraph(graph);
        }
        // Runs on every onCreate, recreation included, to link the menu to the controller.
        NavigationUI.setupWithNavController(navigation, getNavController());
    }
}
