/*
 * Supplies cells for either the share targets or a single report entry, chosen by shareType: the
 * value 1 selects the four share names and icons, and any other value selects the one report item.
 * getCount, getItem and getView all switch on the same flag, so the indexes stay within the chosen
 * arrays. Tapping a cell's icon calls the ShareListener, either with the share index or with a
 * report request.
 */
package com.tortemex.hystyle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.listener.ShareListener;
import com.tortemex.hystyle.model.ShareData;

public class TopicShareAdpter extends BaseAdapter{

    /**
     * Names and icons are parallel arrays: shareNames[i] is drawn with shareIcons[i], and
     * listener.share receives that same i.
     */
    String[] shareNames = {"微信好友","朋友圈","QQ好友","新浪微博"};
    int[] shareIcons = {R.drawable.icon_share_weixin,R.drawable.icon_share_pengyouquan,
            R.drawable.icon_share_qq,R.drawable.icon_share_sina};
    String[] reportNames = {"举报内容"};
    int[] reportIcons = {R.drawable.icon_jubao};

    LinearLayout firstLayout,secondLayout;
    Context context;
    ShareData shareData;
    int shareType;

    ShareListener listener;

    public void setListener(ShareListener listener){
        this.listener = listener;
    }

    /**
     * 分享构造器
     */
    public TopicShareAdpter(Context context,ShareData shareData,int shareType,LinearLayout firstLayout,LinearLayout secondLayout){
        this.context = context;
        this.shareData=shareData;
        this.shareType=shareType;
        this.firstLayout=firstLayout;
        this.secondLayout=secondLayout;
    }
    @Override
    public int getCount() {
        // For example, shareType 1 gives 4 cells, while 0 or 2 gives 1 cell.
        return shareType==1?shareNames.length:reportNames.length;
    }

    @Override
    public Object getItem(int i) {
        return shareType==1?shareNames[i]:reportNames[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View root, ViewGroup parent) {
        ViewHolder holder;
        // A new view is inflated only when there is none to recycle, and its holder is stored as
        // the tag. A recycled view gets its holder back from that tag.
        if(root==null){
            root = LayoutInflater.from(context).inflate(R.layout.item_topic_share,null);
            holder = new ViewHolder(root);
            root.setTag(holder);
        }else{
            holder = (ViewHolder) root.getTag();
        }

        if(shareType==1){
            holder.img.setImageResource(shareIcons[i]);
            holder.text.setText(shareNames[i]);

            // The listener is replaced on each call so that a recycled cell reports its current
            // index.
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        listener.share(i);
                    }
                }
            });
        }else{
            holder.img.setImageResource(reportIcons[i]);
            holder.text.setText(reportNames[i]);

            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        listener.report();
                    }
                }
            });
        }
        return root;
    }

    /**
     * Holds the icon and label views of one cell, bound from the row view by ButterKnife.
     */
    static class ViewHolder {
        @Bind(R.id.item_topic_share_img) ImageView img;
        @Bind(R.id.item_topic_share_text) TextView text;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
