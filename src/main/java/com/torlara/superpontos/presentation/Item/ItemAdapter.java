/*
 * Binds a list of Item objects to card_item rows, showing each description and reporting taps on a
 * card back to a ClickListener. The adapter keeps the caller's list rather than a copy, so the
 * owner changes that list and then calls notifyDataSetChanged. Each bound card carries its Item as
 * the view tag, which ViewHolder.onClick reads to know which item was tapped.
 */
package com.torlara.superpontos.presentation.Item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.torlara.superpontos.R;
import com.torlara.superpontos.domain.models.Item;

import java.util.ArrayList;

class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {

    private ArrayList<Item> itemArrayList;
    /**
     * The field is static, so the listener set last through any ItemAdapter is the one every
     * holder calls.
     */
    private static ClickListener clickListener;

    ItemAdapter(ArrayList<Item> arrayList) {
        this.itemArrayList = arrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.card_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.mDescription.setText(itemArrayList.get(position).description);

        // The tag is reset on every bind, so a recycled card always reports the item at its
        // current position.
        holder.mCardItem.setTag(itemArrayList.get(position));
    }

    @Override
    public int getItemCount() {
        return itemArrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView mDescription;
        CardView mCardItem;

        ViewHolder(View itemView) {

            super(itemView);

            mDescription = itemView.findViewById(R.id.tvDescription);
            mCardItem = itemView.findViewById(R.id.card_item);

            mCardItem.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // setOnItemClickListener must have been called before a card is tapped.
            clickListener.onItemClick((Item) v.getTag(), v);
        }
    }

    void setOnItemClickListener(ClickListener clickItemListener) {
        ItemAdapter.clickListener = clickItemListener;
    }

    interface ClickListener {
        void onItemClick(Item item, View v);
    }
}
