package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for own.misc.OwnApi (its endpoints that no other interface shares; GetUserData and
 * UserEdit are UserApiHandler's, topicPraise, topicFavor, follow and commentDelete
 * DetailHandler's, TopicDel SheetHandler's): the caller's lists of topics, fans, follows,
 * favourites and comments, read from the shared Topics and DetailHandler.Comments; the messages
 * (praises, comments, replies and follows of others, read from that shared state, plus the
 * official ones), their read and deleted marks; private chats; the message board
 * (UserCenterApiHandler adds words); points and the daily sign-in; feedback; logout.
 */
public class OwnApiHandler implements Endpoints {

    public static final int SIGN_SCORE = 5;
    static final String[] PRAISES = {"1", "2", "5"}, COMMENTS = {"3", "4"}, FOLLOWS = {"6"};

    /** What this part keeps, by uid where it is per user. */
    public static class Own {
        public final Map<String, Set<String>> read = new HashMap<String, Set<String>>();
        public final Map<String, Set<String>> deleted = new HashMap<String, Set<String>>();
        /** When a message made from the shared state was first seen, in seconds, by its id. */
        public final Map<String, Long> seen = new HashMap<String, Long>();
        /** Official messages, oldest first: id, ctime, content. */
        public final List<JSONObject> system = new ArrayList<JSONObject>();
        /** Private messages, oldest first: id, fromuid, touid, content, ctime, read. */
        public final List<JSONObject> chats = new ArrayList<JSONObject>();
        public final Map<String, Set<String>> hiddenChats = new HashMap<String, Set<String>>();
        /** Words left on users' message boards, oldest first: id, fromuid, touid, content, ctime, read. */
        public final List<JSONObject> words = new ArrayList<JSONObject>();
        /** Points earned, oldest first: id, remark, time, score. */
        public final Map<String, List<JSONObject>> credits = new HashMap<String, List<JSONObject>>();
        public final Map<String, LocalDate> lastSign = new HashMap<String, LocalDate>();
        public final Map<String, Integer> signDays = new HashMap<String, Integer>();
        public final List<Map<String, String>> feedback = new ArrayList<Map<String, String>>();
        public final List<Map<String, String>> wordReports = new ArrayList<Map<String, String>>();
    }

    @Override
    public void register(Routes routes) {
        routes.api("hasNewMessage", this::hasNewMessage);
        routes.api("MessageNewList", this::messageList);
        routes.api("SysMessageNewList", this::systemList);
        routes.api("messageRead", call -> mark(call, own(call).read));
        routes.api("messageDelete", call -> mark(call, own(call).deleted));
        routes.api("GetUserTopicList", this::topicList);
        routes.api("GetUserFansList", call -> users(call, true));
        routes.api("GetUserFollowList", call -> users(call, false));
        routes.api("GetUserFavoreList", this::favorList);
        routes.api("GetUserCommentList", this::commentList);
        routes.api("PrivateChatUserList", this::chatUsers);
        routes.api("PrivateChatUserListDelete", this::deleteChatUser);
        routes.api("PrivateChatList", this::chatList);
        routes.api("PrivateChatAdd", this::addChat);
        routes.api("PrivateChatDelete", this::deleteChat);
        routes.api("getMyWords", this::myWords);
        routes.api("deleteWords", this::deleteWords);
        routes.api("ReportWordsAdd", this::reportWords);
        routes.api("sign", this::sign);
        routes.api("getCredit", this::credit);
        routes.api("getHistory", this::history);
        routes.api("Feedback", this::feedback);
        routes.api("LoginOut", this::logout);
    }

