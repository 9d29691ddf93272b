/*
 * Shows one tab per child of the user whose id spUtils returns, each tab a ScoreFragment for that
 * child. The child repository answers through onComplete, which refills childArrayList. The pager
 * adapter reads that same list, so a notifyDataSetChanged call rebuilds the pages. The canLoad
 * flag decides whether a request is made: saved state restores the list without one, and an OK
 * result from the child form allows a fresh load. With no children the tabs are hidden and a
 * prompt to add one is shown.
 */
package com.torlara.superpontos.presentation.Score;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class ScoreMain extends DeloreBaseFragment<DeloreBaseActivity> implements ResourceCallback<Resource<ArrayList<Child>>> {
    private static final String DATA_SOURCE = "dataSource";

    private static final int REQUEST_ADD = 98;
    @Inject ChildRepository childRepository;
    @Inject SPUtils spUtils;

    private ArrayList<Child> childArrayList;
    private ScorePagerAdapter scorePagerAdapter;
    private TabLayout tabLayout;
    private ViewPager mViewPager;
    /**
     * While false, onViewCreated and loadChild make no request; it is set false after a restore or
     * any result other than an OK from the child form.
     */
    private boolean canLoad = true;

    public ScoreMain() {
        SuperPontos.getInstance().getComponentApplication().inject(this);
    }

    /**
     * Returns a new fragment on every call; only the construction is synchronized.
     */
    public static synchronized ScoreMain getInstance() {
        return new ScoreMain();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        childArrayList = new ArrayList<>();
        // The adapter gets this very list object, so filling it and calling notifyDataSetChanged
        // is enough to change the pages.
        scorePagerAdapter = new ScorePagerAdapter(getChildFragmentManager(), childArrayList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pontuacao_main, container, false);

        setTitle(activity.getString(R.string.title_avalie));
        setSubTitle(spUtils.getUserNome());

        tabLayout = view.findViewById(R.id.tabPontuacao);
        mViewPager = view.findViewById(R.id.container);
        mViewPager.setAdapter(scorePagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // Selecting a page slides the navigation bar back into view, in case a
                // ScoreFragment scrolled it away.
                activity.navigation.animate().translationY(0)
                        .setInterpolator(new DecelerateInterpolator(2)).start();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Tab titles come from the adapter's getPageTitle, which gives each child's name.
        tabLayout.setupWithViewPager(mViewPager);

        return view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (canLoad){
            if (savedInstanceState != null){
                // Restoring refills the list that the pager adapter holds; no reload happens.
                childArrayList.addAll((ArrayList<Child>) savedInstanceState.getSerializable(DATA_SOURCE));
                scorePagerAdapter.notifyDataSetChanged();
                canLoad = false;
            }else {
                loadChild();
            }
        }
    }

    private void callAddChild(){
        Intent intent = new Intent();
        intent.setClass(activity, ChildForm.class);
        intent.putExtra("option", "add");
        startActivityForResult(intent, REQUEST_ADD);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD && resultCode == Activity.RESULT_OK) {
            // Only an OK from the child form re-enables loading and reloads the children.
            canLoad = true;
            loadChild();
            mViewPager.setCurrentItem(-1);
        } else {
            canLoad = false;
        }
    }

    private void loadChild() {
        if (canLoad){
            childRepository.get(spUtils.getUserId(), this);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(DATA_SOURCE, childArrayList);
    }

    @Override
    public void onComplete(Resource<ArrayList<Child>> resource) {
        if (resource.status == Resource.Status.LOADING){
            showWaitLayout(activity.getString(R.string.aguarde));
        }else if (resource.status == Resource.Status.SUCCESS){
            hideWaitLayout();
            // The list is cleared before the result is checked, so an empty result leaves no
            // children behind.
            childArrayList.clear();
            if (resource.data != null && resource.data.size() > 0){
                tabLayout.setVisibility(View.VISIBLE);
                hideNoContentLayout();
                childArrayList.addAll(resource.data);
                scorePagerAdapter.notifyDataSetChanged();
                // Selects the first child's tab after each successful load.
                mViewPager.setCurrentItem(0);
            }else{
                tabLayout.setVisibility(View.INVISIBLE);
                // The prompt's action opens the child form, whose OK result triggers a reload
                // through onActivityResult.
                showNoContentLayout(activity.getString(R.string.adicione_filhos), null, v -> callAddChild());
                DiscoveryHelper.showDiscoveryChild(activity, imgAdd, true);
            }
        }else if (resource.status == Resource.Status.ERROR){
            hideWaitLayout();
            showToast(resource.message);
        }
    }
}
