/*
 * Shows a fixed set of four share targets; each row pairs a label with the icon at the same index.
 * A tap on a row's icon is reported to an optional ActiveCallback with the position and label.
 * Rows are inflated from item_share and reuse the ViewHolder kept in their tag.
 */
package com.tortemex.hystyle.active.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.active.callback.ActiveCallback;

public class ShareAdapter extends BaseAdapter {

    Context context;
    /**
     * labels and icons are parallel arrays; index 2, for example, gives the QQ text and the QQ
     * button drawable. getCount uses labels.length, so both arrays must keep the same length and
     * order.
     */
    String [] labels = new String[]{"微信","朋友圈","QQ","微博"};
    int [] icons = new int[]{
            R.drawable.btn_share_wechat_default,
            R.drawable.btn_share_friend_default,
            R.drawable.btn_share_qq_default,
            R.drawable.btn_share_weibo_default};

    /**
     * Optional. Taps do nothing until setListener supplies one.
     */
    ActiveCallback listener;

    public ShareAdapter(Context context) {
        this.context = context;
    }

    public void setListener(ActiveCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        return labels[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView!=null) {
            holder = (ViewHolder) convertView.getTag();
        }else{
            convertView = LayoutInflater.from(context).inflate(R.layout.item_share,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder.img.setImageResource(icons[position]);
        holder.text.setText(labels[position]);
        // A new listener is set every time the row is bound, so a recycled row reports its current
        // position rather than the one it was made for.
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onResult(position,labels[position]);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the row's icon and label, bound by ButterKnife from the view passed in.
     */
    static class ViewHolder {
        @Bind(R.id.item_topic_share_img)
        ImageView img;
        @Bind(R.id.item_topic_share_text)
        TextView text;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
