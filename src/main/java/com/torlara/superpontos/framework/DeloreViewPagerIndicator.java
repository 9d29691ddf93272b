/*
 * Row of dot images that follows a ViewPager's current page. setViewPager builds one dot per
 * adapter page, marks the first dot as selected and registers a scroll listener on the pager. On
 * each scroll where the current item differs from the remembered one, the listener resets every
 * dot, calls the optional ChangeListener with the old and new positions, and then highlights the
 * new dot. The images and drawables are set only in setViewPager, so it must run before any page
 * change can update the row.
 */
package com.torlara.superpontos.framework;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class DeloreViewPagerIndicator extends LinearLayout {

    private Context context;
    private int count = 0;
    private Drawable drawableNormal, drawableSelected;
    private ArrayList<ImageView> images;
    /**
     * Last page index seen; a scroll updates the dots only when the pager's current item differs
     * from this value.
     */
    private int oldItem = 0;

    public DeloreViewPagerIndicator(Context context) {
        super(context);
        this.context = context;
    }

    public DeloreViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public DeloreViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setViewPager(ViewPager pager, @DrawableRes int normal, @DrawableRes int selected) {
        drawableNormal = context.getDrawable(normal);
        drawableSelected = context.getDrawable(selected);
        images = new ArrayList<>();
        if (pager.getAdapter() != null)
            count = pager.getAdapter().getCount();
        else
            count = 0;

        removeAllViews();

        for (int i = 0; i < count; i++) {
            ImageView img = new ImageView(context);
            img.setPadding(10, 10, 10, 10);
            img.setTag(i);
            img.setImageDrawable(i == 0 ? drawableSelected : drawableNormal);
            // Each dot is a 26 dp square converted through pxFromDp, and the 10 px padding on each
            // side shrinks the drawn image inside it.
            img.setLayoutParams(new LayoutParams(pxFromDp(26), pxFromDp(26)));
            addView(img);
            images.add(img);
        }

        oldItem = pager.getCurrentItem();

        // Scroll callbacks can fire repeatedly, and the comparison with oldItem turns them into
        // one update per page change.
        pager.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {

            if (pager.getCurrentItem() != oldItem) {
                for (int i = 0; i < count; i++) {
                    images.get(i).setImageDrawable(drawableNormal);
                }

                if (changeListener != null)
                    changeListener.onChangePager(oldItem, pager.getCurrentItem());

                images.get(pager.getCurrentItem()).setImageDrawable(drawableSelected);
                oldItem = pager.getCurrentItem();
            }

        });

    }

    public int pxFromDp(final float dp) {
        // The cast truncates toward zero, so 26 dp at density 2.625 gives 68 px, because 68.25
        // becomes 68.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    // page change listener
    private ChangeListener changeListener;

    public void setOnChangePager(ChangeListener changePager) {
        changeListener = changePager;
    }

    public interface ChangeListener {
        void onChangePager(int oldPosition, int newPosition);
    }

}
