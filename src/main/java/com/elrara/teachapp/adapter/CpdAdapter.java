/*
 * Shows each string in a one-line row from the platform's simple_list_item_1 layout, adding
 * nothing to ArrayAdapter.
 */
package com.elrara.teachapp.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class CpdAdapter extends ArrayAdapter<String> {

    public CpdAdapter(Context context, List<String> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }
}
