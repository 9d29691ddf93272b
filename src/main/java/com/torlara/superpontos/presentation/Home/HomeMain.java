/*
 * Hosts a tabbed ViewPager with one HomeFragment page per child of the signed-in user. The child
 * list is a single ArrayList created in onCreate and shared with HomePagerAdapter; loading it from
 * ChildRepository or restoring it from saved state changes that list in place and then calls
 * notifyDataSetChanged. Repository results arrive through onComplete, which drives the wait
 * layout, the tabs, and a no-content layout that offers adding a child. The canLoad flag decides
 * whether onCreateView and loadChild fetch the children again.
 */
package com.torlara.superpontos.presentation.Home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.torlara.superpontos.R;
import com.torlara.superpontos.domain.interfaces.ChildRepository;
import com.torlara.superpontos.domain.models.Child;
import com.torlara.superpontos.framework.SPUtils;
import com.torlara.superpontos.framework.base.DeloreBaseActivity;
import com.torlara.superpontos.framework.base.DeloreBaseFragment;
import com.torlara.superpontos.framework.helpers.DiscoveryHelper;
import com.torlara.superpontos.infraestruture.repositories.utils.Resource;
import com.torlara.superpontos.infraestruture.repositories.utils.ResourceCallback;
import com.torlara.superpontos.presentation.Child.Form.ChildForm;
import com.torlara.superpontos.presentation.SuperPontos;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import javax.inject.Inject;

public class HomeMain extends DeloreBaseFragment<DeloreBaseActivity> implements ResourceCallback<Resource<ArrayList<Child>>> {

    private HomePagerAdapter mHomePagerAdapter;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    private static final int REQUEST_ADD = 98;

    private ArrayList<Child> childArrayList;
    /**
     * While true, loadChild queries the repository; it is set false after restoring saved state
     * and after any activity result other than a successful add, so a recreated view then keeps
     * the current list.
     */
    private boolean canLoad = true;
    private static final String DATA_SOURCE = "data_source";

    @Inject ChildRepository childRepository;
    @Inject SPUtils spUtils;

    public HomeMain() {
        SuperPontos.getInstance().getComponentApplication().inject(this);
    }

    public static synchronized HomeMain getInstance(){
        return new HomeMain();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.childArrayList = new ArrayList<>();
        // The pager adapter keeps this same list object, so childArrayList has to be changed in
        // place, never reassigned, for the tabs to follow it.
        this.mHomePagerAdapter = new HomePagerAdapter(getChildFragmentManager(), childArrayList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_main, container, false);

        setTitle(activity.getString(R.string.title_pontuacao));
        setSubTitle(spUtils.getUserNome());

        this.tabLayout = view.findViewById(R.id.tabPontuacao);
        this.viewPager = view.findViewById(R.id.container);
        this.viewPager.setAdapter(mHomePagerAdapter);
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled (int position, float positionOffset, int positionOffsetPixels) {}
            @Override public void onPageScrollStateChanged(int state) {}
            @Override
            public void onPageSelected(int position) {
                // Every page change slides the navigation view back to translation 0, undoing the
                // hide that HomeFragment's scroll listener may have applied.
                activity.navigation.animate()
                        .translationY( 0)
                        .setInterpolator(new DecelerateInterpolator(2)).start();
            }
        });

        // The tabs are built from the adapter's page titles, which are the children's names.
        tabLayout.setupWithViewPager(this.viewPager);

        if(canLoad){
            if(savedInstanceState != null){
                // Restoring refills the list that the pager adapter holds.
                childArrayList.addAll((ArrayList<Child>) savedInstanceState.getSerializable(DATA_SOURCE));
                mHomePagerAdapter.notifyDataSetChanged();
                canLoad = false;
            } else {
                loadChild();
            }
        }
        return view;
    }

    private void callAddChild() {
        Intent intent = new Intent();
        intent.setClass(this.activity, ChildForm.class);
        intent.putExtra("option", "add");
        startActivityForResult(intent, REQUEST_ADD);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful add sets canLoad again and refetches the children, so the new child gets
        // its own tab.
        if(requestCode == REQUEST_ADD && resultCode == Activity.RESULT_OK){
            canLoad = true;
            loadChild();
            viewPager.setCurrentItem(-1);
        } else  {
            canLoad = false;
        }
    }

    private void loadChild(){
        if(canLoad) {
            // Passes this fragment as the callback, so every status of the query lands in
            // onComplete.
            childRepository.get(spUtils.getUserId(), this);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // When the state is parceled, the list is written item by item, each Child as a Parcelable.
        outState.putSerializable(DATA_SOURCE, childArrayList);
    }

    @Override
    public void onComplete(Resource<ArrayList<Child>> resource) {
        if(resource.status == Resource.Status.LOADING){
            showWaitLayout(activity.getString(R.string.aguarde));
        } else if(resource.status == Resource.Status.SUCCESS) {
            hideWaitLayout();
            // The list is emptied before the size check, so an empty result also leaves the pager
            // with no pages.
            childArrayList.clear();

            if(resource.data != null && resource.data.size() > 0){
                tabLayout.setVisibility(View.VISIBLE);
                hideNoContentLayout();
                childArrayList.addAll(resource.data);
                mHomePagerAdapter.notifyDataSetChanged();
                // After new data the pager returns to the first child's page.
                viewPager.setCurrentItem(0);
            } else {
                tabLayout.setVisibility(View.INVISIBLE);
                // With no children, the no-content action opens ChildForm to add one, and its
                // result comes back through onActivityResult with REQUEST_ADD.
                showNoContentLayout(activity.getString(R.string.adicione_filhos),null, v -> callAddChild());
                DiscoveryHelper.showDiscoveryChild(activity, imgAdd, true);
            }
        } else if (resource.status == Resource.Status.ERROR) {
            hideErrorLayout();
            showToast(resource.message);
        }
    }
}
