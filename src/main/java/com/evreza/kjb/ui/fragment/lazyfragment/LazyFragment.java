package com.evreza.kjb.ui.fragment.lazyfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Fragment whose content is built the first time it is shown: a pager page stays an empty frame
 * until it becomes the visible page, then onCreateViewLazy runs once for that view.
 */
public class LazyFragment extends Fragment {
    private FrameLayout root;
    private Bundle savedState;
    private boolean built;
    // The last hint the host gave; Fragment's own can be reset when a pager page is restored from
    // saved state, so it is kept here.
    private boolean visibleToUser = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = new FrameLayout(getActivity());
        // Kept because onCreateViewLazy may run later from setUserVisibleHint.
        savedState = savedInstanceState;
        // Reset so that a recreated view is built again.
        built = false;
        // A fragment outside a pager, or the pager's current page, is visible already.
        if (visibleToUser) {
            build();
        }
        return root;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        // Before onCreateView or after onDestroyView, root is null; the hint is only stored and
        // then used by the next onCreateView.
        if (isVisibleToUser && root != null) {
            build();
        }
    }

    private void build() {
        // Guards against a second build when both onCreateView and a visible hint call this for
        // one view.
        if (!built) {
            built = true;
            onCreateViewLazy(savedState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        root = null;
        built = false;
    }

    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    protected void setContentView(int layoutRes) {
        // root must exist, so this works only from onCreateViewLazy onward; any earlier content is
        // replaced.
        root.removeAllViews();
        getLayoutInflater().inflate(layoutRes, root, true);
    }

    public View findViewById(int id) {
        return root.findViewById(id);
    }
}
