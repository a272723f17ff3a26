/*
 * Shows CpdFileItem objects as one-line rows that display each item's title.
 */
package com.elrara.teachapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elrara.teachapp.model.CpdFileItem;

import java.util.List;

public class SecondaryTextAdapter extends ArrayAdapter<CpdFileItem> {

    public SecondaryTextAdapter(Context context, List<CpdFileItem> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        // ArrayAdapter would otherwise show toString(), which CpdFileItem does not override. The
        // TextView cast holds because simple_list_item_1 is a single TextView.
        view.setText(getItem(position).getTitle());
        return view;
    }
}
