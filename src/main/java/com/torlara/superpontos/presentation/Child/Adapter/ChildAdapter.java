/*
 * Shows a list of Child records in a RecyclerView as cards with name, email and photo, followed by
 * one extra footer row. The item count is the list size plus one, and getItemViewType marks the
 * last position as the footer. onCreateViewHolder inflates the layout that matches the type, and
 * onBindViewHolder fills only item rows. Clicks on a card's menu, photo and two layouts all go to
 * one static ClickListener, which gets the row position stored in each view's tag.
 */
package com.torlara.superpontos.presentation.Child.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlara.superpontos.R;
import com.torlara.superpontos.domain.models.Child;
import com.torlara.superpontos.framework.RoundedTransformation;
import com.torlara.superpontos.framework.SPUtils;
import com.torlara.superpontos.presentation.SuperPontos;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import javax.inject.Inject;

public class ChildAdapter extends RecyclerView.Adapter<ChildAdapter.ViewHolder> {

    /**
     * These view type ids come from getItemViewType and are read back by onCreateViewHolder and
     * the ViewHolder constructor.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;
    /**
     * The field is static so the static ViewHolder can reach it; setting it through any adapter
     * replaces it for every adapter.
     */
    private static ClickListener clickListener;

    private ArrayList<Child> mDataSource;

    @Inject
    SPUtils spUtils;
    @Inject
    Context context;

    /**
     * Injection runs before the list is stored, and the list is kept by reference, not copied.
     */
    public ChildAdapter(ArrayList<Child> dataArgs) {
        SuperPontos.getInstance().getComponentApplication().inject(this);
        mDataSource = dataArgs;
    }

    @Override
    public ChildAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        if (viewType == TYPE_ITEM) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_child, parent, false);
            return new ViewHolder(v, viewType);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_child_footer, parent,
                    false);
            return new ViewHolder(v, viewType);
        }
    }

    @Override
    public void onBindViewHolder(final ChildAdapter.ViewHolder holder, final int position) {
        // The footer row has no name or photo views, so binding stops here.
        if (isPositionFooter(position)) {
            return;
        }
        holder.mName.setText(mDataSource.get(position).name);
        holder.mEmail.setText(mDataSource.get(position).email);
        // Each clickable view carries its row position as its tag, and onClick passes that tag to
        // the listener.
        holder.mMenu.setTag(position);
        holder.mPhoto.setTag(position);
        holder.mLayoutItem.setTag(position);
        holder.mLayoutInvite.setTag(position);
        // A row with no photo URL gets the placeholder directly, which also replaces any image
        // left in a recycled holder.
        if (mDataSource.get(position).photo != null && !mDataSource.get(position).photo.isEmpty())
            Picasso.get().load(mDataSource.get(position).photo).transform(new RoundedTransformation())
                    .error(R.drawable.profile_placeholder).placeholder(R.drawable.profile_placeholder).into(holder.mPhoto);
        else
            holder.mPhoto.setImageResource(R.drawable.profile_placeholder);
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionFooter(position)) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    /**
     * The footer sits one past the last child. With 3 children, positions 0 to 2 are items and 3
     * is the footer; an empty list shows only the footer at position 0.
     */
    private boolean isPositionFooter(int position) {
        return position == mDataSource.size();
    }

    @Override
    public int getItemCount() {
        return mDataSource.size() + 1;
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        ChildAdapter.clickListener = clickListener;
    }

    public interface ClickListener {
        void onItemClick(int position, View v);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView mName;
        TextView mEmail;
        ImageView mPhoto;
        ImageView mMenu;
        ImageView mInvite;
        ImageView mItem;
        RelativeLayout mLayoutItem;
        RelativeLayout mLayoutInvite;

        @Inject
        SPUtils spUtils;

        ViewHolder(View itemView, int viewType) {
            super(itemView);

            SuperPontos.getInstance().getComponentApplication().inject(this);

            // Footer holders skip these lookups and keep null fields, which is why
            // onBindViewHolder returns early for the footer.
            if (viewType == TYPE_ITEM) {

                mName = itemView.findViewById(R.id.tvDescription);
                mEmail = itemView.findViewById(R.id.tvEmail);
                mPhoto = itemView.findViewById(R.id.imgPhoto);
                mMenu = itemView.findViewById(R.id.imgMenu);
                mInvite = itemView.findViewById(R.id.imgConvite);
                mItem = itemView.findViewById(R.id.imgItem);
                mLayoutItem = itemView.findViewById(R.id.layoutItem);
                mLayoutInvite = itemView.findViewById(R.id.layoutConvite);

                mLayoutInvite.setVisibility(View.VISIBLE);
                mLayoutItem.setVisibility(View.VISIBLE);

                mMenu.setOnClickListener(this);
                mPhoto.setOnClickListener(this);
                mLayoutInvite.setOnClickListener(this);
                mLayoutItem.setOnClickListener(this);

            }
        }

        @Override
        public void onClick(View v) {
            clickListener.onItemClick((int) v.getTag(), v);
        }
    }
}
