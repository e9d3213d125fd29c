/*
 * Feeds a RecyclerView with a list of messages left for the user, one row per MyWordsItem in the
 * list given to the constructor. onCreateViewHolder inflates the row layout and wraps it in
 * MyWordsViewHolder, whose constructor fills the view fields through ButterKnife. onBindViewHolder
 * then copies one item into those views: it shortens the city name, turns the stored colour
 * integer into a text colour, formats the time and loads the avatar through Fresco. Avatar taps
 * open UserCenterActivity for the item's sender, and row taps go to the listener set by
 * setOnItemClickListener. The list is held by reference, so changes to it show only after the
 * adapter is notified.
 */
package com.tortemex.hystyle.own.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tortemex.commons.utils.DateUtils;
import com.tortemex.commons.utils.Logger;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.listener.ItemClickListener;
import com.tortemex.hystyle.own.model.mywords.MyWordsItem;
import com.tortemex.hystyle.usercenter.activity.UserCenterActivity;

import java.util.ArrayList;

/**
 * 我的留言  数据适配器
 */
public class MyWordsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Context that avatar taps use to start UserCenterActivity.
     */
    private Context context;
    private ArrayList<MyWordsItem> items;
    /**
     * Optional; while it is null, row taps do nothing.
     */
    private ItemClickListener listener;

    public MyWordsAdapter(Context context, ArrayList<MyWordsItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(ItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_own_my_words, parent, false);
        return new MyWordsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyWordsViewHolder viewHolder = (MyWordsViewHolder) holder;

        // position comes from RecyclerView and lies in 0..getItemCount()-1, which reads the same
        // list.
        final MyWordsItem item = items.get(position);
        final String nick = item.getNick();
        String sex = item.getSex();
        String head = item.getHead();
        String province = item.getProvince();
        String city = item.getCity();
        String content = item.getContent();
        int contentColor = item.getContentColor();
        Long ctime = item.getCtime();
        String level =item.getLevel();
        String fromUid = item.getFromuid();
        String toUid = item.getTouid();
        String status = item.getStatus();

        // Strips administrative suffixes so only the place name shows. For example, 北京市 loses 市 to
        // give 北京, and 香港特别行政区 fails the earlier checks, then loses five characters to give 香港. A
        // null or empty city shows 时髦星 instead.
        if(!TextUtils.isEmpty(city)){

            if(city.endsWith("自治"))
                city = city.substring(0, city.length()-2);
            if(city.endsWith("自治区")|| city.endsWith("自治州"))
                city = city.substring(0, city.length()-3);
            if(city.endsWith("特别行政"))
                city = city.substring(0, city.length()-4);
            if(city.endsWith("特别行政区"))
                city = city.substring(0, city.length()-5);
            if(city.endsWith("市")|| city.endsWith("省")|| city.endsWith("区"))
                city = city.substring(0, city.length()-1);
            viewHolder.mTextMyWordsCity.setText(city);
        }
        else{
            viewHolder.mTextMyWordsCity.setText("时髦星");
        }
        Logger.debug("MyWordsAdapter","----------->===================contentColor="+contentColor);
        // Only positive values are used as an RGB colour. Zero and any negative int, such as one
        // with the top alpha bit set, fall back to black.
        if(contentColor > 0){
            // Left-pads the hex digits to six. For example, 255 gives ff, which becomes 0000ff, so
            // parseColor receives #0000ff.
            String colors ="#"+String.format("%6s", Integer.toHexString(contentColor)).replace(' ', '0');
            Logger.debug("MyWordsAdapter","----------->===================colors="+colors);
            viewHolder.mTextMyWordsContent.setTextColor(Color.parseColor(colors));
        }
        else{
            viewHolder.mTextMyWordsContent.setTextColor(Color.parseColor("#000000"));
        }
        viewHolder.mTextMyWordsContent.setText(content);
        viewHolder.mTextMyWordsNickname.setText(TextUtils.isEmpty(nick)?"网友" : nick);
        // A ctime of 0 shows 刚刚. Any other value is passed to DateUtils with a short and a full
        // date pattern.
        if(ctime == 0){
            viewHolder.mTextMyWordsTime.setText("刚刚");
        }
        else{
            String sinceTime = DateUtils.formatTime(ctime, "MM-dd", "yyyy-MM-dd");
            viewHolder.mTextMyWordsTime.setText(TextUtils.isEmpty(sinceTime) ? "" : sinceTime);
        }
        if(!TextUtils.isEmpty(sex)){
        }
        viewHolder.mTextMyWordsNickname.setText(nick);

        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(TextUtils.isEmpty(head) ? "res:///2130838082" : head))
                .setProgressiveRenderingEnabled(true).build();
        DraweeController controller = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true)
                .setImageRequest(imageRequest).build();
        viewHolder.mSimpleMyWordshead.setController(controller);

        // Reads the sender uid at tap time from the item this row was bound to, and hands it to
        // UserCenterActivity under the key uid.
        viewHolder.mSimpleMyWordshead.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Logger.info("MyWordsAdapter","----------->==onItemClick==getUserId()="+item.getFromuid());
                Intent intent = new Intent(context, UserCenterActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("uid", item.getFromuid());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        // 用户身份标识
        if(TextUtils.isEmpty(level)) level="0";
        // An empty level has just been mapped to 0. The values -1, 1 and 2 each show their own
        // badge icon, while 0 and any other value remove the badge view from layout.
        if("-1".equals(level)){// 官方蓝V
            viewHolder.mImageMyWordsIdentity.setVisibility(View.VISIBLE);
            viewHolder.mImageMyWordsIdentity.setImageResource(R.drawable.icon_guan_blue);
        }
        else if("0".equals(level)){// 普通用户
            viewHolder.mImageMyWordsIdentity.setVisibility(View.GONE);
        }
        else if("1".equals(level)){// 红v
            viewHolder.mImageMyWordsIdentity.setVisibility(View.VISIBLE);
            viewHolder.mImageMyWordsIdentity.setImageResource(R.drawable.icon_xing);
        }
        else if("2".equals(level)){// 达人
            viewHolder.mImageMyWordsIdentity.setVisibility(View.VISIBLE);
            viewHolder.mImageMyWordsIdentity.setImageResource(R.drawable.icon_square_red);
        }
        else{
            viewHolder.mImageMyWordsIdentity.setVisibility(View.GONE);
        }


        // Reads getLayoutPosition at tap time rather than capturing the bound position, so the
        // reported index follows the row's current place in the list.
        viewHolder.mLinearMyWordsContainer.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                int position = viewHolder.getLayoutPosition();
                if(listener != null)
                    listener.onItemClick2(v, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The companion MyWordsAdapter$MyWordsViewHolder$$ViewBinder assigns these fields directly
     * through ButterKnife.bind in the constructor, so they must not be private.
     */
    public class MyWordsViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.linear_item_my_words_container)
        LinearLayout mLinearMyWordsContainer;
        @Bind(R.id.text_my_words_nickname)
        TextView mTextMyWordsNickname;
        @Bind(R.id.simpleDraweeView_my_words_head)
        SimpleDraweeView mSimpleMyWordshead;
        @Bind(R.id.image_my_words_identity)
        ImageView mImageMyWordsIdentity;
        @Bind(R.id.text_my_words_city)
        TextView mTextMyWordsCity;
        @Bind(R.id.text_my_words_time)
        TextView mTextMyWordsTime;
        @Bind(R.id.text_my_words_content)
        TextView mTextMyWordsContent;

        public MyWordsViewHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
