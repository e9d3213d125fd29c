package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the live API of livedetail.api.LiveDetailApi and smartplayer's LiveApi
 * (VideoLiveDetails, VideoLivePraise, AddVideoLiveChat, AddLookLiveUser, and "live": the host's
 * posts, the chat room, chatting and praising a chat). A live is named by the liveid in its
 * topic's ext_content; its topic comes from GetTopicData and topicFavor (DetailHandler).
 */
public class LiveHandler implements Endpoints {

    /** One live: its praise count, viewers, the host's posts and the chat, each oldest first. */
    public static class Live {
        public int praise;
        public final Set<String> viewers = new LinkedHashSet<String>();
        /** Posts in the keys of livedetail's Content: id, host_name, host_avatar, content, img … */
        public final List<JSONObject> posts = new ArrayList<JSONObject>();
        /** Chats: id, uid, host_name, host_avatar, content, to_id, reply_name, reply_uid, create_time. */
        public final List<JSONObject> chats = new ArrayList<JSONObject>();
        public final Map<String, Set<String>> chatPraises = new HashMap<String, Set<String>>();
    }

    public static class Lives {
        public final Map<String, Live> byId = new HashMap<String, Live>();

        public Live live(String liveid) {
            Live live = byId.get(liveid);
            if (live == null) {
                live = new Live();
                byId.put(liveid, live);
            }
            return live;
        }
    }

    @Override
    public void register(Routes routes) {
        routes.api("VideoLiveDetails", this::details);
        routes.api("VideoLivePraise", this::praise);
        routes.api("AddVideoLiveChat", this::addChatMessage);
        routes.api("AddLookLiveUser", this::look);
        routes.api("live", this::live);
    }

    static Live liveOf(Call call) {
        String liveid = call.param("liveid", "");
        if (liveid.isEmpty()) {
            throw new ApiError(5101, "直播不存在");
        }
        return call.state.part(Lives.class).live(liveid);
    }

    /**
     * The live's counts, viewers and the next PAGE_SIZE chats after chat id o, newest first (the
     * app takes the first as the newest it has and asks after it next time).
     */
    Object details(Call call) {
        Live live = liveOf(call);
        long after = parseId(call.param("o", "0"));
        JSONArray chats = new JSONArray();
        for (JSONObject chat : live.chats) {
            if (parseId(chat.getString("id")) > after && chats.size() < Topics.PAGE_SIZE) {
                chats.add(0, chatBean(chat));
            }
        }
        JSONArray users = new JSONArray();
        for (String uid : live.viewers) {
            User viewer = call.state.user(uid);
            JSONObject user = new JSONObject();
            user.put("head", head(viewer));
            users.add(user);
        }
        JSONObject d = new JSONObject();
        d.put("videoPraise", String.valueOf(live.praise));
        d.put("online_num", String.valueOf(live.viewers.size()));
        d.put("userList", users);
        d.put("livechatList", chats);
        return d;
    }

    /** A heart for the live: d is its new praise count. */
    Object praise(Call call) {
        Live live = liveOf(call);
        live.praise++;
        return String.valueOf(live.praise);
    }

    Object look(Call call) {
        Live live = liveOf(call);
        User user = call.user();
        if (user != null) {
            live.viewers.add(user.uid);
        }
        JSONObject d = new JSONObject();
        d.put("online_num", String.valueOf(live.viewers.size()));
        return d;
    }

    Object addChatMessage(Call call) {
        JSONObject chat = addChat(call, call.param("content", ""), call.param("to_id", ""));
        JSONObject d = new JSONObject();
        d.put("livechatid", chat.getString("id"));
        return d;
    }

    JSONObject addChat(Call call, String content, String toId) {
        User user = call.requireUser();
        Live live = liveOf(call);
        if (content.trim().isEmpty()) {
            throw new ApiError(5102, "内容不能为空");
        }
        JSONObject chat = new JSONObject();
        chat.put("id", call.state.nextId());
        chat.put("liveid", call.param("liveid"));
        chat.put("uid", user.uid);
        chat.put("host_name", user.nick);
        chat.put("host_avatar", head(user));
        chat.put("content", content);
        JSONObject answered = find(live.chats, toId);
        chat.put("to_id", answered == null ? "" : toId);
        chat.put("reply_name", answered == null ? "" : answered.getString("host_name"));
        chat.put("reply_uid", answered == null ? "" : answered.getString("uid"));
        chat.put("create_time", System.currentTimeMillis() / 1000);
        live.chats.add(chat);
        live.viewers.add(user.uid);
        return chat;
    }

