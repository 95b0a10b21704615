/*
 * A fragment that only inflates the frag_base layout, keeping the root in view and its context in
 * the public context field.
 */
package com.project.zalvabex.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.project.zalvabex.R;

public class ShopFragment extends Fragment {

    View view;
    public Context context;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.frag_base, container, false);
        context = view.getContext();
        return view;
    }
}
