package com.e.a.b;

import android.support.v7.widget.RecyclerView;

/**
 * Stand-in for a list scroll listener of an outside library whose source is not available; the
 * class and method names are kept as MirrorActivity calls them. It only keeps the number it is
 * given.
 */
public class a_2 extends RecyclerView.OnScrollListener {

    private int a;

    public void a(int value) {
        a = value;
    }
}
