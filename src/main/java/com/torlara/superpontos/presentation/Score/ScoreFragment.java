/*
 * Shows one child's items for a single day as star-rating rows and saves each rating the user
 * sets. A refresh runs as a chain. changeDate asks the items repository for the child's items.
 * handleDataItem turns them into unrated rows plus a footer row in scoreList and requests that
 * day's scores. onComplete merges the stored stars into those rows, and changeData copies
 * scoreList into the list the adapter displays. The Date in dData picks the day, and the arrow
 * buttons, swipe-to-refresh and an OK result from either add screen all restart the chain.
 */
package com.torlara.superpontos.presentation.Score;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torlara.superpontos.R;
import com.torlara.superpontos.domain.interfaces.ItemsRepository;
import com.torlara.superpontos.domain.interfaces.ScoreRepository;
import com.torlara.superpontos.domain.models.Child;
import com.torlara.superpontos.domain.models.Item;
import com.torlara.superpontos.domain.models.Score;
import com.torlara.superpontos.framework.SPUtils;
import com.torlara.superpontos.framework.Tools;
import com.torlara.superpontos.framework.base.DeloreBaseActivity;
import com.torlara.superpontos.framework.base.DeloreBaseFragment;
import com.torlara.superpontos.framework.helpers.DiscoveryHelper;
import com.torlara.superpontos.infraestruture.repositories.utils.Resource;
import com.torlara.superpontos.infraestruture.repositories.utils.ResourceCallback;
import com.torlara.superpontos.presentation.Child.Form.ChildForm;
import com.torlara.superpontos.presentation.Item.ItemView;
import com.torlara.superpontos.presentation.SuperPontos;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

public class ScoreFragment extends DeloreBaseFragment<DeloreBaseActivity> implements ResourceCallback<Resource<ArrayList<Score>>> {
    /**
     * Key used both for the fragment's arguments and for the extra handed to the item screen.
     */
    private static final String ARG_CHILD = "child";
    private static final String DATA_SOURCE = "datetime";

    /**
     * Request code shared by the child form and the item screen, so an OK result from either
     * reloads the day.
     */
    private static final int REQUEST_ADD = 98;
    @Inject ScoreRepository scoreRepository;
    @Inject ItemsRepository itemsRepository;
    @Inject SPUtils spUtils;

    private ScoreAdapter mAdapter;
    private TextView tvNoData;
    private FloatingActionButton fab;
    private SwipeRefreshLayout swipe;

    /**
     * Handed to the adapter at creation, so it is only cleared and refilled in place rather than
     * replaced.
     */
    private ArrayList<Score> scoreArrayList;
    private Child mChild;
    private Date dData;
    private TextView lblData;
    private ArrayList<Item> itemsList = new ArrayList<>();
    /**
     * Rows built for the current day, one per item followed by a footer row; they stay here
     * between refreshes and are what changeData copies.
     */
    private ArrayList<Score> scoreList = new ArrayList<>();

    /**
     * Counts ratings made while an ad is loaded and ads are enabled; it resets to 1 each time an
     * ad is shown.
     */
    private int nCount = 1;

    /**
     * Injection runs at construction, so the repositories and spUtils are already set when
     * onCreate and the callbacks use them.
     */
    public ScoreFragment() {
        SuperPontos.getInstance().getComponentApplication().inject(this);
    }

