/*
 * Passes teaching resources to PdfAdapter unchanged and adds no behaviour of its own.
 */
package com.elrara.teachapp.adapter;

import android.content.Context;

import com.elrara.teachapp.model.TeachingResource;

import java.util.List;

public class PdfFileAdapter extends PdfAdapter {

    public PdfFileAdapter(Context context, List<TeachingResource> items) {
        super(context, items);
    }
}
