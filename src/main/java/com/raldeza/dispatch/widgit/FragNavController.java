package com.raldeza.dispatch.widgit;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.raldeza.dispatch.fragments.CasesFragment;
import com.raldeza.dispatch.fragments.StromsFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * One fragment stack per bottom tab, all in one container. Only the top of the current tab is
 * attached; the tops of other tabs and the fragments under a top are detached, so they keep their
 * state and rebuild their views (onCreateView ... onResume) when they come back on top.
 * Every change is executed at once, so the fragments can be found by tag right after a call.
 */
public class FragNavController {

    private final FragmentManager mFragmentManager;
    private final int mContainerId;
    private final List<Stack<Fragment>> mFragmentStacks = new ArrayList<>();
    private int mSelectedTabIndex = 0;

    /**
     * Adds tab 0's root at once. Fragments left in the container by a restored activity are removed
     * first, since the roots are always created anew.
     */
    public FragNavController(FragmentManager fragmentManager, @IdRes int containerId, List<Fragment> rootFragments) {
        mFragmentManager = fragmentManager;
        mContainerId = containerId;
        for (Fragment fragment : rootFragments) {
            Stack<Fragment> stack = new Stack<>();
            stack.push(fragment);
            mFragmentStacks.add(stack);
        }
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        for (Fragment old : mFragmentManager.getFragments()) {
            if (old != null && old.getId() == mContainerId) {
                ft.remove(old);
            }
        }
        Fragment root = rootFragments.get(0);
        ft.add(mContainerId, root, getRootTag(root));
        ft.commit();
        mFragmentManager.executePendingTransactions();
    }

    /**
     * The roots are never pushed, so they get here the tags HomeActivity.pushFragment would give
     * them; HomeActivity's refresh receiver looks them up by these tags.
     */
    private String getRootTag(Fragment fragment) {
        if (fragment instanceof StromsFragment) {
            return "storm_fragment";
        } else if (fragment instanceof CasesFragment) {
            return "case_fragment";
        }
        return null;
    }

    public void push(Fragment fragment) {
        pushFragment(fragment, null);
    }

    /**
     * Puts the fragment on top of the current tab; tag is the transaction tag, so
     * findFragmentByTag(tag) finds it.
     */
    public void pushFragment(Fragment fragment, String tag) {
        if (fragment == null) {
            return;
        }
        Stack<Fragment> stack = getCurrentStack();
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.detach(stack.peek());
        ft.add(mContainerId, fragment, tag);
        stack.push(fragment);
        commit(ft);
    }

    /**
     * Removes the top of the current tab; the root always stays.
     */
    public void pop() {
        Stack<Fragment> stack = getCurrentStack();
        if (stack.size() <= 1) {
            return;
        }
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.remove(stack.pop());
        ft.attach(stack.peek());
        commit(ft);
    }

    /**
     * Back to the current tab's root.
     */
    public void clearStack() {
        Stack<Fragment> stack = getCurrentStack();
        if (stack.size() <= 1) {
            return;
        }
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        while (stack.size() > 1) {
            ft.remove(stack.pop());
        }
        ft.attach(stack.peek());
        commit(ft);
    }

    /**
     * Shows the top of the given tab's stack (adding its root the first time). The stack of the
     * tab left is kept. Switching to the current tab does nothing.
     */
    public void switchTab(int index) {
        if (index == mSelectedTabIndex || index < 0 || index >= mFragmentStacks.size()) {
            return;
        }
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.detach(getCurrentStack().peek());
        mSelectedTabIndex = index;
        Fragment top = getCurrentStack().peek();
        if (top.isDetached()) {
            ft.attach(top);
        } else {
            ft.add(mContainerId, top, getRootTag(top));
        }
        commit(ft);
    }

    public Stack<Fragment> getCurrentStack() {
        return mFragmentStacks.get(mSelectedTabIndex);
    }

    private void commit(FragmentTransaction ft) {
        // The stacks are not saved with the activity (the roots are rebuilt), so a change made
        // after onSaveInstanceState loses nothing worth keeping.
        ft.commitAllowingStateLoss();
        try {
            mFragmentManager.executePendingTransactions();
        } catch (IllegalStateException e) {
            // Called from a fragment callback while the manager is busy; it runs right after.
        }
    }
}