    public static ScoreFragment getInstance(Child child) {
        ScoreFragment fragment = new ScoreFragment();
        Bundle args = new Bundle();
        // The child travels as a Parcelable argument, so a recreated fragment gets it back in
        // onCreate.
        args.putParcelable(ARG_CHILD, child);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Normalised day start; the arrow buttons shift it a calendar day at a time.
        dData = Tools.iniDate(new Date());
        if (getArguments() != null) {
            mChild = getArguments().getParcelable(ARG_CHILD);
        }
        scoreArrayList = new ArrayList<>();
        mAdapter = new ScoreAdapter(scoreArrayList, (ratingBar, rating, fromUser) -> {
            if (fromUser){
                // The row index is read from the rating bar's tag, and the row is stamped with
                // this child, the shown day and the new star count before it is sent.
                int iPosition = (int) ratingBar.getTag();
                scoreArrayList.get(iPosition).uid = mChild.uid;
                scoreArrayList.get(iPosition).childId = mChild.id;
                scoreArrayList.get(iPosition).datetime = Tools.dateTimeToStr(Tools.iniDate(dData));
                scoreArrayList.get(iPosition).star = (int) rating;

                // Rows in scoreArrayList are the same objects as in scoreList, so the new star
                // also stays in scoreList and survives the changeData redraw on success.
                scoreRepository.star(scoreArrayList.get(iPosition), resource -> {
                    if (resource.status == Resource.Status.SUCCESS){
                        changeData();
                    }else if (resource.status == Resource.Status.ERROR){
                        showToast(resource.message);
                    }
                });

                // Show the interstitial ad on every second rating
                if (activity.mInterstitialAd.isLoaded() && spUtils.getAds()) {
                    // Ratings made with no ad loaded or with ads off do not move the counter;
                    // otherwise, starting at 1, the first rating makes it 2 and the next one shows
                    // the ad and resets it.
                    if (nCount == 2) {
                        activity.mInterstitialAd.show();
                        nCount = 1;
                    } else {
                        nCount++;
                    }
                }
            }
        });
    }

