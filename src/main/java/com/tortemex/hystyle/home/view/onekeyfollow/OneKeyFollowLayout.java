/*
 * Shows a panel of suggested users to follow. initView inflates the layout, attaches an adapter
 * that shares the starUsers list, and starts loading. loadStarUsers fetches the default users on
 * an IO thread and, on a 0 response code, adds up to twelve of them to that list, pre-checked.
 * Check toggles and selectAll write the same list. follow(from) posts the checked user ids and
 * reports the outcome through a FOLLOW_ACTION broadcast; with nothing checked, it shows a toast or
 * checks everyone, depending on from.
 */
package com.tortemex.hystyle.home.view.onekeyfollow;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.commons.utils.ToastUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.home.view.FullyGridLayoutManager;
import com.tortemex.hystyle.home.view.onekeyfollow.listener.OnFollowCheckListener;
import com.tortemex.hystyle.home.view.onekeyfollow.listener.OnSubmitClickListener;
import com.tortemex.hystyle.home.view.onekeyfollow.model.FollowResultObject;
import com.tortemex.hystyle.home.view.onekeyfollow.model.StarUser;
import com.tortemex.hystyle.home.view.onekeyfollow.model.StarUserObject;

import rx.Observer;
import rx.Subscription;

import java.util.ArrayList;

public class OneKeyFollowLayout extends LinearLayout {
    private RecyclerView recyclerView;
    private TextView cueText;
    private TextView submitText;
    /**
     * Created once in initView and handed by reference to the adapter, so changes show after
     * notifyDataSetChanged.
     */
    private ArrayList<StarUser> starUsers;
    OneKeyFollowAdapter adapter;
    OnSubmitClickListener submitListener;
    /**
     * Holds the latest request's subscription; each load or follow replaces it.
     */
    private Subscription subscription;

    private FollowApi followApi;

    public OneKeyFollowLayout(Context context) {
        super(context);

        initView(context);
    }

    public OneKeyFollowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public void setOnSubmitClickListener(OnSubmitClickListener listener) {
        this.submitListener = listener;
    }

    public void setCueWord(String cueWord) {
        cueText.setText(cueWord);
    }

    public void setSubmitText(String submitStr) {
        submitText.setText(submitStr);
    }

    public void loadStarUsers() {
        // The list is emptied and the grid redrawn before the request, so earlier users are not
        // shown while the new ones load.
        starUsers.clear();
        adapter.notifyDataSetChanged();

        if ( followApi == null ) {
            // The service is created on first use and then reused, including by follow.
            followApi = ApiClient.createService(FollowApi.class);
        }

        // The request runs on an IO thread and callbacks run on the main thread, where the adapter
        // may be touched.
        subscription = followApi.getDefaultFollowUsers()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new Observer<StarUserObject>() {
                    @Override
                    public void onNext(StarUserObject starUserObject) {
                        handleStarUsers(starUserObject);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // Errors are ignored, so after a failed load the grid stays empty.
                    @Override
                    public void onError(Throwable throwable) {

                    }

                    public void handleStarUsers(StarUserObject starUserObject) {

                        // Only a non-null response whose getC() is 0 adds users; otherwise nothing
                        // is added and the error is only logged.
                        if ( starUserObject != null && starUserObject.getC() == 0 ) {
                            //请求成功，取出推荐关注的用户
                            ArrayList<StarUser> tempStarUsers = starUserObject.getD();

                            //获取大V前十二个用户
                            for ( int i = 0; i < tempStarUsers.size() && i < 12; i++ ) {
                                // At most twelve users are taken: with 20 returned, indices 0 to
                                // 11 are added. Each is marked checked, so all start selected.
                                StarUser user = tempStarUsers.get(i);

                                user.setIsChecked(true);
                                starUsers.add(user);
                            }

                            Logger.log("hahaha", "starList.size = " + starUsers.size());

                            if ( adapter != null ) {
                                // The adapter already holds starUsers, so setUsers passes the same
                                // list and the notify does the refresh.
                                adapter.setUsers(starUsers);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            //错误
                            Logger.log("hahaha", "错误");
                        }
                    }
                });
    }

    public void selectAll() {
        if ( starUsers != null ) {
            for ( int i = 0; i < starUsers.size(); i++ ) {
                starUsers.get(i).setIsChecked(true);
            }
        }

        // Redraws every item so the boxes show the new flags.
        adapter.notifyDataSetChanged();
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.layout_one_key_follow, this);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_on_key_follow);
        cueText = (TextView) findViewById(R.id.tv_one_key_follow);
        submitText = (TextView) findViewById(R.id.tv_one_key_follow_confirm);

