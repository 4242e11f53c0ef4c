package com.melmemex.common.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Builds its view from getContentView() or else getContentLayout(), then runs
 * findViews → setListeners → process.
 */
public abstract class BaseFragment extends Fragment {

    public abstract int getContentLayout();

    public abstract void findViews(View root);

    public abstract void setListeners();

    public abstract void process();

    /**
     * Screens that build their view in code return it here (and 0 from getContentLayout).
     */
    protected View getContentView() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from getContentView wins, and getContentLayout is then never read.
        View root = getContentView();
        if (root == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            root = inflater.inflate(getContentLayout(), container, false);
        }
        // These run in this order each time the view is created, so process() may use the views
        // and listeners set up before it.
        findViews(root);
        setListeners();
        process();
        return root;
    }

    public String getStringArgument(String key) {
        Bundle arguments = getArguments();
        return arguments == null ? null : arguments.getString(key);
    }

    /**
     * The progress dialog belongs to the hosting BaseActivity.
     */
    public void showProgressLoading() {
        // Does nothing when detached or hosted by an activity that is not a BaseActivity.
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgressLoading();
        }
    }

    public void dismissProgressLoading() {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissProgressLoading();
        }
    }
}
