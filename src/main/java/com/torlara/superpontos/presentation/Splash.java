/*
 * A startup screen that decides where to send the user. onCreate reads a deep link and then binds
 * to the Play Store billing service. Once connected, checkPub looks for an ad-removal purchase and
 * ends in init on every path. init loads the signed-in user's config and opens Main; it sets the
 * route to login when there is no user or the config load fails. The billing connection is unbound
 * in onDestroy.
 */
package com.torlara.superpontos.presentation;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.android.vending.billing.IInAppBillingService;
import com.torlara.superpontos.R;
import com.torlara.superpontos.domain.interfaces.ConfigRepository;
import com.torlara.superpontos.framework.SPUtils;
import com.torlara.superpontos.framework.helpers.RouterHelper;
import com.torlara.superpontos.infraestruture.repositories.utils.Resource;
import com.torlara.superpontos.presentation.Main.Main;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class Splash extends AppCompatActivity {

    private IInAppBillingService mService = null;
    /**
     * These callbacks drive the flow: connecting stores the binder and runs checkPub, and losing
     * the connection clears it and goes straight to init.
     */
    private ServiceConnection mServiceConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
            init();
        }

        @Override
        public void onServiceConnected(ComponentName name,
                                       IBinder service) {
            mService = IInAppBillingService.Stub.asInterface(service);
            checkPub();
        }
    };

    @Inject
    SPUtils spUtils;
    @Inject
    ConfigRepository configRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SuperPontos.getInstance().getComponentApplication().inject(this);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        checkUrlScheme(getIntent());

        // The package is set because binding needs an explicit intent, and the rest of startup
        // continues from the connection callback.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(mServiceConn);
    }

    private void init() {
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();

        if (firebaseUser != null) {
            // Statuses other than SUCCESS and ERROR are ignored here, so navigation happens only
            // on one of those two.
            configRepository.get(firebaseUser.getUid(), resource -> {
                if (resource.status == Resource.Status.SUCCESS) {
                    // A successful load with no data still opens Main; it just stores no config id
                    // or period.
                    if (resource.data != null) {
                        spUtils.setConfigId(resource.data.id);
                        spUtils.setConfigPeriod(resource.data.period);
                    }
                    callMain();
                } else if (resource.status == Resource.Status.ERROR) {
                    callLogin();
                }
            });
        } else {
            callLogin();
        }
    }

    private void checkPub() {
        // The purchase query is skipped when billing is unavailable or ads are already off, and
        // startup goes on to init.
        if (mService == null || !spUtils.getAds()) {
            init();
            return;
        }
        try {
            // Asks billing API version 3 for owned in-app items, passing a null continuation
            // token, so only the first page is read. A response code of 0 means OK.
            Bundle ownedItems = mService.getPurchases(3, this.getPackageName(), "inapp", null);
            int response = ownedItems.getInt("RESPONSE_CODE");
            if (response == 0) {
                ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                if (ownedSkus != null && ownedSkus.size() > 0) {
                    for (String purchaseData : ownedSkus) {
                        JSONObject values = new JSONObject(purchaseData);
                        // Each entry is a JSON purchase record. The first one for this product
                        // with purchase state 0 turns ads off and ends the scan.
                        if (values.get("productId").equals("sp_remover_pub_1")
                                && values.get("purchaseState").equals(0)) {
                            spUtils.setAds(false);
                            break;
                        }
                    }
                }
            }
        } catch (RemoteException | JSONException e) {
            e.printStackTrace();
        } finally {
            init();
        }
    }

    /**
     * Login is reached through routing: the route is set to login and Main is opened.
     */
    private void callLogin() {
        RouterHelper.getInstance().setRoute("login");
        callMain();
    }

    private void callMain() {
        Intent intentMain = new Intent(Splash.this, Main.class);
        // NEW_TASK together with CLEAR_TASK starts Main in a fresh task, which removes Splash from
        // the back stack.
        intentMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intentMain);
    }

    private void checkUrlScheme(Intent intent) {
        Uri url = intent.getData();
        // The data on the activity's own intent is cleared after it is read. The host check then
        // sets the home route only for a URL whose host is home.
        getIntent().setData(null);
        if (url != null && url.getHost() != null && url.getHost().equals("home")) {
            RouterHelper.getInstance().setRoute("home");
        }
    }

}
