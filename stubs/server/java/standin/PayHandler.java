package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the WeChat Pay order server of pay.request.PayRequest (wxPayUrl = WXPAY +
 * "TopicReward"): a tip for a topic's author becomes an order and its pay request. The WeChat
 * stand-in never pays, so orders stay unpaid and add no tipper.
 */
public class PayHandler implements Endpoints {

    /** Orders by orderid: tid, uid, touid, total_fee, status ("unpaid" or "paid"). */
    public static class Orders {
        public final Map<String, JSONObject> byId = new LinkedHashMap<String, JSONObject>();
    }

    @Override
    public void register(Routes routes) {
        routes.enveloped(Hosts.WXPAY, "TopicReward", this::order);
    }

    Object order(Call call) {
        User user = call.requireUser();
        JSONObject topic = DetailHandler.shownTopic(call, call.param("goodsid", ""));
        if (!topic.getString("user_id").equals(call.param("touid"))) {
            throw new ApiError(5106, "打赏对象不对");
        }
        double fee;
        try {
            fee = Double.parseDouble(call.param("total_fee", ""));
        } catch (NumberFormatException e) {
            fee = 0;
        }
        if (fee <= 0) {
            throw new ApiError(5107, "打赏金额不对");
        }
        JSONObject order = new JSONObject();
        order.put("orderid", call.state.nextId());
        order.put("tid", topic.getString("id"));
        order.put("uid", user.uid);
        order.put("touid", topic.getString("user_id"));
        order.put("total_fee", call.param("total_fee"));
        order.put("status", "unpaid");
        call.state.part(Orders.class).byId.put(order.getString("orderid"), order);

        // Real WeChat Pay app parameters carry a prepayid issued by WeChat's unified order and a
        // sign computed over the fields with the merchant key; here prepayid is the stub's own
        // order id, and noncestr and sign are State.token() values.
        JSONObject pay = new JSONObject();
        pay.put("appid", "wx-standin");
        pay.put("partnerid", "standin");
        pay.put("prepayid", order.getString("orderid"));
        pay.put("noncestr", State.token());
        pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        pay.put("package", "Sign=WXPay");
        pay.put("sign", State.token());
        return pay;
    }

    /** The users with a paid order for topic tid, first payment first: user_id, nick, head. */
    static List<JSONObject> tippers(State state, String tid) {
        Set<String> uids = new LinkedHashSet<String>();
        for (JSONObject order : state.part(Orders.class).byId.values()) {
            if (tid.equals(order.getString("tid")) && "paid".equals(order.getString("status"))) {
                uids.add(order.getString("uid"));
            }
        }
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (String uid : uids) {
            JSONObject user = new JSONObject();
            user.put("user_id", uid);
            Topics.putAuthor(user, state.user(uid));
            list.add(user);
        }
        return list;
    }
}
