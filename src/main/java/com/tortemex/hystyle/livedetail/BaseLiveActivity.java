/*
 * Builds an activity's content view and routes click events from the shared RxBus to overridable
 * callbacks. onCreate passes the intent extras to readExtras before super.onCreate, then takes the
 * view from createContentView or, when that returns null, inflates getLayoutId. It then calls
 * initView, subscribes to ClickTarget events and finally binds ButterKnife. The held subscription
 * and the ButterKnife binding are both released in onDestroy.
 */
package com.tortemex.hystyle.livedetail;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.utils.event.ClickTarget;
import com.tortemex.hystyle.utils.event.ContextClickTargetA;
import com.tortemex.hystyle.utils.event.ContextClickTargetB;
import com.tortemex.hystyle.utils.event.RxBus;
import com.tortemex.hystyle.utils.event.ViewClickTarget;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

import java.util.Map;

public abstract class BaseLiveActivity extends AppCompatActivity {

    /**
     * Root view chosen in onCreate; it is passed to setContentView and initView.
     */
    private View contentView = null;

    /**
     * The click event subscription.
     */
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Read out extras.
        readExtras(getIntent().getExtras());

        // readExtras has already run with getIntent().getExtras(), which is null when the intent
        // carries no extras, so implementations must accept a null bundle.
        super.onCreate(savedInstanceState);
        View v = null;
        // A non-null view from createContentView wins; otherwise the layout id is inflated with no
        // parent.
        v = createContentView();
        if (v == null) {
            contentView = LayoutInflater.from(this).inflate(getLayoutId(), null);
        } else {
            contentView = v;
        }
        setContentView(contentView);
        // initView runs before ButterKnife.bind, so fields bound by ButterKnife are still unset
        // inside initView.
        initView(contentView);
        registerClickEvents();
        ButterKnife.bind(this);
    }

    /*
    * Subscription to events.
    */
    private void registerClickEvents() {
        /**
         * 点击事件处理
         */
        subscription = RxBus.getInstance().toObservable(ClickTarget.class).filter(
                new Func1<ClickTarget, Boolean>() {
                    @Override
                    public Boolean call(ClickTarget clickTarget) {
                        // Only events whose matches accepts this activity reach the handler below;
                        // every other activity's events are filtered out.
                        return clickTarget.matches(BaseLiveActivity.this);
                    }
                }).subscribe(
                new Action1<ClickTarget>() {
                    @Override
                    public void call(ClickTarget click) {
                        // Types are checked in this order, so an event goes to the first callback
                        // whose type it is an instance of; other ClickTarget types are ignored.
                        if (click instanceof ViewClickTarget) {
                            onDataEvent(click.view, click.params);
                        } else if (click instanceof ContextClickTargetB) {
                            ContextClickTargetB contextClick = (ContextClickTargetB) click;
                            // The event's mode is passed as the position argument of
                            // onIndexedEvent.
                            onIndexedEvent(contextClick.view, contextClick.mode, contextClick.params);
                        } else if (click instanceof ContextClickTargetA) {
                            ContextClickTargetA contextClick = (ContextClickTargetA) click;
                            onCancelEvent(contextClick.view, contextClick.mode, contextClick.params);
                        }
                    }
                },
                new Action1<Throwable>() {
                    // An error terminates the RxJava stream, so after this runs no further click
                    // events reach this activity.
                    @Override
                    public void call(Throwable e) {
                        // Just nothing to do.
                    }
                });
    }

    /**
     * Setup the basic objects and classes in the activity.
     * It's generally called after {@link #createContentView()} and {@link #initView(View)}.
     */
    public abstract void setupWithContext(Context context);

    /**
     * Read extra params from extra bundles.
     */
    public abstract void readExtras(Bundle extras);

    /**
     * Find and init views in the given layout.
     *
     * @param contentView The view to init.
     */
    public abstract void initView(View contentView);

    /**
     * Create a content view from scratch.
     *
     * @return The created view, or null if no content view.
     */
    public View createContentView() {
        // Returning null makes onCreate inflate getLayoutId instead.
        return null;
    }

    /**
     * 获取Layout布局
     */
    public abstract int getLayoutId();

    /**
     * 数据事件回调
     */
    protected void onDataEvent(View view, Map<String, Object> params) {

    }

    /**
     * 带position点击事件回调
     */
    protected void onIndexedEvent(View view, int position, Map<String, Object> params) {

    }

    /**
     * 判断是取消还是确认事件回调
     */
    protected void onCancelEvent(View view, int mode, Map<String, Object> params) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an onCreate that failed before registering; the isUnsubscribed
        // check skips a subscription that has already ended.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        ButterKnife.unbind(this);
    }
}
