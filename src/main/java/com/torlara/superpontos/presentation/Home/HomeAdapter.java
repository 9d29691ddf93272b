/*
 * Binds a list of Home items to card_home rows in a RecyclerView, each row showing the item's
 * description with its qtd in parentheses and a read-only star rating. setData and clearData
 * replace the list's contents in place and then trigger a full rebind. Rating changes on any row
 * are passed on to the ChangedListener given at construction.
 */
package com.torlara.superpontos.presentation.Home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlara.superpontos.R;
import com.torlara.superpontos.domain.models.Home;

import java.util.ArrayList;
import java.util.Locale;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {

    private ArrayList<Home> homeArrayList;
    private ChangedListener changedListener;

    HomeAdapter(ChangedListener changedListener) {
        this.homeArrayList = new ArrayList<>();
        this.changedListener = changedListener;
    }

    /**
     * Copies the given items into the adapter's own list rather than keeping the caller's list, so
     * later changes to data do not show until setData runs again.
     */
    public void setData(ArrayList<Home> data){
        homeArrayList.clear();
        homeArrayList.addAll(data);
        notifyDataSetChanged();
    }

    void clearData(){
        this.homeArrayList.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_home, parent,false);
        return new ViewHolder(v, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // With description "Milk" and qtd 3 the row reads "Milk (3)"; the %d conversion needs qtd
        // to hold an integral value.
        holder.tvDescription.setText(String.format(Locale.getDefault(), "%s (%d)", homeArrayList.get(position).description, homeArrayList.get(position).qtd));
        holder.ratingBar.setRating((float) homeArrayList.get(position).star);
        // Stores the adapter position on the bar as its tag, so a listener that receives only the
        // bar can tell which row it belongs to.
        holder.ratingBar.setTag(position);
    }

    @Override
    public int getItemCount() {
        return homeArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports TYPE_DETAIL, so the ViewHolder constructor always looks up the
        // bar and the text view and attaches the listener.
        return TYPE_DETAIL;
    }

    private static final int TYPE_DETAIL = 1;

    class ViewHolder extends RecyclerView.ViewHolder implements RatingBar.OnRatingBarChangeListener {

        private RatingBar ratingBar;
        private TextView tvDescription;

        ViewHolder(View view, int viewType) {
            super(view);
            if (viewType == TYPE_DETAIL) {
                ratingBar = view.findViewById(R.id.ratingBar);
                tvDescription = view.findViewById(R.id.tvDescription);

                // Indicator mode blocks touch input on the bar, so in this adapter its rating
                // changes only through setRating in onBindViewHolder.
                ratingBar.setIsIndicator(true);
                ratingBar.setOnRatingBarChangeListener(this);
            }
        }

        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            changedListener.onRatingChanged(ratingBar, rating, fromUser);
        }
    }

    public interface ChangedListener {
        void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser);
    }
}
