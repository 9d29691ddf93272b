/*
 * Shows one-time discovery highlights over a target view, one for adding a child and one for
 * adding items. Each hint has its own static flag, which is cleared just before the hint is built.
 * So each hint appears at most once while the process lives, and only when enabled is true and the
 * target view is VISIBLE. Tapping the highlight and dismissing it both just close it.
 */
package com.torlara.superpontos.framework.helpers;

import android.app.Activity;
import android.view.View;

import com.cilenco.discoveryview.DiscoveryView;

public class DiscoveryHelper {

    /**
     * Static, so they return to true only when the class is loaded again in a new process, not per
     * activity.
     */
    private static boolean bShowChild = true;
    private static boolean bShowItem = true;

    public static void showDiscoveryChild(Activity activity, View view, Boolean enabled) {

        // enabled is a boxed Boolean; a null value throws when it is unboxed here.
        if (bShowChild && enabled && view.getVisibility() == View.VISIBLE) {

            // The flag is cleared before showing, so a second call while the first hint is still
            // on screen does nothing.
            bShowChild = false;

            new DiscoveryView.Builder(activity, view)
                    .setPrimaryText("Para começar")
                    .setSecondaryText("Adicione os dados do filho")
                    .setOnClickListener(new DiscoveryView.OnDiscoveryViewClickListener() {
                        @Override
                        public void onDiscoveryViewClicked(DiscoveryView discoveryView) {
                            discoveryView.dismiss();
                        }

                        @Override
                        public void onDiscoveryViewDismissed(DiscoveryView discoveryView) {
                            discoveryView.dismiss();
                        }
                    })
                    .build()
                    .show();
        }
    }

    public static void showDiscoveryItem(Activity activity, View view, Boolean enabled) {

        // Same rule as the child hint, with its own flag, so the two hints are independent.
        if (bShowItem && enabled && view.getVisibility() == View.VISIBLE) {

            bShowItem = false;

            new DiscoveryView.Builder(activity, view)
                    .setPrimaryText("Itens para avaliações")
                    .setSecondaryText("Adicione mais itens para avaliações")
                    .setOnClickListener(new DiscoveryView.OnDiscoveryViewClickListener() {
                        @Override
                        public void onDiscoveryViewClicked(DiscoveryView discoveryView) {
                            discoveryView.dismiss();
                        }

                        @Override
                        public void onDiscoveryViewDismissed(DiscoveryView discoveryView) {
                            discoveryView.dismiss();
                        }
                    })
                    .build()
                    .show();
        }

    }
}
