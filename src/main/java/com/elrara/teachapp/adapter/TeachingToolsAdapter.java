/*
 * Gives the same string rows as CpdAdapter, with no changes.
 */
package com.elrara.teachapp.adapter;

import android.content.Context;

import java.util.List;

public class TeachingToolsAdapter extends CpdAdapter {

    public TeachingToolsAdapter(Context context, List<String> items) {
        super(context, items);
    }
}
