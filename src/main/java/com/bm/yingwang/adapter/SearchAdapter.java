/*
 * Supplies a tag view for each search string to a FlowLayout, inflating a fresh item_search view
 * on every call and showing the string at that position.
 */
package com.bm.yingwang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bm.yingwang.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class SearchAdapter extends TagAdapter<String> {

    private List<String> list;
    private Context context;

    public SearchAdapter(List<String> list, Context context) {
        super(list);
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        View view = View.inflate(context, R.layout.item_search, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        // Reads from the list kept here, the same reference handed to the superclass, rather than
        // from the s argument.
        title.setText(list.get(position));
        return view;
    }

}