    /**
     * scoreList always ends with the footer, so a size above 1 means at least one item; with only
     * the footer the shown list stays empty. The discovery flag is true only for exactly four
     * rows, for example three items plus the footer, whose first row carries this child's id.
     */
    private void changeData() {
        scoreArrayList.clear();
        if (scoreList != null){
            if (scoreList.size() > 1){
                scoreArrayList.addAll(scoreList);
                DiscoveryHelper.showDiscoveryItem(activity, fab,
                        scoreArrayList.size() == 4 && scoreArrayList.get(0).childId.equals(mChild.id));
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pontuacao, container, false);

        tvNoData = view.findViewById(R.id.tvSemPontuacao);
        tvNoData.setVisibility(View.INVISIBLE);

        swipe = view.findViewById(R.id.swipe);
        // A pull restarts the whole chain for the day currently shown.
        swipe.setOnRefreshListener(this::changeDate);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        RecyclerView mList = view.findViewById(R.id.listPontuacao);
        mList.setHasFixedSize(true);
        mList.setLayoutManager(layoutManager);
        mList.setAdapter(mAdapter);
        mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scrolling down hides the button and slides the activity's navigation bar down by
                // its own height; scrolling up brings both back.
                if (dy > 0) {
                    fab.hide();
                    activity.navigation.animate().translationY(activity.navigation.getHeight())
                            .setInterpolator(new AccelerateInterpolator(2)).start();
                } else if (dy < 0) {
                    fab.show();
                    activity.navigation.animate().translationY(0)
                            .setInterpolator(new DecelerateInterpolator(2)).start();
                }
            }
        });

        lblData = view.findViewById(R.id.lblDataFinal);

        ImageView imgSetaEsq = view.findViewById(R.id.imgSetaEsq);
        imgSetaEsq.setOnClickListener(v -> {
            // Moves one calendar day back: where clocks change, a day is not always 24 hours.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dData);
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            // The same Date object is updated in place, so every later read of dData sees the new
            // day.
            dData.setTime(calendar.getTimeInMillis());
            changeDate();
        });
        ImageView imgSetaDir = view.findViewById(R.id.imgSetaDir);
        imgSetaDir.setOnClickListener(v -> {
            // Moves one calendar day forward in the same way as the left arrow.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dData);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            dData.setTime(calendar.getTimeInMillis());
            changeDate();
        });

        fab = view.findViewById(R.id.fab);
        fab.show();
        fab.setOnClickListener(v -> {
            // Offline taps only show a message. An empty shown list, which happens when there are
            // no items or nothing has loaded yet, opens the child form; otherwise the item screen
            // opens for this child.
            if (Tools.isOnline(activity)){
                if (scoreArrayList.size() == 0){
                    callAddChild();
                }else {
                    callAddItem();
                }
            }else {
                showToast(activity.getString(R.string.seminternet));
            }
        });

        // The first load runs only after lblData, swipe and fab are assigned, because changeDate
        // and its callbacks use them.
        changeDate();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD && resultCode == Activity.RESULT_OK) {
            changeDate();
        }
    }

    private void callAddChild(){
        Intent intent = new Intent();
        intent.setClass(activity, ChildForm.class);
        intent.putExtra("option", "add");
        startActivityForResult(intent, REQUEST_ADD);
    }

    private void callAddItem(){
        Intent intent = new Intent();
        intent.setClass(activity, ItemView.class);
        intent.putExtra("option", "add");
        intent.putExtra(ARG_CHILD, mChild);
        startActivityForResult(intent, REQUEST_ADD);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the displayed rows as a Serializable under DATA_SOURCE.
        outState.putSerializable(DATA_SOURCE, scoreArrayList);
    }

    /**
     * Updates the label and redraws from the current scoreList before the request, so the previous
     * day's rows stay visible until the new items arrive; mChild must be set.
     */
    private void changeDate() {
        lblData.setText(Tools.dateToStr(dData));
        changeData();

        // Items are fetched per child; only a SUCCESS result continues the chain, an error ends
        // the refresh with its message.
        itemsRepository.get(mChild.uid, mChild.id, resource -> {
            if (resource.status == Resource.Status.SUCCESS){
                itemsList.clear();
                if (resource.data != null){
                    itemsList.addAll(resource.data);
                }
                handleDataItem(itemsList);
            }else if (resource.status == Resource.Status.ERROR){
                swipe.setRefreshing(false);
                showToast(resource.message);
            }
        });
    }

    @Override
    public void onComplete(Resource<ArrayList<Score>> resource) {
        if (resource.status == Resource.Status.LOADING){
            swipe.setRefreshing(true);
            tvNoData.setVisibility(View.INVISIBLE);
        }else if (resource.status == Resource.Status.SUCCESS){
            swipe.setRefreshing(false);
            // The merge runs before changeData so the copied rows already carry the stored stars.
            handleDataScore(resource.data);
            changeData();
            hideWaitLayout();
        }else if (resource.status == Resource.Status.ERROR){
            swipe.setRefreshing(false);
            hideWaitLayout();
            showToast(resource.message);
        }
    }

    /**
     * Each row gets the day's date string, the item's id and description, and this child's ids,
     * but no score id or star; for example two items give three rows counting the footer. The
     * footer has no itemId, so the merge skips it.
     */
    private void handleDataItem(ArrayList<Item> data) {
        scoreList.clear();
        for (Item item : data){
            Score score = new Score();
            score.uid = mChild.uid;
            score.datetime = Tools.dateTimeToStr(dData);
            score.itemId = item.id;
            score.childId = mChild.id;
            score.description = item.description;
            scoreList.add(score);
        }
        Score footer = new Score();
        footer.footer = true;
        scoreList.add(footer);

        // Passing this as the callback routes the answer to onComplete.
        scoreRepository.get(mChild.uid, mChild.id, dData, this);
        // No items shows the empty message, but the footer is still added and scores are still
        // requested; shown after the request, whose loading state hides it.
        if (data.size() == 0){
            tvNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For each row with an itemId, every stored score with an equal itemId copies its id and star
     * into the row, so the last match wins. Rows with no stored score keep their unset star; for
     * example, a stored score for item "a" with 3 stars gives row "a" 3 stars and the stored id.
     */
    private void handleDataScore(ArrayList<Score> data){
        for (Score score : scoreList){
            for (Score storedScore : data){
                if (score.itemId != null){
                    if (score.itemId.equals(storedScore.itemId)){
                        score.id = storedScore.id;
                        score.star = storedScore.star;
                    }
                }
            }
        }
    }
}