        // starUsers has to exist before the adapter is built, since the adapter keeps that
        // reference.
        recyclerView.setLayoutManager(new FullyGridLayoutManager(context, 4));
        starUsers = new ArrayList<>();
        adapter = new OneKeyFollowAdapter(context, starUsers);

        recyclerView.setAdapter(adapter);

        // Loading starts during construction; its result arrives later on the main thread.
        loadStarUsers();

        adapter.setOnCheckListener(new OnFollowCheckListener() {
            @Override
            public void onCheckChanged(View view, int position, boolean isChecked) {
                starUsers.get(position).setIsChecked(isChecked);
            }
        });

        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( submitListener != null ) {
                    // The listener receives the live starUsers list, with each user's current
                    // checked flag.
                    submitListener.onSubmitClick(starUsers);
                }
            }
        });
    }

    /**
     * 发送关注请求
     *
     * @param from 调用来源
     */
    public void follow(final int from) {
        // Without a network, only a toast is shown and nothing is sent.
        if ( !NetworkUtils.isNetworkAvailable(getContext()) ) {
            ToastUtils.show(getContext(), getContext().getString(R.string.without_network));
        } else {
            // Collects the ids of the checked users, in list order.
            ArrayList<String> followedUserIds = new ArrayList<>();
            for ( int i = 0; i < starUsers.size(); i++ ) {
                if ( starUsers.get(i).isChecked() ) {
                    followedUserIds.add(starUsers.get(i).getUserId());
                }
            }

            // One intent is shared by the callbacks below: result 3 with the from value means
            // success, and result 4 means failure.
            final Intent intent = new Intent("FOLLOW_ACTION");

            if ( followedUserIds.size() > 0 ) {
                // The string form of the id list is parsed into a fastjson array and serialized
                // again as the fid query value; f is always sent as 1.
                JSONArray jsonArray = JSONArray.parseArray(followedUserIds.toString());

                Logger.log("hahaha", "jsonArray = " + jsonArray.toJSONString());

                if ( followApi == null ) {
                    followApi = ApiClient.createService(FollowApi.class);
                }

                subscription = followApi.followUsers(jsonArray.toJSONString(), 1)
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .unsubscribeOn(rx.schedulers.Schedulers.io())
                        .subscribe(new Observer<FollowResultObject>() {
                            // Set in onNext from the response code. If onCompleted arrives without
                            // an onNext, it stays false and success is broadcast.
                            private boolean followFailed;

                            @Override
                            public void onNext(FollowResultObject followResultObject) {
                                handleFollowResult(followResultObject);
                            }

                            @Override
                            public void onCompleted() {
                                // Success is broadcast from onCompleted only when the response
                                // code was 0; otherwise the failure result is broadcast.
                                if ( followFailed ) {
                                    // Failure broadcasts carry only the result, with no from
                                    // extra.
                                    intent.putExtra("result", 4);

                                    // 关注失败
                                    getContext().sendBroadcast(intent);
                                    return;
                                }

                                Logger.log("hahaha", "关注成功");

                                intent.putExtra("result", 3);
                                intent.putExtra("from", from);

                                //发送一个自定义广播
                                getContext().sendBroadcast(intent);
                            }

                            @Override
                            public void onError(Throwable e) {
                                Logger.log("hahaha", "关注失败 e = " + e.getMessage());

                                // A request error ends the stream here instead of in onCompleted,
                                // so the failure broadcast is sent once.
                                intent.putExtra("result", 4);

                                // 关注失败
                                getContext().sendBroadcast(intent);
                            }

                            public void handleFollowResult(FollowResultObject result) {
                                Logger.log("hahaha", "c = " + result.getC());
                                Logger.log("hahaha", "m = " + result.getM());
                                Logger.log("hahaha", "d = " + result.getD());

                                // Any code other than 0 marks the follow as failed.
                                followFailed = result.getC() != 0;
                            }
                        });

            } else if ( from == 2 ) {
                // With nothing checked, from 2 shows a prompt to pick someone, from 1 checks every
                // user instead, and any other value does nothing.
                ToastUtils.show(getContext(), "这么多大咖，至少关注一个TA吧。");
            } else if ( from == 1 ) {
                selectAll();
            }
        }
    }

}
