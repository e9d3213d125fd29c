package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the detail.api.DetailService endpoints the share and report sheets call (and
 * OwnApi's TopicDel, ActiveApi's ReportCommentAdd): share counts a share by the caller, TopicDel
 * hides a topic of the caller's own (d "1"; "0" when the topic is someone else's or gone),
 * ReportTopicAdd and ReportCommentAdd keep the report as received and answer its id.
 */
public class SheetHandler implements Endpoints {

    public static class Sheets {
        /** uid (or "" when logged out) to the number of shares. */
        public final Map<String, Integer> shares = new LinkedHashMap<String, Integer>();
        /** Each report's parameters plus "type" (topic or comment), "reportid" and "reporter". */
        public final List<Map<String, String>> reports = new ArrayList<Map<String, String>>();
    }

    @Override
    public void register(Routes routes) {
        routes.api("share", this::share);
        routes.api("TopicDel", this::delete);
        routes.api("ReportTopicAdd", call -> report(call, "topic"));
        routes.api("ReportCommentAdd", call -> report(call, "comment"));
    }

    Object share(Call call) {
        User user = call.user();
        Map<String, Integer> shares = call.state.part(Sheets.class).shares;
        String key = user == null ? "" : user.uid;
        Integer count = shares.get(key);
        shares.put(key, count == null ? 1 : count + 1);
        return null;
    }

    Object delete(Call call) {
        User user = call.requireUser();
        Topics topics = call.state.part(Topics.class);
        JSONObject topic = topics.get(call.param("id", ""));
        if (topic == null || "0".equals(topic.getString("status")) || !user.uid.equals(topic.getString("user_id"))) {
            return "0";
        }
        topics.delete(topic.getString("id"));
        return "1";
    }

    Object report(Call call, String type) {
        User user = call.requireUser();
        Map<String, String> report = call.flat();
        String id = call.state.nextId();
        report.put("type", type);
        report.put("reportid", id);
        report.put("reporter", user.uid);
        call.state.part(Sheets.class).reports.add(report);
        JSONObject d = new JSONObject();
        d.put("reportid", id);
        return d;
    }
}