    static Own own(Call call) {
        return call.state.part(Own.class);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** An official message to every user (the app has no call that makes one). */
    public static JSONObject postSystemMessage(State state, String content) {
        JSONObject message = new JSONObject();
        message.put("id", state.nextId());
        message.put("ctime", now());
        message.put("content", content);
        state.part(Own.class).system.add(message);
        return message;
    }

    /**
     * The counts GetUserData adds for user (UserApiHandler.profile): comments and board words; for
     * the user himself also the unread messages, chats and the points.
     */
    public static void putCounts(State state, User user, User viewer, JSONObject d) {
        Own own = state.part(Own.class);
        d.put("comment_count", String.valueOf(myComments(state, user).size()));
        d.put("words_count", String.valueOf(wordsTo(own, user.uid).size()));
        List<JSONObject> credits = list(own.credits, user.uid);
        int total = 0;
        for (JSONObject credit : credits) {
            total += credit.getIntValue("score");
        }
        d.put("credit_total", String.valueOf(total));
        if (viewer == null || !viewer.uid.equals(user.uid)) {
            return;
        }
        int praise = unread(state, user, PRAISES), comment = unread(state, user, COMMENTS), follow = unread(state, user, FOLLOWS);
        int system = 0;
        long systemDate = 0;
        for (JSONObject message : own.system) {
            if (!set(own.deleted, user.uid).contains(message.getString("id")) && !set(own.read, user.uid).contains(message.getString("id"))) {
                system++;
                systemDate = message.getLongValue("ctime");
            }
        }
        long followDate = 0;
        for (JSONObject message : messages(state, user, FOLLOWS)) {
            followDate = Math.max(followDate, message.getLongValue("ctime"));
        }
        int chats = 0;
        for (JSONObject chat : own.chats) {
            if (user.uid.equals(chat.getString("touid")) && !chat.getBooleanValue("read") && !hidden(own, user, chat)) {
                chats++;
            }
        }
        JSONObject arr = new JSONObject();
        arr.put("praise", String.valueOf(praise));
        arr.put("comment", String.valueOf(comment));
        arr.put("follow", String.valueOf(follow));
        d.put("message_new_count_arr", arr);
        d.put("message_sys_new_count", String.valueOf(system));
        d.put("message_sysnew_date", systemDate == 0 ? "" : String.valueOf(systemDate));
        d.put("message_follownew_date", followDate == 0 ? "" : String.valueOf(followDate));
        d.put("chat_new_count", String.valueOf(chats));
        d.put("message_new_count_all", String.valueOf(praise + comment + follow + system + chats));
        boolean signed = LocalDate.now().equals(own.lastSign.get(user.uid));
        d.put("credit_count", signed ? "1" : "0");
        Integer days = own.signDays.get(user.uid);
        d.put("credit_continue", String.valueOf(days == null ? 0 : days));
    }

    // ---- messages

    /**
     * The messages made from the shared state for user, newest first, without the deleted ones:
     * praises of his topics (subtype 1) and comments (2), comments on his topics (3), replies to
     * him (4), users following him (6). subtypes null: all.
     */
    static List<JSONObject> messages(State state, User me, String[] subtypes) {
        Topics topics = state.part(Topics.class);
        Map<String, JSONObject> comments = state.part(DetailHandler.Comments.class).byId;
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject topic : topics.newestFirst()) {
            if (!me.uid.equals(topic.getString("user_id"))) {
                continue;
            }
            for (String uid : sorted(topics.set(topics.praises, topic.getString("id")))) {
                add(state, me, list, "p" + topic.getString("id") + "-" + uid, "1", uid, topic, null, null, null);
            }
        }
        for (JSONObject comment : comments.values()) {
            String author = comment.getString("user_id");
            JSONObject topic = topics.get(comment.getString("tid"));
            if (topic == null || "0".equals(topic.getString("status"))) {
                continue;
            }
            if (me.uid.equals(author)) {
                for (String uid : sorted(topics.set(state.part(DetailHandler.Comments.class).praises, comment.getString("cid")))) {
                    add(state, me, list, "cp" + comment.getString("cid") + "-" + uid, "2", uid, topic, comment.getString("content"), null, null);
                }
            } else if (me.uid.equals(comment.getString("reply_userid"))) {
                JSONObject replied = comments.get(comment.getString("reply_id"));
                add(state, me, list, "c" + comment.getString("cid"), "4", author, topic,
                        replied == null ? "" : replied.getString("content"), comment.getString("content"), comment.getLong("create_time"));
            } else if ("0".equals(comment.getString("parent_id")) && me.uid.equals(topic.getString("user_id"))) {
                add(state, me, list, "c" + comment.getString("cid"), "3", author, topic, null, comment.getString("content"), comment.getLong("create_time"));
            }
        }
        for (Map.Entry<String, Set<String>> follows : topics.follows.entrySet()) {
            if (follows.getValue().contains(me.uid) && !me.uid.equals(follows.getKey())) {
                add(state, me, list, "f" + follows.getKey(), "6", follows.getKey(), null, null, "关注了你", null);
            }
        }
        Set<String> deleted = set(state.part(Own.class).deleted, me.uid);
        List<String> wanted = subtypes == null ? null : java.util.Arrays.asList(subtypes);
        List<JSONObject> shown = new ArrayList<JSONObject>();
        for (JSONObject message : list) {
            if (!deleted.contains(message.getString("id")) && (wanted == null || wanted.contains(message.getString("subtype")))) {
                shown.add(message);
            }
        }
        Collections.sort(shown, (a, b) -> a.getLongValue("ctime") != b.getLongValue("ctime")
                ? Long.compare(b.getLongValue("ctime"), a.getLongValue("ctime")) : b.getString("id").compareTo(a.getString("id")));
        return shown;
    }

