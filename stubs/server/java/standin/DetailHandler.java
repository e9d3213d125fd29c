package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the API of detail.api.DetailService (topic, comments, replies, votes, praise,
 * favour, follow) and the tippers list under orderUrl, on the shared Topics and the comments and
 * votes kept here. GetTopicData and topicFavor also answer LiveDetailApi (a live topic gets its
 * live's praise and viewer counts), topicPraise every interface that praises topics, and the
 * comment endpoints ActiveApi under orderUrl (ActiveHandler).
 */
public class DetailHandler implements Endpoints {

    /** Replies shown under each comment of commentList. */
    static final int REPLIES_SHOWN = 3;

    /** Comments by cid in posting order; a reply's parent_id is its comment's cid, else "0". */
    public static class Comments {
        public final Map<String, JSONObject> byId = new LinkedHashMap<String, JSONObject>();
        public final Map<String, Set<String>> praises = new HashMap<String, Set<String>>();
    }

    /** voteid to uid to the chosen itemids. */
    public static class Votes {
        public final Map<String, Map<String, List<String>>> chosen = new HashMap<String, Map<String, List<String>>>();
    }

    @Override
    public void register(Routes routes) {
        routes.api("GetTopicData", this::topicData);
        routes.api("commentList", this::commentList);
        routes.api("CommentReplyList", this::replyList);
        routes.api("commentAdd", this::commentAdd);
        routes.api("commentDelete", this::commentDelete);
        routes.api("commentPraise", this::commentPraise);
        routes.api("vote", this::vote);
        routes.api("topicPraise", this::topicPraise);
        routes.api("topicFavor", this::topicFavor);
        routes.api("follow", this::follow);
        routes.order("getsuccessgoodslist", this::tippers);
    }

    static Topics topics(Call call) {
        return call.state.part(Topics.class);
    }

    /** The topic of id, or the error the app shows for a gone topic. */
    static JSONObject shownTopic(Call call, String id) {
        JSONObject topic = topics(call).get(id);
        if (topic == null || "0".equals(topic.getString("status"))) {
            throw new ApiError(5101, "该话题已不存在!");
        }
        return topic;
    }

    /** The ids of a tid parameter, sent as one id or as a JSON array of ids. */
    static List<String> ids(String tid) {
        List<String> ids = new ArrayList<String>();
        if (tid != null && tid.trim().startsWith("[")) {
            for (Object id : JSON.parseArray(tid)) {
                ids.add(String.valueOf(id));
            }
        } else if (tid != null && !tid.isEmpty()) {
            ids.add(tid);
        }
        return ids;
    }

    Object topicData(Call call) {
        Topics topics = topics(call);
        JSONObject topic = topics.get(call.param("id"));
        if (topic == null) {
            return null;
        }
        topics.addCount(topic, "browse_count", 1);
        User viewer = call.user();
        JSONObject view = topics.view(call.state, topic, viewer);
        view.put("votes", votesView(call, topic, viewer));
        JSONObject ext = topic.getJSONObject("ext_content");
        if (ext != null && ext.getString("liveid") != null) {
            LiveHandler.Live live = call.state.part(LiveHandler.Lives.class).live(ext.getString("liveid"));
            ext = (JSONObject) ext.clone();
            ext.put("online_num", String.valueOf(live.viewers.size()));
            view.put("ext_content", ext);
            view.put("videoPraise", String.valueOf(live.praise));
        }
        JSONObject reward = topic.getJSONObject("reward");
        if (reward != null) {
            reward = (JSONObject) reward.clone();
            List<JSONObject> tippers = PayHandler.tippers(call.state, topic.getString("id"));
            reward.put("user_list", tippers);
            reward.put("count", String.valueOf(tippers.size()));
            view.put("reward", reward);
        }
        return view;
    }

    private JSONArray votesView(Call call, JSONObject topic, User viewer) {
        JSONArray votes = new JSONArray();
        JSONArray kept = topic.getJSONArray("votes");
        for (int i = 0; kept != null && i < kept.size(); i++) {
            JSONObject vote = (JSONObject) kept.getJSONObject(i).clone();
            Map<String, List<String>> byUser = call.state.part(Votes.class).chosen.get(vote.getString("voteid"));
            List<String> mine = viewer == null || byUser == null ? null : byUser.get(viewer.uid);
            JSONObject choosed = new JSONObject();
            for (String item : mine == null ? Collections.<String>emptyList() : mine) {
                choosed.put(item, item);
            }
            vote.put("is_voted", mine == null ? "0" : "1");
            vote.put("choosed", choosed);
            votes.add(vote);
        }
        return votes;
    }

    /** A comment as the lists give it: author, praise and, for a comment, its replies. */
    JSONObject commentView(Call call, JSONObject comment, boolean withReplies) {
        Comments comments = call.state.part(Comments.class);
        User viewer = call.user();
        JSONObject v = (JSONObject) comment.clone();
        String cid = comment.getString("cid");
        Topics.putAuthor(v, call.state.user(comment.getString("user_id")));
        v.put("praise_num", String.valueOf(topics(call).set(comments.praises, cid).size()));
        v.put("is_praise", viewer != null && topics(call).has(comments.praises, cid, viewer.uid) ? "1" : "0");
        v.put("is_self", viewer != null && viewer.uid.equals(comment.getString("user_id")) ? "1" : "0");
        if (withReplies) {
            List<JSONObject> replies = replies(call, cid);
            List<JSONObject> shown = new ArrayList<JSONObject>();
            for (JSONObject reply : replies.subList(0, Math.min(REPLIES_SHOWN, replies.size()))) {
                shown.add(commentView(call, reply, false));
            }
            v.put("reply_count", String.valueOf(replies.size()));
            v.put("reply_list", shown);
        }
        return v;
    }

    /** The replies to a comment, newest first. */
    List<JSONObject> replies(Call call, String cid) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject comment : call.state.part(Comments.class).byId.values()) {
            if (cid.equals(comment.getString("parent_id"))) {
                list.add(comment);
            }
        }
        Collections.reverse(list);
        return list;
    }

    /** The comments (not replies) of a topic in posting order. */
    List<JSONObject> floors(Call call, String tid) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject comment : call.state.part(Comments.class).byId.values()) {
            if (tid.equals(comment.getString("tid")) && "0".equals(comment.getString("parent_id"))) {
                list.add(comment);
            }
        }
        return list;
    }

    /** The items after the one whose cid is cursor ("0" or none: from the start), one page. */
    static List<JSONObject> after(List<JSONObject> list, String cursor) {
        int from = 0;
        for (int i = 0; cursor != null && !"0".equals(cursor) && i < list.size(); i++) {
            if (cursor.equals(list.get(i).getString("cid"))) {
                from = i + 1;
            }
        }
        return new ArrayList<JSONObject>(list.subList(Math.min(from, list.size()),
                Math.min(list.size(), from + Topics.PAGE_SIZE)));
    }

    /**
     * sort 0: the first comment as the sofa (first page only), then the others newest first;
     * sort 1 (hot): most praised first. Paged by the cid of the last comment received.
     */
    Object commentList(Call call) {
        String tid = call.param("tid", "");
        final Comments comments = call.state.part(Comments.class);
        List<JSONObject> floors = floors(call, tid);
        String cursor = call.param("cid", "0");
        JSONArray sofa = new JSONArray();
        List<JSONObject> ordered = new ArrayList<JSONObject>(floors);
        if ("1".equals(call.param("sort"))) {
            Collections.reverse(ordered);
            final Topics topics = topics(call);
            Collections.sort(ordered, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return topics.set(comments.praises, b.getString("cid")).size()
                            - topics.set(comments.praises, a.getString("cid")).size();
                }
            });
        } else if (!ordered.isEmpty()) {
            JSONObject first = ordered.remove(0);
            if ("0".equals(cursor)) {
                sofa.add(commentView(call, first, true));
            }
            Collections.reverse(ordered);
        }
        JSONArray list = new JSONArray();
        for (JSONObject comment : after(ordered, cursor)) {
            list.add(commentView(call, comment, true));
        }
        JSONObject d = new JSONObject();
        d.put("sofa", sofa);
        d.put("list", list);
        JSONObject topic = topics(call).get(tid);
        d.put("count", topic == null ? "0" : topic.getString("comment_count"));
        d.put("status", topic == null ? "0" : topic.getString("status"));
        return d;
    }

    /** The replies to comment pid, newest first, paged by cid. */
    Object replyList(Call call) {
        JSONArray list = new JSONArray();
        for (JSONObject reply : after(replies(call, call.param("pid", "")), call.param("cid", "0"))) {
            list.add(commentView(call, reply, false));
        }
        JSONObject d = new JSONObject();
        d.put("list", list);
        return d;
    }

    /**
     * A comment on topic tid, or with repid (or a recid that is a comment) a reply in that
     * comment's thread to recid / reuid. Counts in the topic's comment_count.
     */
    Object commentAdd(Call call) {
        User user = call.requireUser();
        String tid = call.param("tid", "");
        JSONObject topic = shownTopic(call, tid);
        String content = call.param("c", "").trim();
        if (content.isEmpty()) {
            throw new ApiError(5102, "评论内容不能为空");
        }
        Comments comments = call.state.part(Comments.class);
        JSONObject target = comments.byId.get(call.param("recid", ""));
        String parent = call.param("repid", "");
        if ((parent.isEmpty() || "0".equals(parent)) && target != null) {
            String floor = target.getString("parent_id");
            parent = "0".equals(floor) ? target.getString("cid") : floor;
        }
        if (parent.isEmpty()) {
            parent = "0";
        } else if (!"0".equals(parent) && !comments.byId.containsKey(parent)) {
            throw new ApiError(5101, "该评论已不存在");
        }
        JSONObject comment = new JSONObject();
        comment.put("cid", call.state.nextId());
        comment.put("tid", tid);
        comment.put("user_id", user.uid);
        comment.put("content", content);
        comment.put("create_time", System.currentTimeMillis() / 1000);
        comment.put("parent_id", parent);
        String replyUser = target != null ? target.getString("user_id") : call.param("reuid", "");
        User replied = call.state.user(replyUser);
        comment.put("reply_id", target == null ? "" : target.getString("cid"));
        comment.put("reply_userid", replied == null ? "" : replied.uid);
        comment.put("reply_nick", replied == null ? "" : replied.nick);
        comments.byId.put(comment.getString("cid"), comment);
        topics(call).addCount(topic, "comment_count", 1);
        JSONObject d = new JSONObject();
        d.put("cid", comment.getString("cid"));
        return d;
    }

    /** Its author or the topic's author deletes a comment, with its replies. */
    Object commentDelete(Call call) {
        User user = call.requireUser();
        Comments comments = call.state.part(Comments.class);
        JSONObject comment = comments.byId.get(call.param("cid", ""));
        if (comment == null) {
            throw new ApiError(5101, "该评论已不存在");
        }
        JSONObject topic = topics(call).get(comment.getString("tid"));
        if (!user.uid.equals(comment.getString("user_id"))
                && (topic == null || !user.uid.equals(topic.getString("user_id")))) {
            throw new ApiError(5103, "不能删除别人的评论");
        }
        List<JSONObject> removed = replies(call, comment.getString("cid"));
        removed.add(comment);
        for (JSONObject gone : removed) {
            comments.byId.remove(gone.getString("cid"));
        }
        if (topic != null) {
            topics(call).addCount(topic, "comment_count", -removed.size());
        }
        JSONObject d = new JSONObject();
        d.put("cid", comment.getString("cid"));
        return d;
    }

    Object commentPraise(Call call) {
        User user = call.requireUser();
        Comments comments = call.state.part(Comments.class);
        String cid = call.param("cid", "");
        if (!comments.byId.containsKey(cid)) {
            throw new ApiError(5101, "该评论已不存在");
        }
        boolean on = "1".equals(call.param("p"));
        int count = topics(call).toggle(comments.praises, cid, user.uid, on);
        JSONObject d = new JSONObject();
        d.put("p", on ? "1" : "0");
        d.put("praise_num", String.valueOf(count));
        return d;
    }

    /**
     * The answers sur[question][n] = itemid to vote voteid, once per user: they add to the
     * options' counts.
     */
    Object vote(Call call) {
        User user = call.requireUser();
        String voteid = call.param("voteid", "");
        JSONObject vote = null;
        for (JSONObject topic : topics(call).byId.values()) {
            JSONArray votes = topic.getJSONArray("votes");
            for (int i = 0; votes != null && i < votes.size(); i++) {
                if (voteid.equals(votes.getJSONObject(i).getString("voteid"))) {
                    vote = votes.getJSONObject(i);
                }
            }
        }
        if (vote == null) {
            throw new ApiError(5400, "投票不存在");
        }
        if (!"1".equals(vote.getString("is_start"))) {
            throw new ApiError(5402, "投票已结束");
        }
        Map<String, List<String>> byUser = call.state.part(Votes.class).chosen.get(voteid);
        if (byUser == null) {
            byUser = new HashMap<String, List<String>>();
            call.state.part(Votes.class).chosen.put(voteid, byUser);
        }
        if (byUser.containsKey(user.uid)) {
            throw new ApiError(5401, "你已经投过票了");
        }
        List<String> items = new ArrayList<String>();
        List<JSONObject> options = new ArrayList<JSONObject>();
        JSONArray questions = vote.getJSONArray("result");
        for (int q = 0; questions != null && q < questions.size(); q++) {
            JSONObject question = questions.getJSONObject(q).getJSONObject("resultArray");
            int answers = 0;
            JSONArray opts = question.getJSONArray("option");
            for (Map.Entry<String, String> answer : call.flat().entrySet()) {
                if (!answer.getKey().startsWith("sur[" + question.getString("questionid") + "]")) {
                    continue;
                }
                for (int o = 0; opts != null && o < opts.size(); o++) {
                    if (opts.getJSONObject(o).getString("itemid").equals(answer.getValue())) {
                        options.add(opts.getJSONObject(o));
                        items.add(answer.getValue());
                        answers++;
                    }
                }
            }
            if (answers == 0 || (answers > 1 && "single".equals(question.getString("choosetype")))) {
                throw new ApiError(5400, "请完成所有问题");
            }
        }
        for (JSONObject option : options) {
            option.put("num", option.getIntValue("num") + 1);
        }
        byUser.put(user.uid, items);
        return new JSONObject();
    }

    /** p "1" praises the topics of tid, "0" takes the praise back. */
    Object topicPraise(Call call) {
        User user = call.requireUser();
        Topics topics = topics(call);
        boolean on = "1".equals(call.param("p"));
        int count = 0;
        for (String id : ids(call.param("tid"))) {
            shownTopic(call, id);
            count = topics.toggle(topics.praises, id, user.uid, on);
        }
        JSONObject d = new JSONObject();
        d.put("p", on ? "1" : "0");
        d.put("praise_count", String.valueOf(count));
        return d;
    }

    /** f "1" favours the topics of tid, "0" takes it back. */
    Object topicFavor(Call call) {
        User user = call.requireUser();
        Topics topics = topics(call);
        boolean on = "1".equals(call.param("f"));
        int count = 0;
        for (String id : ids(call.param("tid"))) {
            shownTopic(call, id);
            count = topics.toggle(topics.favors, id, user.uid, on);
        }
        JSONObject d = new JSONObject();
        d.put("f", on ? "1" : "0");
        d.put("favor_count", String.valueOf(count));
        return d;
    }

    /** f "1" follows user fid, "0" unfollows. */
    Object follow(Call call) {
        User user = call.requireUser();
        String fid = call.param("fid", "");
        if (call.state.user(fid) == null) {
            throw new ApiError(5104, "用户不存在");
        }
        if (fid.equals(user.uid)) {
            throw new ApiError(5105, "不能关注自己");
        }
        Topics topics = topics(call);
        boolean on = "1".equals(call.param("f"));
        topics.toggle(topics.follows, user.uid, fid, on);
        JSONObject d = new JSONObject();
        d.put("is_follow", on ? "1" : "0");
        d.put("is_fan", topics.has(topics.follows, fid, user.uid) ? "1" : "0");
        return d;
    }

    /** The users who tipped topic tid (paid orders), page p from 0. */
    Object tippers(Call call) {
        List<JSONObject> all = PayHandler.tippers(call.state, call.param("tid", ""));
        int p = Math.max(0, call.intParam("p", 0));
        JSONObject d = new JSONObject();
        d.put("user_list", Topics.page(all, p + 1));
        d.put("count", String.valueOf(all.size()));
        d.put("maxp", String.valueOf(Math.max(0, (all.size() - 1) / Topics.PAGE_SIZE)));
        return d;
    }
}
