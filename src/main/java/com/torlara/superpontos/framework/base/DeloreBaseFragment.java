/*
 * Base fragment that drives three overlays (progress, no content and error) and the title, toast
 * and alert helpers. The overlay views belong to the host activity's layout, not the fragment's
 * own view. They are looked up once in onCreate, so the activity's content view must exist by
 * then. A missing id leaves its field null and the helpers skip it. Each show method first hides
 * the overlays it competes with. Most calls return early when the activity is finishing or
 * destroyed, or the fragment is not added. onDetach hides the error and progress overlays because
 * they outlive the fragment.
 */
package com.torlara.superpontos.framework.base;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.torlara.superpontos.R;
import com.torlara.superpontos.framework.Tools;

public class DeloreBaseFragment<T extends DeloreBaseActivity> extends Fragment {

    public T activity;
    protected ImageView imgAdd;

    private View layoutProgress;
    private TextView tvProgress;

    private View layoutNoContent;
    private TextView tvNoContent;
    private ImageView imgNoContent;

    private View layoutError;
    private TextView tvError;
    private ImageView imgError;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Unchecked cast to T. When there is no host yet, every view field stays null and the
        // helpers do nothing visible.
        activity = (T) getActivity();
        if (activity == null) return;
        // The add button is shared through the activity; showNoContentLayout replaces its click
        // listener each time it runs.
        imgAdd = activity.findViewById(R.id.btnAdd);

        tvNoContent = activity.findViewById(R.id.tvNoContent);
        imgNoContent = activity.findViewById(R.id.imgNoContent);
        layoutNoContent = activity.findViewById(R.id.no_content);
        // The overlays start hidden because they belong to the activity and may still be visible
        // from a previous fragment.
        if (layoutNoContent != null) layoutNoContent.setVisibility(View.INVISIBLE);

        tvProgress = activity.findViewById(R.id.tvProgress);
        layoutProgress = activity.findViewById(R.id.layout_progress);
        if (layoutProgress != null) layoutProgress.setVisibility(View.INVISIBLE);

        tvError = activity.findViewById(R.id.tvError);
        imgError = activity.findViewById(R.id.imgError);
        layoutError = activity.findViewById(R.id.layout_error);
        if (layoutError != null) layoutError.setVisibility(View.INVISIBLE);
    }

    /**
     * The subtitle is cleared here, so setSubTitle must be called after setTitle.
     */
    public void setTitle(String title) {
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setTitle(title);
            activity.getSupportActionBar().setSubtitle(null);
        }
    }

    protected void setSubTitle(String subTitle) {
        if (activity.getSupportActionBar() != null)
            activity.getSupportActionBar().setSubtitle(subTitle);
    }

    protected void showWaitLayout(String message) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded())
            return;
        // Posting queues the change on the view's thread, so this can be called from any thread;
        // the keyboard is hidden so it does not cover the spinner.
        if (layoutProgress != null) layoutProgress.post(() -> {
            Tools.hideKeyboard(activity);
            layoutProgress.setVisibility(View.VISIBLE);
        });
        if (tvProgress != null) tvProgress.post(() -> tvProgress.setText(message));
    }

    protected void showErrorLayout(String message, View.OnClickListener onClickListener) {
        hideWaitLayout();
        if (imgError != null) {
            // The retry listener hides the error before it runs the caller's action;
            // onClickListener must not be null, or a tap throws.
            imgError.setOnClickListener(v -> {
                hideErrorLayout();
                onClickListener.onClick(v);
            });
        }
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded())
            return;
        // runOnUiThread lets callbacks from background work show the error.
        activity.runOnUiThread(() -> {
            if (layoutError != null) layoutError.setVisibility(View.VISIBLE);
            if (tvError != null) tvError.post(() -> tvError.setText(message));
        });
    }

    protected void showNoContentLayout(String message, Drawable drawable, View.OnClickListener onClickListener) {

        hideErrorLayout();
        hideWaitLayout();

        // This is set before the lifecycle guard, so the add button is rewired even when the
        // fragment is no longer added.
        if (imgAdd != null) imgAdd.setOnClickListener(onClickListener);
        if (layoutNoContent != null) layoutNoContent.post(() -> {
            if (layoutNoContent != null) layoutNoContent.setVisibility(View.VISIBLE);
        });
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded())
            return;
        if (tvNoContent != null) tvNoContent.setText(message);
        // A null drawable keeps whatever image the view already shows.
        if (imgNoContent != null && drawable != null) imgNoContent.setImageDrawable(drawable);
    }

    protected void hideErrorLayout() {
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded())
            return;
        if (layoutError != null) layoutError.setVisibility(View.INVISIBLE);
    }

    protected void hideNoContentLayout() {
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded())
            return;
        if (layoutNoContent != null) layoutNoContent.setVisibility(View.INVISIBLE);
    }

    /**
     * Unlike the other hide methods this has no lifecycle guard, so onDetach and the show methods
     * can always call it.
     */
    protected void hideWaitLayout() {
        if (layoutProgress != null) layoutProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDetach() {
        // The overlays live in the activity and outlive this fragment, so they are hidden before
        // detaching; directly, as a removed fragment is no longer added and hideErrorLayout skips.
        if (layoutError != null) layoutError.setVisibility(View.INVISIBLE);
        hideWaitLayout();

        super.onDetach();
    }

    protected void showToast(String message) {
        hideWaitLayout();
        // Closes the progress overlay first so the toast is not shown under a spinner.
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    protected void showAlert(String message) {

        // Uses getContext(), so it must be called while the fragment is attached; it is not
        // cancelable, so only Ok closes it.
        new AlertDialog.Builder(getContext())
                .setMessage(message)
                .setTitle("Atenção")
                .setCancelable(false)
                .setPositiveButton("Ok", (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }
}
