/*
 * Supplies plain text rows, one for each string in the array given to the constructor, each shown
 * in an item_comment_menu view. The item id is the position. getView reuses a recycled row by
 * reading the TextView stored in its tag.
 */
package com.tortemex.hystyle.active.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortemex.hystyle.R;

public class CommentMenuAdapter extends BaseAdapter {

    Context context;
    String [] items;

    public CommentMenuAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv;
        if(convertView!=null){
            tv = (TextView)convertView.getTag();
        }else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_menu,null);
            tv = (TextView) convertView.findViewById(R.id.tv_comment_menu);
            convertView.setTag(tv);
        }
        tv.setText(items[position]);
        return convertView;
    }
}
