// Stand-in for the DiscoveryView hint library: a dark, see-through overlay over the whole
// activity that shows a title and a line of text next to a target view and highlights it.
// A tap on the target's area calls onDiscoveryViewClicked, a tap anywhere else
// onDiscoveryViewDismissed. dismiss() just removes the overlay.
package com.cilenco.discoveryview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DiscoveryView extends FrameLayout {

    public interface OnDiscoveryViewClickListener {

        void onDiscoveryViewClicked(DiscoveryView discoveryView);

        void onDiscoveryViewDismissed(DiscoveryView discoveryView);
    }

    private final Activity activity;
    private final View target;
    private final OnDiscoveryViewClickListener listener;
    private final LinearLayout textBlock;
    private final View targetArea;

    private DiscoveryView(Builder builder) {
        super(builder.activity);
        activity = builder.activity;
        target = builder.target;
        listener = builder.listener;

        setBackgroundColor(0xCC000000);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onDiscoveryViewDismissed(this);
            } else {
                dismiss();
            }
        });

        // Sits over the target: a tap there counts as a click on the target.
        targetArea = new View(activity);
        targetArea.setBackgroundColor(0x33FFFFFF);
        targetArea.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDiscoveryViewClicked(this);
            } else {
                dismiss();
            }
        });

        textBlock = new LinearLayout(activity);
        textBlock.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(24);
        textBlock.setPadding(padding, dp(16), padding, dp(16));
        textBlock.addView(text(builder.primaryText, 22, Typeface.BOLD, Color.WHITE));
        textBlock.addView(text(builder.secondaryText, 16, Typeface.NORMAL, 0xFFEEEEEE));
    }

    /** Adds the overlay over the whole activity, with the text below or above the target. */
    public void show() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (getParent() != null) {
            return;
        }
        LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        if (target.isLaidOut() && target.getWidth() > 0 && target.getHeight() > 0) {
            int[] decorLocation = new int[2];
            int[] targetLocation = new int[2];
            decor.getLocationInWindow(decorLocation);
            target.getLocationInWindow(targetLocation);
            int left = targetLocation[0] - decorLocation[0];
            int top = targetLocation[1] - decorLocation[1];
            int height = decor.getHeight() > 0
                    ? decor.getHeight() : getResources().getDisplayMetrics().heightPixels;

            LayoutParams areaParams = new LayoutParams(target.getWidth(), target.getHeight());
            areaParams.gravity = Gravity.TOP | Gravity.START;
            areaParams.leftMargin = left;
            areaParams.topMargin = top;
            addView(targetArea, areaParams);

            if (top + target.getHeight() / 2 < height / 2) {
                textParams.gravity = Gravity.TOP;
                textParams.topMargin = top + target.getHeight();
            } else {
                textParams.gravity = Gravity.BOTTOM;
                textParams.bottomMargin = height - top;
            }
        } else {
            textParams.gravity = Gravity.CENTER;
        }
        addView(textBlock, textParams);
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Removes the overlay; does not call the listener. */
    public void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        removeAllViews();
    }

    private TextView text(String value, int sizeSp, int style, int color) {
        TextView view = new TextView(activity);
        view.setText(value == null ? "" : value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTypeface(Typeface.DEFAULT, style);
        view.setTextColor(color);
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public static class Builder {

        private final Activity activity;
        private final View target;
        private String primaryText;
        private String secondaryText;
        private OnDiscoveryViewClickListener listener;

        public Builder(Activity activity, View target) {
            this.activity = activity;
            this.target = target;
        }

        public Builder setPrimaryText(String primaryText) {
            this.primaryText = primaryText;
            return this;
        }

        public Builder setSecondaryText(String secondaryText) {
            this.secondaryText = secondaryText;
            return this;
        }

        public Builder setOnClickListener(OnDiscoveryViewClickListener listener) {
            this.listener = listener;
            return this;
        }

        public DiscoveryView build() {
            return new DiscoveryView(this);
        }
    }
}
