/*
 * Shows a fixed list of fragments as pages of a pager hosted by the activity, through its support
 * fragment manager. destroy and populate queue detach, attach and add calls on one transaction,
 * and finishUpdate commits it as a batch. setPrimaryItem gives only the current page an active
 * menu and visible hint.
 */
package com.quaronix.pzst.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.qmuiteam.qmui.widget.QMUIPagerAdapter;
import com.quaronix.pzst.ui.activity.BaseActivity;
import com.quaronix.pzst.ui.fragment.BaseFragment;

import java.util.List;

public class MainViewPagerAdapter extends QMUIPagerAdapter {
    /**
     * Compared by reference in populate and setPrimaryItem; null until the first primary page is
     * set.
     */
    private Fragment currentFragment = null;
    private FragmentTransaction transaction;

    private BaseActivity activity;
    private List<BaseFragment> fragments;
    private String[] titles;

    public MainViewPagerAdapter(BaseActivity activity, List<BaseFragment> fragments, String[] titles) {
        this.activity = activity;
        this.fragments = fragments;
        this.titles = titles;
    }

    /**
     * For example, id 7 and position 1 give MainViewPagerFragment:7:1; the tag is set when a page
     * is added and is not read back in this class.
     */
    private String makeTag(int viewId, long id) {
        return "MainViewPagerFragment:" + viewId + ":" + id;
    }


    @Override
    protected void destroy(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = activity.getSupportFragmentManager().beginTransaction();
        }

        // Keeps the fragment in the manager, so after the commit isDetached is true and populate
        // reattaches it rather than adding it.
        transaction.detach((Fragment) object);
    }

    @Override
    protected Object hydrate(ViewGroup container, int position) {
        // Returns the list's own instance, so a page brought back after destroy is the same
        // fragment object.
        return fragments.get(position);
    }

    @Override
    protected void populate(ViewGroup container, Object object, int position) {
        if (transaction == null) {
            transaction = activity.getSupportFragmentManager().beginTransaction();
        }

        Fragment fragment = (Fragment) object;

        // A fragment that destroy detached is still in the manager and is attached again;
        // otherwise it is added.
        if (fragment.isDetached()) {
            transaction.attach(fragment);
        } else {
            transaction.add(container.getId(), fragment, makeTag(container.getId(), position));
        }

        if (fragment != currentFragment) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        if (transaction != null) {
            // Executes the batch immediately, so added or reattached fragments have views before
            // the pager compares them; the next batch then starts afresh.
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == ((Fragment) object).getView();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Only a change of page toggles the flags: the old page loses its menu and visible hint
        // and the new one gains them.
        if (fragment != currentFragment) {
            if (currentFragment != null) {
                currentFragment.setMenuVisibility(false);
                currentFragment.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentFragment = fragment;
        }
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        // add() places each fragment into the container by its id, so a pager without an id is
        // rejected before any transaction starts.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this
                    + " requires a view id");
        }
    }


}
