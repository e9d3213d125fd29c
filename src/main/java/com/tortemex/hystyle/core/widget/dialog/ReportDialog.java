/*
 * Shows a bottom-anchored dialog that lists five report reasons and sends the chosen one to the
 * report service. The constructor inflates the layout, fills the reason list, and wires both the
 * adapter and the cancel button back to onItemLongClick. getDialog lazily builds the dialog around
 * that view, and selections can only dismiss a dialog that was obtained there. onItemLongClick
 * dismisses the dialog. Unless the call is the cancel path, it then picks the topic or comment
 * report request by reportType and shows a toast when the request completes or fails.
 */
package com.tortemex.hystyle.core.widget.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.tortemex.commons.utils.ToastUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.widget.dialog.base.DialogBuilder;
import com.tortemex.hystyle.core.widget.dialog.base.DialogContentView;
import com.tortemex.hystyle.detail.api.DetailService;
import com.tortemex.hystyle.detail.model.reportcomment.ReportCommentData;
import com.tortemex.hystyle.detail.model.reportcomment.ReportCommentObject;
import com.tortemex.hystyle.detail.model.reporttopic.ReportTopicData;
import com.tortemex.hystyle.detail.model.reporttopic.ReportTopicObject;
import com.tortemex.hystyle.home.adapter.TopicReportListAdapter;
import com.tortemex.hystyle.home.listener.ItemLongClickListener;
import com.tortemex.hystyle.home.view.FullyLinearLayoutManager;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.Observer;
import rx.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ReportDialog implements ItemLongClickListener {

    private String objectId;
    private String ownerId;
    private ArrayList<String> reasons;
    private TopicReportListAdapter adapter;
    private View dialogView;
    private DialogBuilder dialog;
    private DetailService model;
    /**
     * Picks the report request in onItemLongClick: 19 or 21 report a topic, 18 reports a comment,
     * and any other value sends nothing.
     */
    private int reportType;
    /**
     * Weak, so this dialog object alone does not keep the context reachable.
     */
    private WeakReference<Context> contextRef = null;


    public ReportDialog(Context context, DetailService model, String objectId, String ownerId, int reportType) {
        this.objectId = objectId;
        this.ownerId = ownerId;
        this.model = model;
        this.reportType = reportType;
        contextRef = new WeakReference<>(context);
        if (reasons == null) {
            reasons = new ArrayList<>();
        }
        reasons.clear();
        // Order matters: the tapped index picks both the reason text and its code 5 - index, so
        // the first entry is sent as "5" and the last as "1".
        reasons.add("淫秽信息");
        reasons.add("营销推销");
        reasons.add("人身攻击");
        reasons.add("违法信息");
        reasons.add("其他");

        // Inflated with no parent; getDialog later wraps this view in a DialogContentView.
        dialogView = ((LayoutInflater) contextRef.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_report_dialog, null);
        RecyclerView recyclerViewTopic = (RecyclerView) dialogView.findViewById(R.id.recyclerview_report);
        dialogView.findViewById(R.id.tv_active_comment_report_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null view with position 0 only dismisses the dialog
                onItemLongClick(null,0);
            }
        });
        // Rows are built from reasons, and the position the adapter reports back is used as an
        // index into this same list.
        adapter = new TopicReportListAdapter(reasons);
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(contextRef.get());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewTopic.setLayoutManager(layoutManager);
        // Row selections come back to this object through onItemLongClick.
        adapter.setOnItemClickListener(this);
        recyclerViewTopic.setAdapter(adapter);
    }

    /**
     * Builds the bottom-gravity dialog on the first call and returns that same instance on later
     * calls.
     */
    public DialogBuilder getDialog() {
        if (dialog == null) {
            dialog = DialogBuilder.newDialog(contextRef.get())
                    .setGravity(Gravity.BOTTOM)
                    .setContentHolder(new DialogContentView(dialogView))
                    .create();
        }
        return dialog;
    }

    /**
     * Serves both the cancel button and a chosen reason. It first dismisses the dialog if it is
     * showing, then reports reasons[i] with code 5 - i; for example, i = 2 sends the third reason
     * with "3". Because of reasons.get, i must lie in 0..4.
     */
    @Override
    public void onItemLongClick(View view, final int i) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Only a null view together with position 0 counts as cancel; a call with a non-null view
        // at position 0 still sends a report.
        if (view == null && i == 0) {

        } else {
            // Values other than 18, 19 and 21 match no case and send no request.
            switch (reportType) {
                case 21:
                case 19:
                    // Arguments are the reason text, its code as a string, the owner id and the
                    // object id; the returned Subscription replaces whatever the field held.
                    subscription = model.reportTopic(reasons.get(i),  (5-i)+ "", ownerId, objectId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .filter(new Func1<ReportTopicObject, Boolean>() {
                                @Override
                                public Boolean call(ReportTopicObject reportTopicObject) {
                                    // Any result code other than "0" is thrown rather than
                                    // filtered out, which sends the stream to onError and the
                                    // failure toast.
                                    if (!"0".equals(reportTopicObject.getC().toString())) {
                                        throw new IllegalStateException("result code " + reportTopicObject.getC());
                                    }
                                    return true;
                                }
                            })
                            .flatMap(new Func1<ReportTopicObject, Observable<ReportTopicData>>() {
                                @Override
                                public Observable<ReportTopicData> call(ReportTopicObject reportTopicObject) {
                                    // Unwraps the response payload; RxJava 1 lets just emit null,
                                    // which onNext guards against.
                                    return Observable.just(reportTopicObject.getD());
                                }
                            })
                            .subscribe(new Observer<ReportTopicData>() {
                                @Override
                                public void onCompleted() {
                                    // The success toast is tied to completion, so it appears only
                                    // after the stream ends without an error.
                                    ToastUtils.showToast(contextRef.get(), "我们已经收到你的举报，稍等片刻，小编正在飞奔而来。");
                                }

                                @Override
                                public void onError(Throwable e) {
                                    ToastUtils.showToast(contextRef.get(), "举报失败了，怎么能放过，再试一次吧。");
                                }

                                @Override
                                public void onNext(ReportTopicData reportTopicData) {
                                    if (reportTopicData != null) {
                                        String reportId = reportTopicData.getReportId();
                                    }
                                }
                            });
                    break;
                case 18:
                    // Same pipeline as the topic case, but it uses the comment report request and
                    // its result types.
                    subscription = model.reportComment(reasons.get(i),  (5-i)+ "", ownerId, objectId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .filter(new Func1<ReportCommentObject, Boolean>() {
                                @Override
                                public Boolean call(ReportCommentObject reportCommentObject) {
                                    // As in the topic case, a nonzero result code becomes an error
                                    // and leads to the failure toast.
                                    if (!"0".equals(reportCommentObject.getC().toString())) {
                                        throw new IllegalStateException("result code " + reportCommentObject.getC());
                                    }
                                    return true;
                                }
                            })
                            .flatMap(new Func1<ReportCommentObject, Observable<ReportCommentData>>() {
                                @Override
                                public Observable<ReportCommentData> call(ReportCommentObject reportCommentObject) {
                                    return Observable.just(reportCommentObject.getD());
                                }
                            })
                            .subscribe(new Observer<ReportCommentData>() {
                                @Override
                                public void onCompleted() {
                                    ToastUtils.showToast(contextRef.get(), "我们已经收到你的举报，稍等片刻，小编正在飞奔而来。");
                                }

                                @Override
                                public void onError(Throwable e) {
                                    ToastUtils.showToast(contextRef.get(), "举报失败了，怎么能放过，再试一次吧。");
                                }

                                @Override
                                public void onNext(ReportCommentData reportCommentData) {

                                }
                            });
                    break;
            }
        }
    }

    /**
     * Holds the subscription of the most recent report request; each new report overwrites it.
     */
    private Subscription subscription;
}