    static void add(State state, User me, List<JSONObject> list, String mid, String subtype, String uid, JSONObject topic,
                    String myComment, String comment, Long ctime) {
        if (me.uid.equals(uid)) {
            return;
        }
        Own own = state.part(Own.class);
        Long seen = own.seen.get(mid);
        if (seen == null) {
            seen = ctime != null ? ctime : now();
            own.seen.put(mid, seen);
        }
        JSONObject content = new JSONObject();
        User user = state.user(uid);
        content.put("uid", uid);
        content.put("user_id", uid);
        content.put("nick", user == null ? "" : user.nick);
        content.put("head", user == null || user.info.get("head") == null ? "" : user.info.get("head"));
        if (topic != null) {
            content.put("topicid", topic.getString("id"));
            String title = topic.getString("title");
            content.put("topictitle", title == null || title.isEmpty() ? topic.getString("title2") : title);
            content.put("contenttype", topic.getString("contenttype"));
            content.put("openway", topic.getString("openway"));
            content.put("url", topic.getString("url"));
        }
        content.put("my_comment", myComment);
        content.put("comment", comment);
        JSONObject message = new JSONObject();
        message.put("id", mid);
        message.put("type", "0");
        message.put("subtype", subtype);
        message.put("read", set(own.read, me.uid).contains(mid) ? "1" : "0");
        message.put("ctime", seen);
        message.put("content", content);
        list.add(message);
    }

    static int unread(State state, User me, String[] subtypes) {
        int count = 0;
        for (JSONObject message : messages(state, me, subtypes)) {
            if ("0".equals(message.getString("read"))) {
                count++;
            }
        }
        return count;
    }

    /** subtype 1: praises, 3: comments and replies, 6: follows, else all. */
    Object messageList(Call call) {
        User me = call.requireUser();
        String subtype = call.param("subtype", "0");
        String[] subtypes = "1".equals(subtype) ? PRAISES : "3".equals(subtype) ? COMMENTS : "6".equals(subtype) ? FOLLOWS : null;
        JSONObject d = new JSONObject();
        d.put("list", after(messages(call.state, me, subtypes), "id", call.param("mid", "0"), Topics.PAGE_SIZE));
        return d;
    }

