/*
 * Drives the configuration tab of a signed-in app and checks what each control changes: the period
 * saved to Firestore and to preferences, the save menu when there is no network, logging off, and
 * the outcomes of removing the ads. Each test signs in before it reaches the tab, either directly
 * or through openConfig. The helpers configView and daysShown read state back from the screen: the
 * fragment behind the tab and the number of days in the home period.
 */
package com.torlara.superpontos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.torlara.superpontos.domain.models.Config;
import com.torlara.superpontos.presentation.Config.ConfigView;
import com.torlara.superpontos.presentation.Main.Main;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Job 13: the Configuração tab: period, log off and removing the ads.
 */
public class ConfigTest extends AppTest {

    /**
     * Callers need a signed-in session first, and the tab is then reached through its bottom
     * navigation item.
     */
    private void openConfig() {
        signIn();
        host.click("navigation_config");
    }

    private ConfigView configView() {
        // The tab's fragment belongs to the nav host's child manager, not to Main's own manager,
        // so the lookup goes through nav_host_fragment; the cast fails if another destination is
        // showing.
        Fragment navHost = ((Main) host.current()).getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return (ConfigView) navHost.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Parses the two home period labels as dd/MM/yyyy and counts the days they cover, both ends
     * included: labels six days apart give 6 + 1 = 7.
     */
    private long daysShown() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        String ini = ((TextView) host.find("lblDataInicial")).getText().toString();
        String end = ((TextView) host.find("lblDataFinal")).getText().toString();
        // Rounding the double division absorbs a day lengthened or shortened by a clock change: 6
        // days less one hour is 5.96, which rounds to 6 rather than truncating to 5.
        return Math.round((format.parse(end).getTime() - format.parse(ini).getTime()) / (double) TimeUnit.DAYS.toMillis(1)) + 1;
    }

    @Test
    public void weeklySavedStepsPontuacaoByWeeks() throws Exception {
        signIn();
        addChild("Bia");
        host.click("navigation_config");
        // Monthly is the checked period before anything has been saved.
        assertTrue(((RadioButton) host.find("rdMensal")).isChecked());

        host.click("rdSemanal");
        host.click("mnu_save");

        // Reads the user's config document back from Firestore; the weekly choice is stored as
        // period 0, and the same 0 lands in the PERIOD preference.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Config stored = FirebaseFirestore.getInstance().collection("config").whereEqualTo("uid", uid).get()
                .getResult().getDocuments().get(0).toObject(Config.class);
        assertEquals(Integer.valueOf(0), stored.period);
        assertEquals(0, prefs().getInt("PERIOD", -1));
        // Stepping right on home must show a 7-day span, so the weekly setting reaches the
        // summary.
        host.click("navigation_home");
        host.click("imgSetaDir");
        assertEquals(7, daysShown());
        host.click("navigation_config");
        assertTrue(((RadioButton) host.find("rdSemanal")).isChecked());
    }

    @Test
    public void offlineTheSaveMenuIsNotShown() {
        signIn();
        // Network info is cleared before the tab opens; the log-off button still shows while the
        // save menu does not.
        shadowOf((ConnectivityManager) host.current().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        host.click("navigation_config");

        assertTrue(host.shows("btnSair"));
        assertFalse(host.shows("mnu_save"));
    }

    @Test
    public void logOffClearsTheUserAndShowsTheLoginScreen() {
        openConfig();

        host.click("btnSair");
        // Confirms the log-off dialog with its "Sim" button.
        host.click("Sim");

        // After logging off, the ID preference is emptied, the Firebase user is null and the login
        // button is on screen.
        assertEquals("", prefs().getString("ID", null));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(host.shows("btnEntrar"));
    }

    @Test
    public void unpaidRemoveAdsShowsTheErrorAndKeepsTheAds() {
        openConfig();

        // Nothing is owned in billing, so the check ends in the error toast, and ADS stays on.
        host.click("btnRemoveAds");

        assertEquals("Ocorreu um erro ao verificar a remoção da propaganda. Por favor tente mais tarde.",
                ShadowToast.getTextOfLatestToast());
        assertTrue(prefs().getBoolean("ADS", true));
    }

    @Test
    public void alreadyOwnedRemoveAdsThanks() {
        // Marking the product as owned before the tab opens makes the button answer that the ads
        // were already removed.
        billing.setOwned("sp_remover_pub_1");
        openConfig();

        host.click("btnRemoveAds");

        assertEquals("Obrigado, você já removeu a propaganda.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidPurchaseTurnsTheAdsOffAndACancelledOneDoesNot() {
        openConfig();

        // Feeds results straight into the fragment's onActivityResult: a cancelled result only
        // toasts and keeps ADS on, while RESULT_OK with an empty Intent turns ADS off once pending
        // work has settled.
        configView().onActivityResult(1001, Activity.RESULT_CANCELED, null);
        assertEquals("Compra cancelada !", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs().getBoolean("ADS", true));

        configView().onActivityResult(1001, Activity.RESULT_OK, new Intent());
        host.settle();

        assertFalse(prefs().getBoolean("ADS", true));
        assertEquals("Obrigado por remover a propaganda.", ShadowToast.getTextOfLatestToast());
    }
}
