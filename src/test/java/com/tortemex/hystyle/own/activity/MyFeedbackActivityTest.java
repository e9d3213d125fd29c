/*
 * Checks the feedback form: filled advice and phone must reach the server in a Feedback call, then
 * a thank-you toast appears and the screen closes after a delay. With empty advice, the form must
 * refuse locally, send nothing and stay open.
 */
package com.tortemex.hystyle.own.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tortemex.hystyle.testing.Given;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.StandIns;
import com.tortemex.hystyle.testing.Views;
import com.tortemex.hystyle.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyFeedbackActivityTest {

    /** The advice and phone reach the server; thanks are shown and the screen closes. */
    @Test
    public void sendsFeedback() {
        Given.me("我");
        MyFeedbackActivity activity = (MyFeedbackActivity) Launch.activity(Launch.intent(MyFeedbackActivity.class)).get();
        // The phone and advice are typed by setting the activity's own edit fields directly.
        activity.mEditPhone.setText("13912345678");
        activity.mEditAdvice.setText("希望能收藏商品");
        Views.tap(activity.mTextRightSubmit);

        // The call's parameters are flattened into a map; besides the two typed fields, platform
        // is always sent as "android".
        Map<String, String> sent = Wait.forCall("Feedback").flat();
        assertEquals("希望能收藏商品", sent.get("content"));
        assertEquals("13912345678", sent.get("phone"));
        assertEquals("android", sent.get("platform"));
        Wait.until(() -> "反馈成功，谢谢！".equals(ShadowToast.getTextOfLatestToast()));
        // The screen closes on a delay after the toast, so the clock is moved forward 1000 ms
        // before checking isFinishing.
        Wait.advance(1000);
        assertTrue(activity.isFinishing());
    }

    /** Without advice nothing is sent. */
    @Test
    public void emptyAdviceIsRefused() {
        Given.me("我");
        MyFeedbackActivity activity = (MyFeedbackActivity) Launch.activity(Launch.intent(MyFeedbackActivity.class)).get();
        // The refusal toast is read right after the tap, so the empty check must happen
        // synchronously on the click, before any request.
        Views.tap(activity.mTextRightSubmit);
        assertEquals("请输入您的宝贵意见", ShadowToast.getTextOfLatestToast());
        assertTrue(StandIns.server().calls("Feedback").isEmpty());
        assertFalse(activity.isFinishing());
    }
}
