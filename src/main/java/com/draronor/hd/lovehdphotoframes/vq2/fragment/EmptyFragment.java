package com.draronor.hd.lovehdphotoframes.vq2.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A blank page: the bottom tabs only need pages to switch between, while the panels they open
 * live in the activity.
 */
public class EmptyFragment extends Fragment {

    public EmptyFragment() {
        // SmartTabLayout's FragmentPagerItem builds the pages through this constructor.
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(inflater.getContext());
    }
}
