/*
 * Pages a fixed list of child fragments inside a parent fragment, through that parent's child
 * fragment manager. Between the pager's startUpdate and finishUpdate calls, destroy and populate
 * queue detach, attach and add operations on one lazily opened transaction. finishUpdate commits
 * that transaction at once and clears it. Pages are found again by a tag built from the container
 * id and position, and setPrimaryItem keeps only the current page's menu and visible hint on.
 */
package com.quaronix.pzst.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.qmuiteam.qmui.widget.QMUIPagerAdapter;
import com.quaronix.pzst.ui.fragment.BaseFragment;

import java.util.List;

public class CaptureFragmentPagerAdapter extends QMUIPagerAdapter {
    /**
     * Page last made primary; populate and setPrimaryItem compare against it by reference.
     */
    private Fragment currentFragment = null;
    private FragmentTransaction transaction;

    private Fragment parentFragment;
    private List<BaseFragment> fragments;
    private String[] titles;

    public CaptureFragmentPagerAdapter(Fragment parentFragment, List<BaseFragment> fragments, String[] titles) {
        this.parentFragment = parentFragment;
        this.fragments = fragments;
        this.titles = titles;
    }

    /**
     * A stable tag per container and position, for example view id 5 and position 2 give
     * CaptureViewPagerFragment:5:2, so populate can find a page it added earlier.
     */
    private String makeTag(int viewId, long id) {
        return "CaptureViewPagerFragment:" + viewId + ":" + id;
    }


    @Override
    protected void destroy(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = parentFragment.getChildFragmentManager().beginTransaction();
        }
        // Detach rather than remove: the fragment stays in the child manager under its tag while
        // its view is torn down, so populate can reattach it.
        transaction.detach((Fragment) object);
    }

    @Override
    protected Object hydrate(ViewGroup container, int position) {
        return fragments.get(position);
    }

    @Override
    protected void populate(ViewGroup container, Object object, int position) {
        String tag = makeTag(container.getId(), position);
        if (transaction == null) {
            transaction = parentFragment.getChildFragmentManager().beginTransaction();
        }
        // Reattach a fragment already known to the manager, otherwise add the new one
        Fragment fragment = parentFragment.getChildFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            transaction.attach(fragment);
        } else {
            fragment = (Fragment) object;
            transaction.add(container.getId(), fragment, tag);
        }
        // Pages other than the current one start with menu and visible hint off, and
        // setPrimaryItem turns them on when the page becomes current.
        if (fragment != currentFragment) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        if (transaction != null) {
            // Runs the queued operations synchronously, so fragment views exist before the pager
            // matches them in isViewFromObject; state loss is tolerated if this runs after state
            // is saved.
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
        // Tags and add() both rely on the container id, so a pager without one is rejected.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this
                    + " requires a view id");
        }
    }


}
