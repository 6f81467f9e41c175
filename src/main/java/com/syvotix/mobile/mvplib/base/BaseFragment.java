/*
 * Inflates the subclass's layout as the fragment's view and keeps the attached context, which
 * stays null until onAttach runs.
 */
package com.syvotix.mobile.mvplib.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Inflates getLayoutId(); mContext is the context it is attached to.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves adding the view to the fragment manager; container only supplies
        // fitting layout params.
        return inflater.inflate(getLayoutId(), container, false);
    }

    public abstract int getLayoutId();
}
