/*
 * Shows one child's scores for a week or a month: the period's start and end labels, an overall
 * percentage with a star rating, and per-item rows in a HomeAdapter. The child comes from the
 * arguments set by getInstance, and the period bounds dIni and dFim are kept in the fragment and
 * moved by the two arrow buttons. Every period change, pull to refresh or successful return from
 * REQUEST_ADD goes through changeDate, which resets the display, asks HomeRepository for the
 * period's Home items and hands them to refreshData. Scrolling the list slides the host activity's
 * navigation view out of sight or back in.
 */
package com.torlara.superpontos.presentation.Home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torlara.superpontos.R;
import com.torlara.superpontos.domain.interfaces.HomeRepository;
import com.torlara.superpontos.domain.models.Child;
import com.torlara.superpontos.domain.models.Home;
import com.torlara.superpontos.framework.SPUtils;
import com.torlara.superpontos.framework.Tools;
import com.torlara.superpontos.framework.base.DeloreBaseActivity;
import com.torlara.superpontos.framework.base.DeloreBaseFragment;
import com.torlara.superpontos.infraestruture.repositories.utils.Resource;
import com.torlara.superpontos.presentation.SuperPontos;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

public class HomeFragment extends DeloreBaseFragment<DeloreBaseActivity> {

    private static final String ARG_CHILD = "child";

    private Child mChild;
    private HomeAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Both stay null until the first changeDate, which fills them with the current week or month;
     * after that the arrow buttons always set both together.
     */
    private Date dIni = null, dFim = null;
    private TextView lblDateIni, lblDateEnd, tvScores, tvNoData;
    private SwipeRefreshLayout swipe;
    private RatingBar ratingBar;

    private static final int REQUEST_ADD = 98;

    @Inject HomeRepository homeRepository;
    @Inject SPUtils spUtils;

    public HomeFragment(){
        SuperPontos.getInstance().getComponentApplication().inject(this);
    }

