/*
 * Binds a list of Score entries to RecyclerView rows. getItemViewType picks the item or footer
 * layout from each entry's footer flag, and onCreateViewHolder inflates that layout and gives the
 * holder the adapter's one rating listener. onBindViewHolder fills the description and stars of
 * item rows. Each row's position is stored in its rating bar's tag, which lets one listener serve
 * every row.
 */
package com.torlara.superpontos.presentation.Score;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlara.superpontos.R;
import com.torlara.superpontos.domain.models.Score;
import com.torlara.superpontos.framework.SPUtils;
import com.torlara.superpontos.presentation.SuperPontos;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * One row per item of the day with its star bar; the entry marked footer is a spacer row. The list
 * is shared with the caller, which notifies the adapter after changing it.
 */
public class ScoreAdapter extends RecyclerView.Adapter<ScoreAdapter.ViewHolder> {

    /**
     * These are view-type codes returned by getItemViewType and read back in onCreateViewHolder
     * and the ViewHolder. Any value other than TYPE_ITEM inflates the footer layout.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    private ArrayList<Score> scoreArrayList;
    private RatingBar.OnRatingBarChangeListener changedListener;

    ScoreAdapter(ArrayList<Score> scoreArrayList, RatingBar.OnRatingBarChangeListener changedListener) {
        this.scoreArrayList = scoreArrayList;
        this.changedListener = changedListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // For example, an entry with footer true gives type 2, so card_pontuacao_footer is
        // inflated and the holder skips its view lookups.
        int layout = viewType == TYPE_ITEM ? R.layout.card_pontuacao : R.layout.card_pontuacao_footer;
        View v = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new ViewHolder(v, viewType, changedListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Footer holders leave tvDescription and ratingBar null, so binding must stop here for
        // them.
        if (scoreArrayList.get(position).footer) return;
        holder.tvDescription.setText(scoreArrayList.get(position).description);
        // Tagged before the rating is set, so the listener always reads this row's position.
        holder.ratingBar.setTag(position);
        holder.ratingBar.setRating((float) scoreArrayList.get(position).star);
    }

    @Override
    public int getItemCount() {
        // Footer entries count too, so each one takes a row at its own list position.
        return scoreArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return scoreArrayList.get(position).footer ? TYPE_FOOTER : TYPE_ITEM;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvDescription;
        RatingBar ratingBar;

        @Inject
        SPUtils spUtils;
        @Inject
        Context context;

        ViewHolder(View itemView, int viewType, RatingBar.OnRatingBarChangeListener changedListener) {
            super(itemView);

            // The holder asks the application component to fill spUtils and context before it
            // looks up any views, and footer holders do this as well.
            SuperPontos.getInstance().getComponentApplication().inject(this);

            if (viewType == TYPE_ITEM) {
                tvDescription = itemView.findViewById(R.id.tvDescription);
                ratingBar = itemView.findViewById(R.id.ratingBar);
                // Every item row shares the adapter's single listener, which tells rows apart only
                // by the tag set in onBindViewHolder.
                ratingBar.setOnRatingBarChangeListener(changedListener);
            }
        }
    }
}
