/*
 * Shows the signed-in user's children in a swipe-to-refresh RecyclerView and sends each row action
 * to the presenter or to another screen. Loading goes through presenter.list with the user id
 * stored in SPUtils. The presenter answers through process, showWait/hideWait and showError, which
 * update the one childArrayList the adapter is bound to. Row taps are sorted by the id of the
 * tapped view into an edit/delete menu, a camera/gallery menu, the child's items screen or a short
 * toast. Form results go to the presenter through onActivityResult, and the list is kept across
 * recreation in the saved-instance Bundle.
 */
package com.torlara.superpontos.presentation.Child.Main;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torlara.superpontos.R;
import com.torlara.superpontos.domain.models.Child;
import com.torlara.superpontos.framework.Constants;
import com.torlara.superpontos.framework.CustomDialog;
import com.torlara.superpontos.framework.SPUtils;
import com.torlara.superpontos.framework.Tools;
import com.torlara.superpontos.framework.base.DeloreBaseActivity;
import com.torlara.superpontos.framework.base.DeloreBaseFragment;
import com.torlara.superpontos.framework.helpers.DiscoveryHelper;
import com.torlara.superpontos.presentation.Child.Adapter.ChildAdapter;
import com.torlara.superpontos.presentation.Child.Form.ChildForm;
import com.torlara.superpontos.presentation.Item.ItemActivity;
import com.torlara.superpontos.presentation.SuperPontos;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import javax.inject.Inject;

public class ChildMainView extends DeloreBaseFragment<DeloreBaseActivity> implements ChildMainContract.View {
    /**
     * Bundle key under which onSaveInstanceState stores the current list and onCreateView reads it
     * back.
     */
    private static final String DATA_SOURCE = "data_source";
    @Inject SPUtils spUtils;
    @Inject ChildMainPresenter presenter;

    /**
     * This is the same list object the adapter was given. It is cleared and refilled in place and
     * never reassigned, so notifyDataSetChanged always redraws what the adapter holds.
     */
    private ArrayList<Child> childArrayList;
    private ChildAdapter adapter;
    private SwipeRefreshLayout swipe;
    private FloatingActionButton fab;
    /**
     * Together with viewClick, this remembers the row whose photo was tapped, so the photo menu
     * can be reopened for that row after the permission request returns.
     */
    private int position;
    private View viewClick;

    public ChildMainView(){
        // Injection runs here and again in onCreate. presenter.setView is only called in onCreate,
        // so the presenter has no view to call back before then.
        SuperPontos.getInstance().getComponentApplication().inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SuperPontos.getInstance().getComponentApplication().inject(this);
        // Registers this fragment as the target of the presenter's list, wait and error callbacks.
        presenter.setView(this);
    }

