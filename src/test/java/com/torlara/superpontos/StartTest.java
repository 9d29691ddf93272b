/*
 * Drives the app through the inherited host to check what happens at start-up. It covers the login
 * screen a new user sees, what sign-in stores in shared preferences and Firestore, tab navigation
 * and Back, a cancelled sign-in, a second launch by a returning user, the home deep link, starting
 * with no billing service, and turning ads off for an owned purchase. Most tests call the
 * inherited signIn helper first and then check the action-bar title through assertTitle.
 */
package com.torlara.superpontos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.torlara.superpontos.host.Host;
import com.torlara.superpontos.presentation.Main.Main;

import org.junit.Test;

/**
 * Jobs 1–3: Splash, sign-in and the main screen's tabs.
 */
public class StartTest extends AppTest {

    @Test
    public void newUserStartsAtTheLoginScreenWithoutNavigation() {
        Main main = (Main) host.launch();

        assertTrue(host.shows("btnEntrar"));
        // The bottom navigation must be GONE before sign-in, so INVISIBLE, which still takes up
        // layout space, fails this check.
        assertEquals(View.GONE, main.navigation.getVisibility());
    }

    @Test
    public void signingInStoresUserAndConfigAndOpensPontuacao() {
        Main main = signIn();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();

        assertTitle("Pontuação");
        assertEquals(View.VISIBLE, main.navigation.getVisibility());
        // The defaults passed to getString and getInt ("" and -1) can never match a real value, so
        // a key that sign-in did not write fails the test.
        assertEquals(uid, prefs().getString("ID", ""));
        assertEquals(email, prefs().getString("EMAIL", ""));
        // getResult() is read straight away, so the query task must already be complete when get()
        // returns; reading an unfinished Task throws IllegalStateException.
        QuerySnapshot users = FirebaseFirestore.getInstance().collection("users").whereEqualTo("uid", uid).get().getResult();
        assertEquals(1, users.getDocuments().size());
        QuerySnapshot config = FirebaseFirestore.getInstance().collection("config").whereEqualTo("uid", uid).get().getResult();
        // The config id kept in preferences must equal the id of the first config document for
        // this uid; if that query finds nothing, get(0) throws IndexOutOfBoundsException.
        assertEquals(prefs().getString("CONFIG_ID", ""), config.getDocuments().get(0).toObject(com.torlara.superpontos.domain.models.Config.class).id);
        assertEquals(1, prefs().getInt("PERIOD", -1));
    }

    @Test
    public void eachTabOpensItsScreenAndBackReturnsToPontuacao() {
        signIn();

        host.click("navigation_score");
        assertTitle("Avalie");
        host.click("navigation_children");
        assertTitle("Filhos");
        host.click("navigation_config");
        assertTitle("Configuração");
        // Back from Configuração lands on Pontuação, not on Filhos, the tab opened before it, so
        // Back does not retrace the tabs in order.
        host.back();
        assertTitle("Pontuação");
    }

    @Test
    public void cancelledSignInStaysOnTheLoginScreen() {
        host.launch();
        host.click("btnEntrar");
        // Backing out of the sign-in screen cancels it, so Main must come back on the login screen
        // with nobody signed in.
        host.back();

        assertTrue(host.current() instanceof Main);
        assertTrue(host.shows("btnEntrar"));
        assertEquals(null, FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void returningUserGoesStraightToPontuacao() {
        signIn();
        // A second Host starts the app again while the signed-in user and the stored preferences
        // remain. The same billing object is handed to it, so this launch differs only in who is
        // signed in.
        Host again = new Host();
        again.billing(billing);

        Main main = (Main) again.launch();

        assertFalse(again.shows("btnEntrar"));
        assertEquals("Pontuação", String.valueOf(main.getSupportActionBar().getTitle()));
    }

    @Test
    public void homeLinkOpensPontuacao() {
        signIn();

        Main main = (Main) host.open(new Intent(Intent.ACTION_VIEW, Uri.parse("superpontos://home")));

        assertNotNull(main);
        assertTitle("Pontuação");
    }

    @Test
    public void startWithNoBillingServiceStillOpensTheApp() {
        // With no billing service at all, launching must neither fail nor skip the login screen.
        host.billing(null);

        assertTrue(host.launch() instanceof Main);
        assertTrue(host.shows("btnEntrar"));
    }

    @Test
    public void ownedPurchaseTurnsAdsOff() {
        // With true as the default, this first check passes only while no false has been stored,
        // and the later check passes only once launch has written false.
        assertTrue(prefs().getBoolean("ADS", true));
        billing.setOwned("sp_remover_pub_1");

        host.launch();

        assertFalse(prefs().getBoolean("ADS", true));
    }
}
