/*
 * Backs a pop-up list of text buttons, one per ReportReason, and picks what a tap does from the
 * type string given at construction. With type "1", a tap sends a report request through OwnApi,
 * but only when the report type is "14". With type "12", the button's own text picks which
 * callback runs. Both paths can close the two pop-up panels passed in: the reply panel through
 * hideWithAnimation and the more panel by hiding it at once. The report request runs on an IO
 * thread, and its results are handled on the main thread, where toasts and panel hiding happen.
 */
package com.tortemex.hystyle.own.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.commons.utils.ToastUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.own.callback.SimpleCallback;
import com.tortemex.hystyle.own.callback.ViewStateListener;
import com.tortemex.hystyle.own.misc.OwnApi;
import com.tortemex.hystyle.active.model.ReportReason;
import com.tortemex.hystyle.own.model.reportwords.ReportWordsObject;
import com.tortemex.hystyle.own.model.reportwords.reportWordsData;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.Observer;
import rx.schedulers.Schedulers;

import java.util.ArrayList;

public class ReportAdapter extends BaseAdapter{
    Context context;
    ArrayList<ReportReason> reasons=new ArrayList<ReportReason>();
    private OwnApi reportService;
    private Subscription reportSubscription;
    String reportedUserId;
    String wordsId;
    private String reportType;
    LinearLayout replyLayout;
    LinearLayout moreLayout;
    private String itemType ;
    /**
     * Codes matched with equals: itemType against typeReply or typeWords, and reportType against
     * typeComment.
     */
    private String typeReply="1";
    private String typeSecond="2";
    private String typeThird="3";
    private String typeFourth="4";
    private String typeWords="12";
    private String typeComment="14";
    SimpleCallback commentDeleteListener; //处理删除留言
    ViewStateListener wordsActionListener;

    /**
     * wordsId and reportedUserId are the values sent with a report, and reportType is read on
     * every tap when the type is "1".
     */
    public ReportAdapter(Context context, ArrayList<ReportReason> reasons, String wordsId, String reportedUserId, LinearLayout replyView, LinearLayout moreView ,String type,String reportType) {
        this.context = context;
        this.reasons = reasons;
        this.reportedUserId = reportedUserId;
        this.wordsId = wordsId;
        this.replyLayout = replyView;
        this.moreLayout = moreView;
        this.itemType = type;
        this.reportType = reportType;
    }

    /**
     * Leaves wordsId, reportedUserId and reportType unset, which suits the type "12" path, since
     * that path reads none of them.
     */
    public ReportAdapter(Context context, ArrayList<ReportReason> reasons, LinearLayout replyView, LinearLayout moreView, String type) {
        this.context = context;
        this.reasons = reasons;
        this.replyLayout = replyView;
        this.moreLayout = moreView;
        this.itemType=type;
    }

    //处理评论删除
    public void setCommentDeleteListener(SimpleCallback mCallback){
        commentDeleteListener  = mCallback;
    }

