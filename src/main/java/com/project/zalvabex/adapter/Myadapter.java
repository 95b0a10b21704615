/*
 * Spinner adapter over a list of labels (the course page's page groups, the profile's education
 * choices).
 */
package com.project.zalvabex.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class Myadapter<T> extends ArrayAdapter<T> {
    public Myadapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
    }
}