    /**
     * Opens the add form only when Tools.isOnline reports a connection; otherwise it shows the
     * no-internet toast. The form is started for a result with REQUEST_FORM, and that result is
     * passed on to the presenter.
     */
    private void callAdd(){
        if (Tools.isOnline(activity)) {
            Intent intent = new Intent();
            intent.setClass(activity, ChildForm.class);
            intent.putExtra("option", "add");
            startActivityForResult(intent, ChildMainPresenter.REQUEST_FORM);
        } else {
            showToast(activity.getString(R.string.seminternet));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View fragmentView = inflater.inflate(R.layout.fragment_child_main, container, false);

        setTitle(activity.getString(R.string.title_filhos));
        setSubTitle(spUtils.getUserNome());
        swipe = fragmentView.findViewById(R.id.swipe);
        // Pull-to-refresh only reloads; the spinner is turned off again by hideWait or showError.
        swipe.setOnRefreshListener (() ->  loadData());

        childArrayList = new ArrayList<>();
        adapter = new ChildAdapter(childArrayList);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        RecyclerView rvMain = fragmentView.findViewById(R.id.listChilds);
        rvMain.setHasFixedSize (true);
        rvMain.setLayoutManager(layoutManager);
        rvMain.setAdapter (adapter);

        rvMain.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scrolling down hides the FAB and slides the activity's bottom navigation down by
                // its own height, and scrolling up reverses both. A dy of 0 changes nothing.
                if (dy > 0) { // scroll down
                    fab.hide();
                    activity.navigation.animate().translationY(activity.navigation.getHeight()).setInterpolator(new AccelerateInterpolator(2)).start();

                } else if (dy < 0) { // scroll up
                    fab.show();
                    activity.navigation.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
                }
            }
        });

        adapter.setOnItemClickListener((position, view) -> {
            // One listener serves every clickable part of a row; it tells them apart by the id of
            // the view that was tapped.
            if (view.getId() == R.id.imgMenu) {
                makePopMenu(view, position);
            }  else if (view.getId() == R.id.imgPhoto) {
                this.viewClick = view;
                this.position = position;
                // When IsPermission returns false, the menu is not shown here. It is opened later
                // from onRequestPermissionsResult for REQUEST_PERMISSION, using the stored
                // viewClick and position.
                if (Tools.IsPermission(getActivity(), Constants.pemissionsProfile, ChildMainPresenter.REQUEST_PERMISSION))
                    makePopPhoto(view, position);
            } else if (view.getId() == R.id.layoutItem) {
                callItems(position);
            } else if (view.getId() == R.id.layoutConvite){
                showToast("Em breve");
            }
        });

        fab = fragmentView.findViewById(R.id.fab);
        fab.show();
        fab.setOnClickListener(v -> callAdd());

        // A first creation loads from the presenter. On recreation, the saved list is copied into
        // the existing list rather than reassigned, so the adapter stays bound to it, and no load
        // is made.
        if(savedInstanceState == null)
            loadData();
        else {
            // Restore into the list the adapter is bound to
            ArrayList<Child> saved = (ArrayList<Child>) savedInstanceState.getSerializable(DATA_SOURCE);
            if (saved != null)
                childArrayList.addAll(saved);
        }

        return fragmentView;
    }

    /**
     * The camera and gallery entries pass the child at position and the index itself to the
     * presenter. Returning false leaves any other menu id unhandled.
     */
    private void makePopPhoto(View view, int position) {
        PopupMenu popupMenu = new PopupMenu(activity, view);
        popupMenu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.mnuCamera) {
                presenter.startCapture(childArrayList.get(position), position);
                return true;
            } else if (item.getItemId() == R.id.mnuGaleria) {
                presenter.startGallery(childArrayList.get(position), position);
                return true;
            }

            return false;
        });
        popupMenu.inflate(R.menu.menu_photo);
        popupMenu.show();
    }

    /**
     * Edit opens the form in edit mode; delete asks for confirmation first.
     */
    private void makePopMenu(View view, int position) {
        PopupMenu popupMenu = new PopupMenu(activity, view);
        popupMenu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.mnuEdit) {
                callForm(position);
                return true;
            } else if (item.getItemId() == R.id.mnuDel) {
                callDelete(position);
                return true;
            }

            return false;
        });
        popupMenu.inflate(R.menu.menu_edit_del);
        popupMenu.show();
    }

    /**
     * Passes the chosen Child to ItemActivity as an extra and starts it without waiting for a
     * result.
     */
    private void callItems(int position){
        Intent intent = new Intent();
        intent.setClass(activity, ItemActivity.class);
        intent.putExtra("child", childArrayList.get(position));
        startActivity(intent);
    }

    private void callDelete(int position) {
        // The child is looked up by the captured position only after the user confirms, and the
        // delete is keyed on both its uid and its id.
        Tools.confirm(activity, activity.getString(R.string.deseja_excluir_filhos), (dialogInterface, i) -> {
            Child c = childArrayList.get(position);
            presenter.del(c.uid, c.id);
        });
    }

    @Override
    public void changePhoto(Child c, int position) {
        // Redraws every row, not only the one at position.
        adapter.notifyDataSetChanged();
    }

    /**
     * Uses the same form and request code as callAdd, but in edit mode with the child attached.
     * Unlike callAdd, it does not check connectivity first.
     */
    private void callForm(int position)  {
        Intent intent = new Intent();
        intent.setClass(activity, ChildForm.class);
        intent.putExtra("option", "edit");
        intent.putExtra("child", childArrayList.get(position));
        startActivityForResult(intent, ChildMainPresenter.REQUEST_FORM);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == ChildMainPresenter.REQUEST_PERMISSION) {
            // A single denied entry sets allGranted to false and ends the scan.
            boolean allGranted = true;
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }

            if (allGranted) {
                makePopPhoto(viewClick, position);
            }  else {
                // If any permission is in a state where no rationale should be shown, a dialog is
                // shown that points the user to the app's permission settings.
                boolean firstTime = false;
                for (String p : permissions)
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, p))
                        firstTime = true;

                if (firstTime) {
                    CustomDialog.showJustificationMsgPermissionConfig(getActivity(), activity.getString(R.string.app_name), activity.getString(R.string.algumas_permissoes));
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the presenter, whatever its request code.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current list so that onCreateView can restore it without a new load.
        outState.putSerializable(DATA_SOURCE, childArrayList);
    }

    private void loadData(){
        presenter.list(spUtils.getUserId());
    }

    @Override
    public void process(ArrayList<Child> data) {
        // A non-empty result replaces the list contents and hides the empty layout. An empty one
        // clears the list and shows the empty-state layout, whose action opens the add form,
        // together with a discovery hint.
        if (data.size() > 0) {
            hideNoContentLayout();
            childArrayList.clear();
            childArrayList.addAll(data);
            adapter.notifyDataSetChanged();
        } else {
            childArrayList.clear();
            adapter.notifyDataSetChanged();
            showNoContentLayout(activity.getString(R.string.adicione_filhos), null, v -> callAdd());
            DiscoveryHelper.showDiscoveryChild(activity, imgAdd, true);
        }
    }

    @Override
    public void showWait(int msgId) {
        // The swipe layout's spinner is the only wait indicator; msgId does not change what is
        // shown.
        swipe.setRefreshing(true);
    }

    @Override
    public void hideWait() {
        swipe.setRefreshing(false);
    }

    @Override
    public void showError(String errorMsg) {
        swipe.setRefreshing(false);
        // The error layout's retry action reloads the list.
        showErrorLayout(errorMsg, v -> loadData());
    }

    @Override
    public void hideError() {
        swipe.setRefreshing(false);
        hideErrorLayout();
    }
}
