/*
 * Robolectric tests of the reward sheet, which gets its price list through the "price" argument
 * and reports the chosen amount, as text, to its pay listener. The first test checks that the
 * immediate-pay button reports the first price. The second builds server state with an author, a
 * logged-in tipper and a topic, then wires the listener to PayRequest as a feed row does. It
 * checks that an amount of zero is refused with a toast and that a valid amount ends up as an
 * unpaid order on the pay server, after which the sheet closes.
 */
package com.tortemex.awards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.tortemex.hystyle.pay.PayInfo;
import com.tortemex.hystyle.pay.request.PayRequest;
import com.tortemex.hystyle.testing.StandIns;
import com.tortemex.hystyle.testing.Views;
import com.tortemex.hystyle.testing.Wait;
import com.tortemex.hystyle.utils.ApiAddresses;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.PayHandler;
import standin.State;
import standin.Topics;
import standin.User;

@RunWith(RobolectricTestRunner.class)
public class AwardsDialogFragmentTest {

    /**
     * Keeps the amount as text; that same string is what the pay listener later receives.
     */
    private static AwardsPrice price(String money, String desc) {
        AwardsPrice price = new AwardsPrice();
        price.setPrice(money);
        price.setDesc(desc);
        return price;
    }

    /** Paying at once from the tips page pays the first price shown, also with the pay listener set after the sheet is built. */
    @Test
    public void tipsPagePaysFirstPrice() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putParcelableArrayList("price", new ArrayList<AwardsPrice>(Arrays.asList(price("1.00", "打赏一杯咖啡"), price("5.00", "打赏一顿午饭"))));
        AwardsDialogFragment dialog = new AwardsDialogFragment();
        dialog.setArguments(args);
        dialog.show(host.getSupportFragmentManager(), "awardDialogFragment");
        Wait.idle();
        List<String> paid = new ArrayList<String>();
        // Registered only after the sheet's views exist, so the assertion below shows the click
        // reads the listener current at click time.
        dialog.setPayInfoListener(paid::add);
        dialog.getView().findViewById(R.id.btn_awards_tips_pay).performClick();
        assertEquals(Arrays.asList("1.00"), paid);
    }

    /** The reward sheet, opened as a feed row opens it: an own amount is checked, sent to the pay server as an order, and the sheet closes. */
    @Test
    public void tipOrdersOwnAmount() {
        State state = StandIns.state();
        User author = state.addUser("13800000002", "secret2");
        User tipper = state.addUser("13800000003", "secret3");
        String sid = state.login(tipper);
        JSONObject topic;
        // The topic is added while holding the state's lock, matching the locking used when the
        // order is read back below.
        synchronized (state) {
            topic = state.part(Topics.class).add(state, author, new JSONObject());
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AwardsPeople people = new AwardsPeople();
        people.setNick("街拍达人");
        ArrayList<AwardsPrice> prices = new ArrayList<AwardsPrice>();
        prices.add(price("1.00", "打赏一杯咖啡"));
        prices.add(price("5.00", "打赏一顿午饭"));
        Bundle args = new Bundle();
        args.putString("awardDesc", "喜欢就打赏");
        args.putParcelableArrayList("price", prices);
        args.putParcelable("awards", people);
        final AwardsDialogFragment dialog = new AwardsDialogFragment();
        dialog.setArguments(args);
        dialog.show(host.getSupportFragmentManager(), "awardDialogFragment");
        // A copy-on-write list, because the pay callback adds to it while Wait.until keeps reading
        // its size.
        final List<PayInfo> orders = new CopyOnWriteArrayList<PayInfo>();
        // The amount text is parsed as a double and multiplied by 100 before sending, so "2.5" is
        // sent as "250.0".
        dialog.setPayInfoListener(money -> PayRequest.send(ApiAddresses.wxPayUrl, topic.getString("id"),
                String.valueOf(Double.valueOf(money) * 100), author.uid, tipper.uid, sid,
                (success, code, payInfo) -> orders.add(payInfo)));
        Wait.idle();
        View sheet = dialog.getView();
        assertTrue(Views.texts(sheet).containsAll(Arrays.asList("街拍达人", "喜欢就打赏", "1.00", "打赏一杯咖啡")));

        sheet.findViewById(R.id.ll_award_tips_pay_modify).performClick();
        EditText own = (EditText) sheet.findViewById(R.id.tv_award_modify_pay_money);
        // An amount of 0 must raise the validation toast before the valid amount is tried.
        own.setText("0");
        sheet.findViewById(R.id.btn_awards_modify_pay).performClick();
        assertEquals("请输入正确的打赏金额", ShadowToast.getTextOfLatestToast());
        own.setText("2.5");
        sheet.findViewById(R.id.btn_awards_modify_pay).performClick();

        Wait.until(() -> orders.size() == 1);
        // Once dismissed, getDialog can return null, so both null and not showing count as closed.
        assertTrue(dialog.getDialog() == null || !dialog.getDialog().isShowing());
        JSONObject order;
        synchronized (state) {
            // The prepay id from the server's reply is the key under which the pay handler keeps
            // the order.
            order = state.part(PayHandler.Orders.class).byId.get(orders.get(0).getPrepayId());
        }
        // 2.5 × 100 = 250.0, and the string form of a Double keeps the ".0".
        assertEquals("250.0", order.getString("total_fee"));
        assertEquals(tipper.uid, order.getString("uid"));
        assertEquals(author.uid, order.getString("touid"));
        assertEquals("unpaid", order.getString("status"));
    }
}
