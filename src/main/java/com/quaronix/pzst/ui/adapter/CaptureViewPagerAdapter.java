/*
 * Shows a fixed list of fragments as pages of a pager nested in a parent fragment, using that
 * parent's child fragment manager. In each round of changes, destroy detaches pages and populate
 * attaches or adds them on one shared transaction, which is committed as a single batch at
 * finishUpdate. setPrimaryItem tracks which page is current.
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

public class CaptureViewPagerAdapter extends QMUIPagerAdapter {
    private Fragment currentFragment = null;
    /**
     * Null between batches; whichever of destroy or populate runs first in a batch opens it.
     */
    private FragmentTransaction transaction;

    private Fragment parentFragment;
    private List<BaseFragment> fragments;
    private String[] titles;

    public CaptureViewPagerAdapter(Fragment parentFragment, List<BaseFragment> fragments, String[] titles) {
        this.parentFragment = parentFragment;
        this.fragments = fragments;
        this.titles = titles;
    }

    /**
     * Position 0 in a container with id 12 gives CaptureViewPagerFragment:12:0; the id keeps the
     * tags of different containers apart.
     */
    private String makeTag(int viewId, long id) {
        return "CaptureViewPagerFragment:" + viewId + ":" + id;
    }


    @Override
    protected void destroy(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = parentFragment.getChildFragmentManager().beginTransaction();
        }
        // The fragment keeps its state and tag in the child manager, which lets populate find it
        // again.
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
            // Reached only the first time a position is shown; when the tag lookup finds a
            // fragment, the object from hydrate is ignored.
            fragment = (Fragment) object;
            transaction.add(container.getId(), fragment, tag);
        }
        if (fragment != currentFragment) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        if (transaction != null) {
            // Synchronous commit, so views exist when isViewFromObject runs; clearing the field
            // makes the next batch open a new transaction.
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
        // Swiping from page 0 to page 1 turns page 0's menu and hint off, turns page 1's on and
        // stores page 1; repeated calls for the same page do nothing.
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
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this
                    + " requires a view id");
        }
    }
}