    /**
     * Puts the child into the arguments bundle as a Parcelable, which the framework keeps when it
     * recreates the fragment, unlike a constructor parameter.
     */
    public static HomeFragment getInstance(Child child){
        HomeFragment homeFragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_CHILD, child);
        homeFragment.setArguments(args);
        return homeFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mChild = getArguments().getParcelable(ARG_CHILD);
        }

        // The adapter gets a listener that does nothing; its bars are indicators, so this fragment
        // has no use for rating changes.
        mAdapter = new HomeAdapter((ratingBar, rating, fromUser) -> {
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_home, container, false);
        tvNoData = view.findViewById(R.id.tvSemPontuacao);
        tvNoData.setVisibility(View.INVISIBLE);

        ratingBar = view.findViewById(R.id.ratingBar);
        ratingBar.setIsIndicator(true);
        tvScores = view.findViewById(R.id.tvPontuacao);

        swipe = view.findViewById(R.id.swipe);
        swipe.setOnRefreshListener(() -> changeDate());

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView = view.findViewById(R.id.listPontuacao);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scrolling down (dy > 0) slides the navigation view down by its own height, off
                // the bottom edge; scrolling up returns it to translation 0, and dy == 0 leaves it
                // where it is.
                if (dy>0) {
                    activity.navigation.animate()
                            .translationY(activity.navigation.getHeight())
                            .setInterpolator(new AccelerateInterpolator(2)).start();
                } else if (dy <0 ) {

                    activity.navigation.animate()
                            .translationY(0)
                            .setInterpolator(new DecelerateInterpolator(2)).start();
                }
            }
        });

        lblDateIni = view.findViewById(R.id.lblDataInicial);
        lblDateEnd = view.findViewById(R.id.lblDataFinal);
        ImageView imgSetaEsquerda = view.findViewById(R.id.imgSetaEsq);
        ImageView imgSetaDireita = view.findViewById(R.id.imgSetaDir);

        // Steps the period back: with config period 0 the date moves back one week, otherwise one
        // month, and the Tools helpers then recompute start and end from the shifted date. This
        // needs dIni to be set already, which the changeDate call at the end of onCreateView
        // ensures.
        imgSetaEsquerda.setOnClickListener(v -> {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dIni);

            if(spUtils.getConfigPeriod() == 0) {
                calendar.add(Calendar.WEEK_OF_MONTH,-1);
                dIni = Tools.getFirstDayOfWeek(calendar.getTime());
                dFim = Tools.getLastDayOfWeek(dIni);
            } else {
                calendar.add(Calendar.MONTH,-1);
                dIni = Tools.getFirstDayOfMonth(calendar.getTime());
                dFim = Tools.getLastDayOfMonth(dIni);
            }
            changeDate();
        });

        // Same as the left arrow, but one week or one month forward.
        imgSetaDireita.setOnClickListener(v -> {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dIni);

            if(spUtils.getConfigPeriod() == 0){
                calendar.add(Calendar.WEEK_OF_MONTH,1);
                dIni = Tools.getFirstDayOfWeek(calendar.getTime());
                dFim = Tools.getLastDayOfWeek(dIni);
            } else {
                calendar.add(Calendar.MONTH,1);
                dIni = Tools.getFirstDayOfMonth(calendar.getTime());
                dFim = Tools.getLastDayOfMonth(dIni);
            }

            changeDate();
        });

        changeDate();
        return  view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the REQUEST_ADD activity finished with RESULT_OK; any other result
        // keeps the list that is on screen.
        if(requestCode == REQUEST_ADD && resultCode == Activity.RESULT_OK){
            changeDate();
        }
    }

    /**
     * Writes both bounds to the labels and blanks the list, percentage and rating before starting
     * the query, whose callback then drives the swipe spinner.
     */
    private void changeDate(){

        // O usuário não selecionou nenhuma data, ele usa a data do filtro desejado
        // Como também não tem nenhuma data atribuída ainda adota a essa semana ou mês
        if(dIni == null && dFim == null) {
            if(spUtils.getConfigPeriod() == 0){
                dIni = Tools.getFirstDayOfWeek();
                dFim = Tools.getLastDayOfWeek();
            } else {
                dIni = Tools.getFirstDayOfMonth();
                dFim = Tools.getLastDayOfMonth();
            }
        }

        lblDateIni.setText(Tools.dateToStr(dIni));
        lblDateEnd.setText(Tools.dateToStr(dFim));

        // Clearing before the query means an empty or failed result never leaves the previous
        // period's rows on screen.
        mAdapter.clearData();
        mRecyclerView.setVisibility(View.INVISIBLE);
        tvScores.setText(activity.getString(R.string.percentual_zero));
        ratingBar.setRating(0f);

        // The callback may run several times: LOADING shows the spinner; SUCCESS stops it and
        // refreshes only when data is non-null; ERROR stops it, shows the no-data text and
        // displays the message.
        homeRepository.list(mChild.uid, mChild.id, dIni, dFim, resource -> {
            if(resource.status == Resource.Status.LOADING) {
                swipe.setRefreshing(true);
            } else if (resource.status == Resource.Status.SUCCESS) {
                swipe.setRefreshing(false);
                if(resource.data != null) {
                    refreshData(resource.data);
                }
            } else if (resource.status == Resource.Status.ERROR) {
                swipe.setRefreshing(false);
                refreshData(null);
                showAlert(resource.message);
            }
        });
    }

    /**
     * A null or empty list shows tvNoData in place of the list; otherwise the percentage and
     * rating are computed by Tools from the same list the adapter displays.
     */
    private void refreshData(ArrayList<Home> homes){
        if(homes != null && homes.size() > 0){
            tvScores.setText(Tools.makePercetual(homes));
            ratingBar.setRating(Tools.makeRating(homes));
            mAdapter.setData(homes);
            mRecyclerView.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.INVISIBLE);
        } else {
            mRecyclerView.setVisibility(View.INVISIBLE);
            tvNoData.setVisibility(View.VISIBLE);
        }
    }
}
