package standin;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the campaigns: active.api.ActiveApi (joining under apiUrl; share data, comments,
 * deleting and reporting comments under orderUrl) and the campaign pages under activityUrl
 * (list, detail, comment and share pages) whose links call the app's JS bridge "active". A
 * campaign is a topic of the shared Topics with contentstyle "10"; its acid is the topic id, its
 * comments are DetailHandler's and comment reports SheetHandler's.
 */
public class ActiveHandler implements Endpoints {

    /** acid to the joins in joining order: joinid, uid, content, pictures. */
    public static class Joins {
        public final Map<String, List<JSONObject>> byCampaign = new HashMap<String, List<JSONObject>>();

        public List<JSONObject> of(String acid) {
            List<JSONObject> joins = byCampaign.get(acid);
            if (joins == null) {
                joins = new ArrayList<JSONObject>();
                byCampaign.put(acid, joins);
            }
            return joins;
        }
    }

    private final DetailHandler detail = new DetailHandler();

    @Override
    public void register(Routes routes) {
        routes.api("ActiveJoinAdd", this::join);
        routes.order("GetShareData", this::shareData);
        routes.order("commentAdd", detail::commentAdd);
        routes.order("commentDelete", detail::commentDelete);
        routes.order("ReportCommentAdd", call -> new SheetHandler().report(call, "comment"));
        routes.add(Hosts.ACTIVITY, "list.shtml", this::listPage);
        routes.add(Hosts.ACTIVITY, "detail.shtml", this::detailPage);
        routes.add(Hosts.ACTIVITY, "comment.shtml", this::commentPage);
        routes.add(Hosts.ACTIVITY, "share.shtml", this::sharePage);
        routes.add(Hosts.ACTIVITY, "shareac.shtml", this::sharePage);
    }

    static JSONObject campaign(Call call, String acid) {
        JSONObject topic = DetailHandler.shownTopic(call, acid);
        if (!"10".equals(topic.getString("contentstyle"))) {
            throw new ApiError(5101, "活动已下线");
        }
        return topic;
    }

    /** Joins campaign id with a text and pictures, once a user. */
    Object join(Call call) {
        User user = call.requireUser();
        String acid = call.param("id", "");
        campaign(call, acid);
        List<JSONObject> joins = call.state.part(Joins.class).of(acid);
        for (JSONObject join : joins) {
            if (user.uid.equals(join.getString("uid"))) {
                throw new ApiError(5001, "您已经参加过该活动啦~");
            }
        }
        JSONObject join = new JSONObject();
        join.put("joinid", call.state.nextId());
        join.put("uid", user.uid);
        join.put("content", call.param("content", ""));
        join.put("pictures", call.param("pictures", ""));
        joins.add(join);
        JSONObject d = new JSONObject();
        d.put("activejoinid", join.getString("joinid"));
        d.put("num_id", String.valueOf(joins.size()));
        return d;
    }

    /** What to share of campaign id, or of its join joinid. */
    Object shareData(Call call) {
        String acid = call.param("id", "");
        JSONObject topic = campaign(call, acid);
        String content = topic.getString("title2");
        for (JSONObject join : call.state.part(Joins.class).of(acid)) {
            if (join.getString("joinid").equals(call.param("joinid"))) {
                content = join.getString("content");
            }
        }
        JSONObject d = new JSONObject();
        d.put("title", topic.getString("title"));
        d.put("content", content == null ? "" : content);
        d.put("share_pic", topic.getString("share_pic") == null ? "" : topic.getString("share_pic"));
        return d;
    }

    Object listPage(Call call) {
        StringBuilder body = new StringBuilder("<h1>活动</h1><ul>");
        for (JSONObject topic : call.state.part(Topics.class).newestFirst()) {
            if ("10".equals(topic.getString("contentstyle"))) {
                body.append("<li><a href=\"detail.shtml?acid=").append(topic.getString("id")).append("\">")
                        .append(esc(topic.getString("title"))).append("</a></li>");
            }
        }
        return page("活动", body.append("</ul>").toString());
    }

    Object detailPage(Call call) {
        String acid = call.param("acid", "");
        JSONObject topic = campaign(call, acid);
        List<JSONObject> joins = call.state.part(Joins.class).of(acid);
        StringBuilder body = new StringBuilder();
        body.append("<h1>").append(esc(topic.getString("title"))).append("</h1>")
                .append("<p>").append(esc(topic.getString("content"))).append("</p>")
                .append("<p>").append(joins.size()).append("人参加</p>")
                .append(link("active.joinActive(location.href)", "参加活动"))
                .append(link("active.zhuan(location.href)", "转发"))
                .append(link("active.zanActivity()", "赞"))
                .append("<a href=\"comment.shtml?acid=").append(acid).append("\">评论</a><ul>");
        for (JSONObject join : joins) {
            User user = call.state.user(join.getString("uid"));
            body.append("<li>")
                    .append(link("active.userinfo_(location.href+'#userinfo_" + join.getString("uid") + "')",
                            esc(user == null ? "" : user.nick)))
                    .append(": ").append(esc(join.getString("content")))
                    .append(link("active.share(location.href+'#share_" + join.getString("joinid") + "')", "分享"))
                    .append("</li>");
        }
        return page(topic.getString("title"), body.append("</ul>").toString());
    }

    Object commentPage(Call call) {
        String acid = call.param("acid", "");
        JSONObject topic = campaign(call, acid);
        StringBuilder body = new StringBuilder("<h1>").append(esc(topic.getString("title"))).append("</h1><ul>");
        List<JSONObject> floors = detail.floors(call, acid);
        Collections.reverse(floors);
        for (JSONObject floor : floors) {
            JSONObject comment = detail.commentView(call, floor, false);
            String menu = "active.commentmenu_(location.href+'#commentmenu_" + comment.getString("cid") + "_"
                    + comment.getString("user_id") + "')";
            body.append("<li>").append(esc(comment.getString("nick"))).append(": ")
                    .append(link(menu, esc(comment.getString("content"))))
                    .append(link("active.zanComment()", "赞 " + comment.getString("praise_num")))
                    .append("</li>");
        }
        return page("评论", body.append("</ul>").toString());
    }

    Object sharePage(Call call) {
        JSONObject topic = campaign(call, call.param("acid", ""));
        return page(topic.getString("title"), "<h1>" + esc(topic.getString("title")) + "</h1><p>"
                + esc(topic.getString("content")) + "</p>");
    }

    static String link(String script, String text) {
        return "<a href=\"javascript:" + script + "\">" + text + "</a> ";
    }

    static Reply page(String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title)
                + "</title></head><body>" + body + "</body></html>";
        return Reply.bytes("text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    static String esc(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }
}
