/*
 * Shows a list of comments in an AdapterView. Each row is one TextView holding the commenter's
 * nickname in grey, followed by the comment text in dark grey. getView reuses recycled rows
 * through a holder stored in the view tag. It then builds the text from the comment's nickname,
 * optional reply target and content, and colours the two parts with spans.
 */
package com.tortemex.hystyle.search.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortemex.commons.utils.StringUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.home.model.ListComment;

import java.util.ArrayList;

public class SquareListCommentAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Starts as an empty list, so the no-argument constructor and a null argument both give an
     * adapter with zero rows.
     */
    private ArrayList<ListComment> comments = new ArrayList<ListComment>();

    public SquareListCommentAdapter() {
    }

    public SquareListCommentAdapter(ArrayList<ListComment> comments) {
        if (comments != null) {
            this.comments = comments;
        }
    }

    @Override
    public int getCount() {
        return comments.size();
    }
    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListComment item=comments.get(position);

        FullyListCommentViewHolder fullyListCommentViewHolder;
        // A new row is inflated only when no recycled view is offered, and its holder is saved in
        // the tag. A recycled view must therefore always come from this adapter, so that its tag
        // holds a FullyListCommentViewHolder.
        if(convertView==null){
            if(inflater==null){
                inflater=LayoutInflater.from(parent.getContext());
            }
            convertView=inflater.inflate(R.layout.item_list_comment,parent,false);
            fullyListCommentViewHolder=new FullyListCommentViewHolder(convertView);
            convertView.setTag(fullyListCommentViewHolder);
        }else {
            fullyListCommentViewHolder=(FullyListCommentViewHolder)convertView.getTag();
        }

        String commentContent=item.getContent();
        String commentUserName=item.getNick();
        String replayUserName=item.getReplayUserNick();
        String content;
        // When the comment replies to someone, their nick is prefixed with @ directly before the
        // text. For example, nick A, reply target B and text hi give "A:  @Bhi".
        if(StringUtils.isNotEmpty(replayUserName)){
            content="@"+replayUserName+commentContent;
        }else{
            content=commentContent;
        }
        String nickName=commentUserName;
        if(StringUtils.isNotEmpty(nickName)){
            nickName=nickName+":  ";
        }else{
            nickName="";
        }
        String totalContent=nickName+content;

        fullyListCommentViewHolder.mTextListComment.setText(totalContent);

        SpannableString spannableString=new SpannableString(totalContent);
        ForegroundColorSpan nameSpan=new ForegroundColorSpan(0xFF999999);
        ForegroundColorSpan exponentSpan=new ForegroundColorSpan(0xFF333333);

        // The grey span covers the nickname plus the colon and two spaces, which is 0 to 4 in the
        // example above. The dark span covers the rest, 4 to 8. With no nickname, the first span
        // is empty and all the text is dark.
        spannableString.setSpan(nameSpan,0,nickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(exponentSpan,nickName.length(),totalContent.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // This replaces the plain text set a few lines above with the coloured version.
        fullyListCommentViewHolder.mTextListComment.setText(spannableString);

        return convertView;
    }

    public class FullyListCommentViewHolder{
        @Bind(R.id.text_item_list_comment)
        TextView mTextListComment;

        public FullyListCommentViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