    /**
     * action get: type "live" the host's posts, other types the chat; drc "0" the newest num
     * items, else the num items older than cid; newest first. action add: a chat message
     * (content, to_id). action praise: praise chat livechatid, once a user.
     */
    Object live(Call call) {
        Live live = liveOf(call);
        String action = call.param("action", "get");
        if ("add".equals(action)) {
            JSONObject chat = addChat(call, call.param("content", ""), call.param("to_id", ""));
            JSONObject d = new JSONObject();
            d.put("chatid", chat.getString("id"));
            return d;
        }
        if ("praise".equals(action)) {
            User user = call.requireUser();
            String chatId = call.param("livechatid", "");
            if (find(live.chats, chatId) == null) {
                throw new ApiError(5101, "该评论已不存在");
            }
            Set<String> praised = call.state.part(Topics.class).set(live.chatPraises, chatId);
            praised.add(user.uid);
            JSONObject d = new JSONObject();
            d.put("praisenum", String.valueOf(praised.size()));
            return d;
        }
        boolean posts = "live".equals(call.param("type"));
        List<JSONObject> items = new ArrayList<JSONObject>(posts ? live.posts : live.chats);
        Collections.reverse(items);
        int from = 0;
        if (!"0".equals(call.param("drc", "0"))) {
            String cursor = call.param("cid", "0");
            for (int i = 0; i < items.size(); i++) {
                if (cursor.equals(items.get(i).getString("id"))) {
                    from = i + 1;
                }
            }
        }
        int num = Math.max(1, call.intParam("num", Topics.PAGE_SIZE));
        JSONArray content = new JSONArray();
        for (JSONObject item : items.subList(Math.min(from, items.size()), Math.min(items.size(), from + num))) {
            content.add(posts ? item : chatContent(call, live, item));
        }
        JSONObject header = new JSONObject();
        header.put("total", String.valueOf(items.size()));
        JSONObject d = new JSONObject();
        d.put("header", header);
        d.put("content", content);
        if (!posts) {
            d.put("tops", new JSONArray());
        }
        return d;
    }

    /** A chat message in the keys of livedetail's ContentChat, with the message it answers. */
    JSONObject chatContent(Call call, Live live, JSONObject chat) {
        JSONObject c = new JSONObject();
        c.put("id", chat.getString("id"));
        c.put("uid", chat.getString("uid"));
        c.put("host_name", chat.getString("host_name"));
        c.put("host_avatar", chat.getString("host_avatar"));
        c.put("host_type", "1");
        c.put("content", chat.getString("content"));
        c.put("create_time", chat.getLongValue("create_time"));
        Date time = new Date(chat.getLongValue("create_time") * 1000);
        c.put("create_date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(time));
        c.put("support_n", call.state.part(Topics.class).set(live.chatPraises, chat.getString("id")).size());
        JSONObject answered = find(live.chats, chat.getString("to_id"));
        if (answered != null) {
            JSONObject reply = new JSONObject();
            reply.put("id", answered.getString("id"));
            reply.put("uid", answered.getString("uid"));
            reply.put("host_name", answered.getString("host_name"));
            reply.put("host_avatar", answered.getString("host_avatar"));
            reply.put("content", answered.getString("content"));
            c.put("reply", reply);
        }
        return c;
    }

    /** A chat message in the keys of LiveChatBean. */
    static JSONObject chatBean(JSONObject chat) {
        JSONObject b = new JSONObject();
        b.put("livechatid", chat.getString("id"));
        b.put("liveid", chat.getString("liveid"));
        b.put("user_id", chat.getString("uid"));
        b.put("host_name", chat.getString("host_name"));
        b.put("host_avatar", chat.getString("host_avatar"));
        b.put("content", chat.getString("content"));
        b.put("replyid", chat.getString("to_id"));
        b.put("replyname", chat.getString("reply_name"));
        b.put("replyuid", chat.getString("reply_uid"));
        return b;
    }

    static String head(User user) {
        String head = user == null ? null : user.info.getString("head");
        return head == null ? "" : head;
    }

    static JSONObject find(List<JSONObject> items, String id) {
        for (JSONObject item : items) {
            if (id != null && id.equals(item.getString("id"))) {
                return item;
            }
        }
        return null;
    }

    static long parseId(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
