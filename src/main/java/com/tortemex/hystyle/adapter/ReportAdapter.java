/*
 * Shows report reasons as a list of text buttons, and the reply reason gets its own background and
 * text colour. Rows are reused through a holder kept in the view's tag. The type string fixed at
 * construction decides what a tap does. For "1" the tapped ReportReason goes to the reason
 * listener, for "2" targetId goes to the reply listener, and any other value attaches no handler
 * in getView. Both handlers call their listener directly, so it must be set before the first tap
 * under the matching type.
 */
package com.tortemex.hystyle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.listener.OnReportReasonListener;
import com.tortemex.hystyle.listener.OnReportReplyListener;
import com.tortemex.hystyle.model.ReportReason;
import com.tortemex.hystyle.util.Logger;

import java.util.ArrayList;

public class ReportAdapter extends BaseAdapter {
    Context context;
    ArrayList<ReportReason> reasons = new ArrayList<ReportReason>();
    LinearLayout headerLayout, footerLayout;
    String targetName, targetId, extra;
    OnReportReasonListener reasonClickListener;
    OnReportReplyListener replyClickListener;
    private String type;
    private String typeReply = "1";
    private String typeReport = "2";
    String typeThree = "3";
    String typeFour = "4";

    /**
     * Leaves targetName, targetId and extra null, so under type "2" a reply tap passes null as the
     * id.
     */
    public ReportAdapter(Context context, ArrayList<ReportReason> reasons, LinearLayout headerLayout,
                LinearLayout footerLayout, String type) {
        this.context = context;
        this.reasons = reasons;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.type = type;
    }

    public ReportAdapter(Context context, ArrayList<ReportReason> reasons, String targetName, String targetId,
            LinearLayout headerLayout, LinearLayout footerLayout, String type, String extra) {
        this.context = context;
        this.reasons = reasons;
        this.targetId = targetId;
        this.targetName = targetName;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.type = type;
        this.extra = extra;
    }

    public void setReasonClickListener(OnReportReasonListener listener) {
        reasonClickListener = listener;
    }

    public void setReplyClickListener(OnReportReplyListener listener) {
        replyClickListener = listener;
    }

    class ReportReasonClickHandler implements View.OnClickListener {
        /**
         * Position captured at getView time; the reason itself is looked up from the list only
         * when tapped.
         */
        final int i;

        public ReportReasonClickHandler(int i) {
            super();
            this.i = i;
        }

        @Override
        public void onClick(View v) {
        	reasonClickListener.onReasonClick(reasons.get(i));
        }
    }

    class ReportReplyClickHandler implements View.OnClickListener {
        final ReportViewHolder holder;

        public ReportReplyClickHandler(ReportViewHolder holder) {
            super();
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
        	// Sends the adapter-wide targetId, the same for every row, not anything taken from the
        	// tapped row.
        	replyClickListener.onReplyClick(targetId);
        }

    }

    @Override
    public int getCount() {
        return reasons.size();
    }

    @Override
    public Object getItem(int position) {
        return reasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so they do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {

        ReportViewHolder holder;
        ReportReason reason = reasons.get(i);
        // A null convertView means a fresh row: inflate it and store its holder in the tag.
        // Otherwise the holder stored at inflation is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_report, null);
            holder = new ReportViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ReportViewHolder) convertView.getTag();
        }
        String reasonStr = reason.getReason();

        // Both branches set background and colour, so a recycled row never keeps the other style.
        if ("回复".equals(reasonStr)) {
            holder.tv.setBackgroundResource(R.drawable.bg_report_button_yellow);
            holder.tv.setTextColor(0xfffcc700);
        } else {
            holder.tv.setBackgroundResource(R.drawable.bg_report_button);
            holder.tv.setTextColor(0xffa0a0a0);
        }
        holder.tv.setText(reasonStr);
        Logger.log("ReportAdapter", "========getView===type=" + type);
        // Handlers are reattached on every call, so under type "1" a reused row reports its new
        // position.
        if (type.equals(typeReply)) {
            holder.tv.setOnClickListener(new ReportReasonClickHandler(i));
        } else if (type.equals(typeReport)) {
            holder.tv.setOnClickListener(new ReportReplyClickHandler(holder));
        }
        return convertView;
    }

    /**
     * Clears any running animation, attaches the bottom_out animation and hides the view in the
     * same call.
     */
    public void hideView(View view) {
        view.clearAnimation();
        view.setAnimation(AnimationUtils.loadAnimation(context, R.anim.bottom_out));
        view.setVisibility(View.GONE);
    }

    class ReportViewHolder {
    	@Bind(R.id.tv_item_report) TextView tv;
    	public ReportViewHolder(View itemView) {
    		ButterKnife.bind(this, itemView);
    	}

    }
}
