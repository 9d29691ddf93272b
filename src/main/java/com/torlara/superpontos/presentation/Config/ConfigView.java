/*
 * Settings screen that edits a Config bound to the layout, offers sign-out, and sells ad removal
 * through the Play billing service. The Config is built in the constructor from SPUtils values,
 * changed by the radio group and sent to the presenter by the save menu item. onCreateView binds
 * the billing service. Once it is connected, the remove-ads button asks it for a buy intent and
 * launches that with request code 1001. onActivityResult turns the result for that code into a
 * message and, on success, calls presenter.offAds.
 */
package com.torlara.superpontos.presentation.Config;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.android.vending.billing.IInAppBillingService;
import com.torlara.superpontos.R;
import com.torlara.superpontos.databinding.FragmentConfigBinding;
import com.torlara.superpontos.domain.models.Config;
import com.torlara.superpontos.framework.RoundedTransformation;
import com.torlara.superpontos.framework.SPUtils;
import com.torlara.superpontos.framework.Tools;
import com.torlara.superpontos.framework.base.DeloreBaseActivity;
import com.torlara.superpontos.framework.base.DeloreBaseFragment;
import com.torlara.superpontos.presentation.Splash;
import com.torlara.superpontos.presentation.SuperPontos;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

public class ConfigView extends DeloreBaseFragment<DeloreBaseActivity> implements ConfigContract.View {
    @Inject
    SPUtils spUtils;
    @Inject
    ConfigPresenter presenter;

    private Config config;
    private FragmentConfigBinding binding;

    /**
     * Injection has to come first, because the Config fields are read from the injected spUtils.
     */
    public ConfigView() {
        SuperPontos.getInstance().getComponentApplication().inject(this);

        config = new Config();
        config.id = spUtils.getConfigId();
        config.uid = spUtils.getUserId();
        config.period = spUtils.getConfigPeriod();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The menu is cleared and the save menu added only while online, so offline there is no
        // save action.
        menu.clear();
        if (Tools.isOnline(activity)) {
            inflater.inflate(R.menu.menu_config, menu);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts the save and returns false, so the item is not reported as consumed.
        if (item.getItemId() == R.id.mnu_save) {
            presenter.saveConfig(config);
            return false;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_config, container, false);
        // The binding gets the same Config object that the radio listener changes and the save
        // item sends, so edits reach saveConfig.
        binding.setViewModel(config);

        setTitle(activity.getString(R.string.title_configuracao));
        setSubTitle(spUtils.getUserNome());

        binding.btnSair.setOnClickListener(v -> Tools.confirm(getContext(), activity.getString(R.string.efetuar_logoff), (dialogInterface, i) -> presenter.logOff()));
        // rdMensal maps to period 1 and any other checked id to 0. For example, checking rdMensal
        // and then saving sends period 1.
        binding.radioGroup.setOnCheckedChangeListener((group, checkedId) -> config.period = checkedId == R.id.rdMensal ? 1 : 0);
        // Pull-to-refresh only hides its spinner again; otherwise the swipe layout is driven by
        // showWait and hideWait.
        binding.swipe.setOnRefreshListener(() -> {
            binding.swipe.setRefreshing(false);
        });

        binding.btnRemoveAds.setOnClickListener(v -> {
            // Taps made before the service connects, or after it disconnects, do nothing because
            // mService is null.
            if (mService != null) {
                try {
                    Bundle buyIntentBundle = mService.getBuyIntent(3, getContext().getPackageName(), "sp_remover_pub_1", "inapp", "");
                    // Response code 0 launches the purchase flow, 7 shows the already-removed
                    // message, and any other value shows a try-later message. RemoteException and
                    // SendIntentException are only printed.
                    if (buyIntentBundle.getInt("RESPONSE_CODE") == 0) {
                        PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
                        Intent intent = new Intent();

                        // Request code 1001 is the one that onActivityResult checks for the
                        // purchase outcome.
                        startIntentSenderForResult(
                                pendingIntent.getIntentSender(),
                                1001,
                                intent,
                                0,
                                0,
                                0,
                                null);
                    } else if (buyIntentBundle.getInt("RESPONSE_CODE") == 7) {
                        activity.showMessageBase("Obrigado, você já removeu a propaganda.");
                    } else {
                        activity.showMessageBase("Ocorreu um erro ao verificar a remoção da propaganda. Por favor tente mais tarde.");
                    }
                } catch (RemoteException | IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        });

        // setView also loads the profile photo into binding.imgPhoto, so it has to run after the
        // binding is inflated.
        presenter.setView(this);

        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        // BIND_AUTO_CREATE creates the service if it is not running. mService is only set later,
        // when onServiceConnected fires.
        this.activity.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);

        return binding.getRoot();
    }

    @Override
    public void hideWait() {
        binding.swipe.setRefreshing(false);
    }

    @Override
    public void showWait() {
        binding.swipe.setRefreshing(true);
    }

    @Override
    public void gotoSplash() {
        Intent intent = new Intent(activity, Splash.class);
        // NEW_TASK together with CLEAR_TASK drops the existing back stack, so Back cannot return
        // to this screen after sign-out.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    @Override
    public void showError(String message) {}

    @Override
    public void hideError() {}

    @Override
    public void refreshModel(Config config) {
        // Rebinding the saved Config makes the layout show the stored values.
        binding.setViewModel(config);
    }
    @Override
    public void loadPhoto(String photo) {
        // A null or empty URL leaves the image as it is. Otherwise Picasso loads the photo
        // rounded, showing the placeholder drawable while loading and on failure.
        if (photo != null && !photo.isEmpty()) {
            Picasso.get()
                    .load(photo)
                    .transform(new RoundedTransformation())
                    .error(R.drawable.profile_placeholder)
                    .placeholder(R.drawable.profile_placeholder)
                    .into(binding.imgPhoto);
        }
    }

    /**
     * Set and cleared only by the connection callbacks below; while it is null, the remove-ads
     * button does nothing.
     */
    private IInAppBillingService mService = null;
    private ServiceConnection mServiceConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name,
                                       IBinder service) {
            mService = IInAppBillingService.Stub.asInterface(service);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 1001 is handled. RESULT_OK shows thanks and turns ads off through the
        // presenter, RESULT_CANCELED shows a cancel message, and any other result code shows
        // nothing.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                activity.showMessageBase("Obrigado por remover a propaganda.");
                presenter.offAds();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                activity.showMessageBase("Compra cancelada !");
            }
        }
    }
}
