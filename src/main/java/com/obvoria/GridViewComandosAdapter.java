/*
 * Supplies one TextView per grid tile, showing the label from Names with the icon from imgs drawn
 * above it.
 */
package com.obvoria;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class GridViewComandosAdapter extends BaseAdapter {
    private Context context;
    private Integer[] imgs;
    private String[] Names;

    public GridViewComandosAdapter(Context context, Integer[] imgs, String[] Names) {
        this.context = context;
        this.imgs = imgs;
        this.Names = Names;
    }

    /**
     * Tile count follows imgs, so Names must hold at least as many entries or getView fails on a
     * missing index.
     */
    public int getCount() {
        return imgs.length;
    }

    /**
     * No item objects or ids are provided; callers read the label from the tile view instead.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv;

        // A recycled view is reused as is; text, icon and gravity are set again each time, so no
        // earlier tile's content remains.
        if (convertView == null) {

            tv = new TextView(context);
        }
        else {
            tv = (TextView) convertView;
        }

        tv.setText(Names[position]);
        tv.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(imgs[position]), null, null);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        return tv;

    }
}