    /**
     * Receives the report, reply, copy and delete taps of the type "12" path; each tap is skipped
     * if this is null.
     */
    public void setWordsActionListener(ViewStateListener mWordsActionListener){
        wordsActionListener = mWordsActionListener;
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
        // The position doubles as the id, so ids do not stay with a reason if the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
       final ReportViewHolder holder ;
        ReportReason reason = reasons.get(position);
        // A new row gets a holder stored as its tag, and a recycled row reuses that holder, so
        // holder.tv always belongs to convertView.
        if (convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list,null);
            holder= new ReportViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ReportViewHolder) convertView.getTag();
        }
        String str = reason.getReason();
        // The reply button is drawn yellow (text 0xFFFCC700 on the yellow background) and every
        // other reason grey; both branches set both values, so a recycled row never keeps the
        // other style.
        if ("回复".equals(str)) {
            holder.tv.setBackgroundResource(R.drawable.bg_report_button_yellow);
            holder.tv.setTextColor(0xFFFCC700);
        }else {
            holder.tv.setBackgroundResource(R.drawable.bg_report_button);
            holder.tv.setTextColor(0xFFA0A0A0);
        }
        holder.tv.setText(str);

        Logger.debug("ReportAdapter", "========getView===type=" + itemType);
        //区分弹出框的类型，给每种弹出框单独设置监听
        if (itemType.equals(typeReply)){
            holder.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only comment reports are sent, so for any other reportType the tap does
                    // nothing. The network is checked first; an offline tap gets a failure toast
                    // and closes whichever panels are visible.
                    if(reportType.equals(typeComment)){
                        if(NetworkUtils.isNetworkAvailable(context)){
                            Logger.debug("ReportAdapter","========getView===reportCommentType=");
                            // position is fixed for this bind, so the reason text and id sent are
                            // those of the tapped row.
                            reportWords(reasons.get(position).getReason(), reasons.get(position).getId(), wordsId, reportedUserId);
                        }else{
                            ToastUtils.show(context, "举报失败了，怎么能放过，再试一次吧。");
                            if (replyLayout.getVisibility()==View.VISIBLE){
                                hideWithAnimation(replyLayout);
                            }
                            if (moreLayout.getVisibility() == View.VISIBLE) {
                                moreLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });
        }else if (itemType.equals(typeWords)){
            holder.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.info("ReportAdapter", "========getView===tv.getText()=" + holder.tv.getText());
                    //取到我们的textview以后
                    String msg = holder.tv.getText().toString().trim();
                    // The trimmed button text picks the action by exact match: 举报 (report) calls
                    // onShow, 回复 (reply) onHide, 复制 (copy) onRefresh and 删除 (delete) onRelease.
                    // Because the match is exact, 删除 and 删除留言 never collide, and unknown text does
                    // nothing.
                    if ("举报".equals(msg)) {
                        //进入相应举报功能
                        Logger.info("ReportAdapter", "========onViewWordsListListener=====" + wordsActionListener);
                        if(wordsActionListener !=null){
                            Logger.info("ReportAdapter", "========onViewWordsListListener==!=null===");
                            wordsActionListener.onShow();
                        }
                    } else if ("回复".equals(msg)) {
                        //添加至回复监听
                        if (wordsActionListener != null) {
                            wordsActionListener.onHide();
                        }
                    } else if ("复制".equals(msg)) {
                        //添加至复制监听
                        if(wordsActionListener !=null){
                            wordsActionListener.onRefresh();
                        }
                    } else if ("删除".equals(msg)) {
                        //添加至删除监听
                        if(wordsActionListener !=null){
                            wordsActionListener.onRelease();
                        }
                    } else if ("删除留言".equals(msg)) {
                        // Deleting a message also needs the network, and unlike the other labels
                        // it goes to commentDeleteListener; offline it shows a toast and closes
                        // the panels instead.
                        if(NetworkUtils.isNetworkAvailable(context)){
                            Logger.debug("onViewCommentListListener", "====");
                            Logger.debug("onViewCommentListListener", "==========" + commentDeleteListener);
                            if (commentDeleteListener != null) {
                                commentDeleteListener.onTrigger();
                            }
                        }else{
                            ToastUtils.show(context, "没有成功，再试试OK？");
                            if (replyLayout.getVisibility()==View.VISIBLE){
                                hideWithAnimation(replyLayout);
                            }
                            if (moreLayout.getVisibility() == View.VISIBLE) {
                                moreLayout.setVisibility(View.GONE);
                            }
                        }
                    } else if ("取消".equals(msg)) {
                        // Cancel only closes whichever panels are visible.
                        if (replyLayout.getVisibility()==View.VISIBLE){
                            hideWithAnimation(replyLayout);
                        }
                        if (moreLayout.getVisibility() == View.VISIBLE) {
                            moreLayout.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Holds the row's single TextView; ButterKnife.bind fills tv through the generated binder for
     * this class.
     */
    class ReportViewHolder{
        @Bind(R.id.tv_item_list)
        TextView tv;
        public ReportViewHolder(View view) {
        ButterKnife.bind(this,view);
    }
}

    /**
     * Builds the OwnApi service on first use and reuses it afterwards; reportSubscription keeps
     * the latest request, and each call overwrites it.
     */
    private void reportWords(String reason,int reasonId,String wordsid,String reportedUserid) {
        if (reportService==null){
            reportService = ApiClient.createService(OwnApi.class);
        }
        Logger.debug("ReportAdapter", "========reportWords===reason=" + reason);
        Logger.debug("ReportAdapter","========reportWords===reasonid="+reasonId);
        Logger.debug("ReportAdapter","========reportWords===wordsid="+wordsid );
        Logger.debug("ReportAdapter","========reportWords===reportedUserid="+ reportedUserid);
        reportSubscription = reportService.reportWords(reason, reasonId, wordsid, reportedUserid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return isSuccess((ReportWordsObject) o);
                    }

                    // 0 is success, 2001 is also accepted
                    public Boolean isSuccess(ReportWordsObject reportWordsObject) {
                        Logger.info("ReportAdapter","=================-==reportWordsObject.getC()="+reportWordsObject.getC());
                        return reportWordsObject.getC() == 0 || reportWordsObject.getC()==2001;
                    }
                }).subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                        // The panels close only on completion, so after an error they stay open
                        // and only the failure toast shows.
                        if (replyLayout.getVisibility()==View.VISIBLE){
                            hideWithAnimation(replyLayout);
                        }
                        if (moreLayout.getVisibility() == View.VISIBLE) {
                            moreLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(context, "举报失败了，怎么能放过，再试一次吧。");
                        Logger.debug("ReportAdapter","========reportWords===e="+e);
                    }

                    @Override
                    public void onNext(Object o) {
                        showSuccess((ReportWordsObject) o);
                    }

                    public void showSuccess(ReportWordsObject reportWordsObject) {
                        reportWordsData reportWordsData = reportWordsObject.getD();
                        // The success toast shows only when the response carries a data object.
                        if (reportWordsData != null) {
                            reportWordsData.getReportid();
                            ToastUtils.show(context, "我们已经收到你的举报，稍等片刻，小编正在飞奔而来。");
                        }
                    }
                });

    }

    //隐藏弹出动画
    public void hideWithAnimation(View view) {
        // Clears any animation still attached, attaches bottom_out and sets the view GONE within
        // the same call, not after the animation ends.
        view.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.bottom_out);
        view.setAnimation(animation);
        view.setVisibility(View.GONE);
    }
}
