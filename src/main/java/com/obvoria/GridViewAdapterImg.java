package com.obvoria;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Shows each drawable of R.array.imgsArrays, in order, as one cell. The last one, position 14, is
 * the cell that opens the camera or the gallery.
 */
public class GridViewAdapterImg extends BaseAdapter {
    private Context context;
    private TypedArray imgs;

    public GridViewAdapterImg(Context context) {
        this.context = context;
        this.imgs = context.getResources().obtainTypedArray(R.array.imgsArrays);
    }

    public int getCount() {
        return imgs.length();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView iv;

        if (convertView == null) {
            iv = new ImageView(context);
            iv.setAdjustViewBounds(true);
            iv.setPadding(8, 8, 8, 8);
        }
        else {
            iv = (ImageView) convertView;
        }

        iv.setImageResource(imgs.getResourceId(position, 0));
        return iv;
    }
}
