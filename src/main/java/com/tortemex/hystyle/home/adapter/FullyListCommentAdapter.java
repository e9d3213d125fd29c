/*
 * Adapts a list of ListComment objects to a ListView, one line of text per comment. getView reuses
 * each row view and the holder kept in its tag. It builds the text from the commenter nick, an
 * optional @reply nick and the content, then colors the nick part and the rest differently.
 */
package com.tortemex.hystyle.home.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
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

import java.util.List;

/**
 * 带评论评论的listview
 */

public class FullyListCommentAdapter extends BaseAdapter {
    private Context context;
    private List<ListComment> comments;
    private LayoutInflater inflater;

    public FullyListCommentAdapter(Context context, List<ListComment> comments) {
        this.context = context;
        this.comments = comments;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // The list must not be null. It is held by reference, so later changes show after
        // notifyDataSetChanged.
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
        ListComment comment = comments.get(position);
        FullyListCommentViewHolder holder;
        // The holder is stored in the row's tag when the row is first inflated, so recycled rows
        // skip the id lookup.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_list_comment, parent, false);
            holder = new FullyListCommentViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FullyListCommentViewHolder) convertView.getTag();
        }
        String content = comment.getContent();
        String userNick = comment.getNick();
        String replayUserNick = comment.getReplayUserNick();
        if (StringUtils.isNotEmpty(replayUserNick)) {
            // The reply nick is joined straight onto the content with no separator: reply R and
            // content hi give @Rhi.
            content = "@" + replayUserNick + content;
        }
        if (StringUtils.isNotEmpty(userNick)) {
            userNick = userNick + ":  ";
        } else {
            userNick = "";
        }
        // Example: nick N, reply R and content hi give "N:  @Rhi". With no nick, the prefix is
        // empty and the text starts with the content.
        content = userNick + content;
        holder.mTextListComment.setText(content);

        SpannableString ss = new SpannableString(content);
        ForegroundColorSpan contentSpan = new ForegroundColorSpan(0xff999999);//#999999
        ForegroundColorSpan namespan = new ForegroundColorSpan(0xff333333);//#333333

        // The first span covers the nick plus its colon and two spaces in #999999, and the second
        // covers the rest in #333333. With an empty nick, the first span has zero length.
        ss.setSpan(contentSpan, 0, userNick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(namespan, userNick.length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This styled text replaces the plain text set just above.
        holder.mTextListComment.setText(ss);
        return convertView;
    }

    public class FullyListCommentViewHolder {
        @Bind(R.id.text_item_list_comment)
        TextView mTextListComment;

        public FullyListCommentViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
