package com.torlara.superpontos;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.vending.billing.BillingStandIn;
import com.google.firebase.auth.FirebaseAuth;
import com.torlara.superpontos.host.Host;
import com.torlara.superpontos.presentation.Main.Main;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

/**
 * The app started as Android starts it, by the host, with the billing stand-in bound; each test
 * signs in its own new user, since the stand-ins keep their data for the whole run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * JUnit creates a new instance for each test, so every test gets its own host, billing service
     * and email.
     */
    protected final Host host = new Host();
    protected final BillingStandIn billing = new BillingStandIn();
    /**
     * A random address per test, so no test signs in as a user an earlier test created.
     */
    protected final String email = UUID.randomUUID() + "@mail.com";

    @Before
    public void startSignedOut() {
        // Signs out first, so every test starts signed out whatever an earlier test left.
        FirebaseAuth.getInstance().signOut();
        host.billing(billing);
    }

    /**
     * Signs a new user in from the login screen, landing on the Pontuação tab.
     */
    protected Main signIn() {
        // Launches the app again on each call, adding to the host's stack.
        host.launch();
        host.click("btnEntrar");
        host.type("name", "Ana");
        host.type("email", email);
        host.click("signIn");
        // The cast fails unless sign-in lands on Main.
        return (Main) host.current();
    }

    /**
     * Adds a child from the Filhos tab's form, as a person would.
     */
    protected void addChild(String name) {
        host.click("navigation_children");
        host.click("fab");
        host.type("edName", name);
        host.type("edEmail", name.toLowerCase() + "@mail.com");
        host.click("btnAdicionar");
    }

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("superpontos", Context.MODE_PRIVATE);
    }

    protected String title() {
        return String.valueOf(((Main) host.current()).getSupportActionBar().getTitle());
    }

    protected void assertTitle(String expected) {
        assertEquals(expected, title());
    }
}