    /** The official messages, newest first; those listed count as read. */
    Object systemList(Call call) {
        User me = call.requireUser();
        Own own = own(call);
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject kept : own.system) {
            if (set(own.deleted, me.uid).contains(kept.getString("id"))) {
                continue;
            }
            JSONObject content = new JSONObject();
            content.put("nick", "时髦星");
            content.put("head", "");
            content.put("user_id", "");
            content.put("content", kept.getString("content"));
            JSONObject message = new JSONObject();
            message.put("id", kept.getString("id"));
            message.put("type", "2");
            message.put("subtype", "0");
            message.put("read", set(own.read, me.uid).contains(kept.getString("id")) ? "1" : "0");
            message.put("ctime", kept.getLongValue("ctime"));
            message.put("content", content);
            list.add(0, message);
        }
        List<JSONObject> page = after(list, "id", call.param("id", "0"), Topics.PAGE_SIZE);
        for (JSONObject message : page) {
            set(own.read, me.uid).add(message.getString("id"));
        }
        JSONObject d = new JSONObject();
        d.put("list", page);
        return d;
    }

    Object mark(Call call, Map<String, Set<String>> marks) {
        User me = call.requireUser();
        set(marks, me.uid).add(call.param("mid", ""));
        return null;
    }

    Object hasNewMessage(Call call) {
        User me = call.requireUser();
        JSONObject counts = new JSONObject();
        putCounts(call.state, me, me, counts);
        boolean words = false;
        for (JSONObject word : wordsTo(own(call), me.uid)) {
            words |= !word.getBooleanValue("read");
        }
        JSONObject d = new JSONObject();
        d.put("new", counts.getIntValue("message_new_count_all") > 0 ? "1" : "0");
        d.put("newWord", words ? "1" : "0");
        return d;
    }

    // ---- lists

    /** The shown topics of uid (the caller when empty), newest first, after topic tid. */
    Object topicList(Call call) {
        User viewer = call.user();
        String uid = call.param("uid", viewer == null ? "" : viewer.uid);
        Topics topics = call.state.part(Topics.class);
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject topic : topics.newestFirst()) {
            if (uid.equals(topic.getString("user_id"))) {
                list.add(topics.view(call.state, topic, viewer));
            }
        }
        JSONObject d = new JSONObject();
        d.put("numFound", String.valueOf(list.size()));
        d.put("docs", after(list, "id", call.param("tid", "0"), Topics.PAGE_SIZE));
        return d;
    }

    /** The fans (fans true) or the followed users of uid (the caller when empty), newest user first. */
    Object users(Call call, boolean fans) {
        User viewer = call.user();
        String uid = call.param("uid", "");
        if (uid.isEmpty()) {
            uid = call.requireUser().uid;
        }
        Topics topics = call.state.part(Topics.class);
        Set<String> ids = new HashSet<String>();
        if (fans) {
            for (Map.Entry<String, Set<String>> follows : topics.follows.entrySet()) {
                if (follows.getValue().contains(uid)) {
                    ids.add(follows.getKey());
                }
            }
        } else {
            ids.addAll(topics.set(topics.follows, uid));
        }
        List<JSONObject> list = new ArrayList<JSONObject>();
        List<String> order = sorted(ids);
        Collections.reverse(order);
        for (String id : order) {
            User user = call.state.user(id);
            if (user == null) {
                continue;
            }
            JSONObject item = new JSONObject();
            item.put("fuid", id);
            Topics.putAuthor(item, user);
            Object intro = user.info.get("intro");
            item.put("intro", intro == null ? "" : intro);
            String me = viewer == null ? null : viewer.uid;
            item.put("is_follow", topics.has(topics.follows, me, id) ? "1" : "0");
            item.put("is_fan", me != null && topics.has(topics.follows, id, me) ? "1" : "0");
            for (JSONObject topic : topics.newestFirst()) {
                if (id.equals(topic.getString("user_id"))) {
                    JSONObject last = new JSONObject();
                    last.put("title", topic.getString("title"));
                    last.put("title2", topic.getString("title2"));
                    item.put("last_topic", last);
                    break;
                }
            }
            list.add(item);
        }
        return after(list, "fuid", call.param("fuid", "0"), Topics.PAGE_SIZE);
    }

    /** The caller's favoured topics, newest first: type "1" the buy topics (contentstyle 11), else the others. */
    Object favorList(Call call) {
        User me = call.requireUser();
        Topics topics = call.state.part(Topics.class);
        boolean buy = "1".equals(call.param("type"));
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject topic : topics.newestFirst()) {
            if (topics.has(topics.favors, topic.getString("id"), me.uid) && buy == "11".equals(topic.getString("contentstyle"))) {
                list.add(topics.view(call.state, topic, me));
            }
        }
        return after(list, "id", call.param("tid", "0"), Topics.PAGE_SIZE);
    }

    /** The comments of user on shown topics, oldest first. */
    static List<JSONObject> myComments(State state, User user) {
        Topics topics = state.part(Topics.class);
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject comment : state.part(DetailHandler.Comments.class).byId.values()) {
            JSONObject topic = topics.get(comment.getString("tid"));
            if (user.uid.equals(comment.getString("user_id")) && topic != null && !"0".equals(topic.getString("status"))) {
                list.add(comment);
            }
        }
        return list;
    }

    Object commentList(Call call) {
        User me = call.requireUser();
        Topics topics = call.state.part(Topics.class);
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject comment : myComments(call.state, me)) {
            JSONObject topic = topics.get(comment.getString("tid"));
            JSONObject item = new JSONObject();
            item.put("id", comment.getString("cid"));
            item.put("topic_id", comment.getString("tid"));
            item.put("content", comment.getString("content"));
            item.put("ctime", comment.getString("create_time"));
            String title = topic.getString("title");
            item.put("topic_title", title == null || title.isEmpty() ? topic.getString("title2") : title);
            item.put("reply_userid", comment.getString("reply_userid"));
            item.put("reply_usernick", comment.getString("reply_nick"));
            item.put("contenttype", topic.getString("contenttype"));
            item.put("openway", topic.getString("openway"));
            item.put("url", topic.getString("url"));
            list.add(0, item);
        }
        return after(list, "id", call.param("cid", "0"), Topics.PAGE_SIZE);
    }

    // ---- private chats

    static boolean hidden(Own own, User me, JSONObject chat) {
        return set(own.hiddenChats, me.uid).contains(chat.getString("id"));
    }

    static String other(User me, JSONObject chat) {
        return me.uid.equals(chat.getString("fromuid")) ? chat.getString("touid") : chat.getString("fromuid");
    }

    /** The caller's conversations, the newest first, each with its newest message and unread count. */
    Object chatUsers(Call call) {
        User me = call.requireUser();
        Own own = own(call);
        Map<String, JSONObject> byUser = new LinkedHashMap<String, JSONObject>();
        Map<String, Integer> unread = new HashMap<String, Integer>();
        for (JSONObject chat : own.chats) {
            boolean mine = me.uid.equals(chat.getString("fromuid")) || me.uid.equals(chat.getString("touid"));
            if (!mine || hidden(own, me, chat)) {
                continue;
            }
            String other = other(me, chat);
            byUser.remove(other);
            byUser.put(other, chat);
            if (me.uid.equals(chat.getString("touid")) && !chat.getBooleanValue("read")) {
                unread.put(other, (unread.containsKey(other) ? unread.get(other) : 0) + 1);
            }
        }
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Map.Entry<String, JSONObject> entry : byUser.entrySet()) {
            User user = call.state.user(entry.getKey());
            JSONObject guest = new JSONObject();
            guest.put("id", entry.getKey());
            guest.put("nick", user == null ? "" : user.nick);
            guest.put("head", user == null || user.info.get("head") == null ? "" : user.info.get("head"));
            JSONObject item = new JSONObject();
            item.put("id", entry.getValue().getString("id"));
            item.put("content", entry.getValue().getString("content"));
            item.put("ctime", entry.getValue().getString("ctime"));
            item.put("newcount", String.valueOf(unread.containsKey(entry.getKey()) ? unread.get(entry.getKey()) : 0));
            item.put("guestdata", guest);
            list.add(0, item);
        }
        JSONObject d = new JSONObject();
        d.put("chatUserlist", after(list, "id", call.param("id", "0"), Topics.PAGE_SIZE));
        return d;
    }

    Object deleteChatUser(Call call) {
        User me = call.requireUser();
        Own own = own(call);
        String other = call.param("otheruid", "");
        for (JSONObject chat : own.chats) {
            if (other.equals(other(me, chat)) && (me.uid.equals(chat.getString("fromuid")) || me.uid.equals(chat.getString("touid")))) {
                set(own.hiddenChats, me.uid).add(chat.getString("id"));
            }
        }
        return null;
    }

    /** The messages between the caller and touid, newest first, after id; those to the caller count as read. */
    Object chatList(Call call) {
        User me = call.requireUser();
        Own own = own(call);
        String other = call.param("touid", "");
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject chat : own.chats) {
            boolean between = me.uid.equals(chat.getString("fromuid")) && other.equals(chat.getString("touid"))
                    || other.equals(chat.getString("fromuid")) && me.uid.equals(chat.getString("touid"));
            if (between && !hidden(own, me, chat)) {
                if (me.uid.equals(chat.getString("touid"))) {
                    chat.put("read", true);
                }
                JSONObject item = (JSONObject) chat.clone();
                item.remove("read");
                list.add(0, item);
            }
        }
        JSONObject d = new JSONObject();
        d.put("chatlist", after(list, "id", call.param("id", "0"), Topics.PAGE_SIZE));
        return d;
    }

    Object addChat(Call call) {
        User me = call.requireUser();
        String to = call.param("touid", "");
        String content = call.param("content", "").trim();
        if (call.state.user(to) == null || to.equals(me.uid)) {
            throw new ApiError(5104, "用户不存在");
        }
        if (content.isEmpty()) {
            throw new ApiError(5102, "内容不能为空");
        }
        JSONObject chat = new JSONObject();
        chat.put("id", call.state.nextId());
        chat.put("fromuid", me.uid);
        chat.put("touid", to);
        chat.put("content", content);
        chat.put("ctime", String.valueOf(now()));
        chat.put("read", false);
        own(call).chats.add(chat);
        JSONObject d = new JSONObject();
        d.put("chatid", chat.getString("id"));
        return d;
    }

    /** Removes one message of the caller's from the caller's view. */
    Object deleteChat(Call call) {
        User me = call.requireUser();
        Own own = own(call);
        for (JSONObject chat : own.chats) {
            if (chat.getString("id").equals(call.param("id")) && (me.uid.equals(chat.getString("fromuid")) || me.uid.equals(chat.getString("touid")))) {
                set(own.hiddenChats, me.uid).add(chat.getString("id"));
                return null;
            }
        }
        throw new ApiError(5101, "该消息已不存在");
    }

    // ---- message board

    static List<JSONObject> wordsTo(Own own, String uid) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject word : own.words) {
            if (uid.equals(word.getString("touid"))) {
                list.add(0, word);
            }
        }
        return list;
    }

    /** The words left for the caller, newest first, each with its writer; those listed count as read. */
    Object myWords(Call call) {
        User me = call.requireUser();
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject word : wordsTo(own(call), me.uid)) {
            JSONObject item = (JSONObject) word.clone();
            item.remove("read");
            Topics.putAuthor(item, call.state.user(word.getString("fromuid")));
            item.put("status", "1");
            list.add(item);
        }
        List<JSONObject> page = after(list, "id", call.param("wid", "0"), Topics.PAGE_SIZE);
        for (JSONObject word : own(call).words) {
            for (JSONObject item : page) {
                if (item.getString("id").equals(word.getString("id"))) {
                    word.put("read", true);
                }
            }
        }
        JSONObject d = new JSONObject();
        d.put("list", page);
        return d;
    }

    /** The board's owner or the writer deletes a word. */
    Object deleteWords(Call call) {
        User me = call.requireUser();
        List<JSONObject> words = own(call).words;
        for (JSONObject word : words) {
            if (word.getString("id").equals(call.param("wid"))) {
                if (!me.uid.equals(word.getString("touid")) && !me.uid.equals(word.getString("fromuid"))) {
                    throw new ApiError(5103, "不能删除别人的留言");
                }
                words.remove(word);
                return null;
            }
        }
        throw new ApiError(5101, "该留言已不存在");
    }

    Object reportWords(Call call) {
        User me = call.requireUser();
        Map<String, String> report = call.flat();
        report.put("reportid", call.state.nextId());
        report.put("reporter", me.uid);
        own(call).wordReports.add(report);
        JSONObject d = new JSONObject();
        d.put("reportid", report.get("reportid"));
        return d;
    }

    // ---- points

    /** Once a day SIGN_SCORE points; days in a row count on, a missed day starts again at 1. */
    Object sign(Call call) {
        User me = call.requireUser();
        Own own = own(call);
        LocalDate today = LocalDate.now();
        LocalDate last = own.lastSign.get(me.uid);
        if (!today.equals(last)) {
            Integer days = own.signDays.get(me.uid);
            own.signDays.put(me.uid, today.minusDays(1).equals(last) && days != null ? days + 1 : 1);
            own.lastSign.put(me.uid, today);
            JSONObject credit = new JSONObject();
            credit.put("id", call.state.nextId());
            credit.put("remark", "每日签到");
            credit.put("time", now());
            credit.put("score", String.valueOf(SIGN_SCORE));
            list(own.credits, me.uid).add(credit);
        }
        JSONObject d = new JSONObject();
        d.put("count", "1");
        d.put("continue_days", String.valueOf(own.signDays.get(me.uid)));
        return d;
    }

    Object credit(Call call) {
        User me = call.requireUser();
        Own own = own(call);
        int total = 0, today = 0;
        long dayStart = LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
        for (JSONObject credit : list(own.credits, me.uid)) {
            total += credit.getIntValue("score");
            today += credit.getLongValue("time") >= dayStart ? credit.getIntValue("score") : 0;
        }
        JSONObject rule = new JSONObject();
        rule.put("title", "每日签到");
        rule.put("count", LocalDate.now().equals(own.lastSign.get(me.uid)) ? "1" : "0");
        rule.put("required", "1");
        rule.put("rulescore", String.valueOf(SIGN_SCORE));
        JSONArray rules = new JSONArray();
        rules.add(rule);
        JSONObject d = new JSONObject();
        d.put("credit_total_day", String.valueOf(today));
        d.put("credit_total", String.valueOf(total));
        d.put("list", rules);
        return d;
    }

    /** The caller's points, newest first, size of them after clogid. */
    Object history(Call call) {
        User me = call.requireUser();
        List<JSONObject> list = new ArrayList<JSONObject>(list(own(call).credits, me.uid));
        Collections.reverse(list);
        return after(list, "id", call.param("clogid", "0"), Math.max(1, call.intParam("size", Topics.PAGE_SIZE)));
    }

    // ---- the rest

    Object feedback(Call call) {
        Map<String, String> feedback = call.flat();
        if (feedback.get("content") == null || feedback.get("content").trim().isEmpty()) {
            throw new ApiError(5102, "内容不能为空");
        }
        User user = call.user();
        feedback.put("feedbackid", call.state.nextId());
        feedback.put("user", user == null ? "" : user.uid);
        own(call).feedback.add(feedback);
        JSONObject d = new JSONObject();
        d.put("feedbackid", feedback.get("feedbackid"));
        return d;
    }

    /**
     * The account uid logs out on the device: SettingActivity clears its sid before the call, so
     * the call names the user by uid; a sid that comes along stops working.
     */
    Object logout(Call call) {
        User user = call.user() != null ? call.user() : call.state.user(call.param("uid"));
        if (user == null) {
            throw new ApiError(ApiError.NOT_LOGGED_IN, "请先登录");
        }
        call.state.logoutUser(user.uid);
        return null;
    }

    // ---- helpers

    /** The items after the one whose key is cursor ("0" or none: from the start), count of them. */
    static List<JSONObject> after(List<JSONObject> list, String key, String cursor, int count) {
        int from = 0;
        for (int i = 0; cursor != null && !"0".equals(cursor) && i < list.size(); i++) {
            if (cursor.equals(list.get(i).getString(key))) {
                from = i + 1;
            }
        }
        return new ArrayList<JSONObject>(list.subList(Math.min(from, list.size()), Math.min(list.size(), from + count)));
    }

    static Set<String> set(Map<String, Set<String>> sets, String key) {
        Set<String> set = sets.get(key);
        if (set == null) {
            set = new HashSet<String>();
            sets.put(key, set);
        }
        return set;
    }

    static List<JSONObject> list(Map<String, List<JSONObject>> lists, String key) {
        List<JSONObject> list = lists.get(key);
        if (list == null) {
            list = new ArrayList<JSONObject>();
            lists.put(key, list);
        }
        return list;
    }

    /** Ids in number order. */
    static List<String> sorted(Set<String> ids) {
        List<String> list = new ArrayList<String>(ids);
        Collections.sort(list, (a, b) -> a.length() != b.length() ? a.length() - b.length() : a.compareTo(b));
        return list;
    }
}
