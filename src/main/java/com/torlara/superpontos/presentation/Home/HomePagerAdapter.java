/*
 * Supplies one HomeFragment per Child in a list it shares with its owner, titling each tab with
 * that child's name.
 */
package com.torlara.superpontos.presentation.Home;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.torlara.superpontos.domain.models.Child;

import java.util.ArrayList;

class HomePagerAdapter extends FragmentStatePagerAdapter {

    ArrayList<Child> childArrayList;

    HomePagerAdapter(FragmentManager fm, ArrayList<Child> childArrayList) {
        // With this behavior only the page on screen reaches the resumed state; the other pages
        // stop at started.
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.childArrayList = childArrayList;
    }

    @Override
    public Fragment getItem(int i) {
        return HomeFragment.getInstance(childArrayList.get(i));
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
        // Returning POSITION_NONE makes each notifyDataSetChanged drop and rebuild every page, so
        // each HomeFragment is created anew from the current list.
        return POSITION_NONE;
    }
}
