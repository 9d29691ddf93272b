/*
 * Pages a list of children, creating a ScoreFragment for each page and using the child's name as
 * its tab title. It reads the list it was given by reference, so the owner's changes show after
 * notifyDataSetChanged.
 */
package com.torlara.superpontos.presentation.Score;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.torlara.superpontos.domain.models.Child;

import java.util.ArrayList;

class ScorePagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<Child> childArrayList;

    ScorePagerAdapter(FragmentManager fm, ArrayList<Child> childArrayList) {
        // With this behavior only the page on screen reaches the resumed state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.childArrayList = childArrayList;
    }

    @Override
    public Fragment getItem(int i) {
        // A new fragment is created each time the pager asks for a page at this index.
        return ScoreFragment.getInstance(childArrayList.get(i));
    }

    @Override
    public int getCount() {
        return childArrayList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return childArrayList.get(position).name;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Always reporting POSITION_NONE makes notifyDataSetChanged drop and recreate every page,
        // so a changed child list never leaves stale fragments.
        return POSITION_NONE;
    }
}
