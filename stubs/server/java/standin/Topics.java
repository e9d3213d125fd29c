package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The topics of the API server, shared by every handler that lists, shows, praises, favours,
 * comments on, deletes or publishes them (call.state.part(Topics.class)). A topic is a JSON
 * object with the keys the app's topic models read (HomeItem, DetailData, BuyItem: id, title,
 * content, pictures, videos, cover_pic, tags, user_id, publishtime, status, contenttype,
 * recommend, *_count …). The viewer's flags and the author's profile are filled in by view().
 * Also kept here: who praised and favoured each topic and who follows whom.
 */
public class Topics {

    public static final int PAGE_SIZE = 20;

    /** In publish order. */
    public final Map<String, JSONObject> byId = new LinkedHashMap<String, JSONObject>();
    /** Topic id to the uids that praised it / favoured it. */
    public final Map<String, Set<String>> praises = new HashMap<String, Set<String>>();
    public final Map<String, Set<String>> favors = new HashMap<String, Set<String>>();
    /** uid to the uids it follows. */
    public final Map<String, Set<String>> follows = new HashMap<String, Set<String>>();

    /**
     * Adds a topic by author (null for an editor's topic): gives it an id, the author, the time,
     * status "1" (shown) and zero counts where the caller set none.
     */
    public JSONObject add(State state, User author, JSONObject topic) {
        String id = state.nextId();
        topic.put("id", id);
        topic.put("user_id", author == null ? "0" : author.uid);
        topic.put("publishtime", System.currentTimeMillis() / 1000);
        for (String key : new String[]{"status", "is_topic"}) {
            if (!topic.containsKey(key)) {
                topic.put(key, "1");
            }
        }
        for (String key : new String[]{"praise_count", "favor_count", "comment_count", "browse_count"}) {
            if (!topic.containsKey(key)) {
                topic.put(key, "0");
            }
        }
        for (String key : new String[]{"pictures", "videos", "cover_pic", "tags"}) {
            if (!topic.containsKey(key)) {
                topic.put(key, new JSONArray());
            }
        }
        byId.put(id, topic);
        return topic;
    }

    public JSONObject get(String id) {
        return id == null ? null : byId.get(id);
    }

    /** The shown topics (status not "0"), newest first. */
    public List<JSONObject> newestFirst() {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject topic : byId.values()) {
            if (!"0".equals(topic.getString("status"))) {
                list.add(topic);
            }
        }
        Collections.reverse(list);
        return list;
    }

    /** Deletion hides the topic: status "0", as the detail screens read it. */
    public void delete(String id) {
        JSONObject topic = get(id);
        if (topic != null) {
            topic.put("status", "0");
        }
    }

    /** Sets or clears uid in the topic's set; returns the set's new size. */
    public int toggle(Map<String, Set<String>> sets, String tid, String uid, boolean on) {
        Set<String> set = set(sets, tid);
        if (on) {
            set.add(uid);
        } else {
            set.remove(uid);
        }
        return set.size();
    }

    public boolean has(Map<String, Set<String>> sets, String key, String uid) {
        return uid != null && set(sets, key).contains(uid);
    }

    public Set<String> set(Map<String, Set<String>> sets, String key) {
        Set<String> set = sets.get(key);
        if (set == null) {
            set = new HashSet<String>();
            sets.put(key, set);
        }
        return set;
    }

    /** Adds n to a topic's string count (comment_count …), not below 0; returns the new count. */
    public int addCount(JSONObject topic, String key, int n) {
        int count = Math.max(0, topic.getIntValue(key) + n);
        topic.put(key, String.valueOf(count));
        return count;
    }

    /**
     * A copy of the topic as viewer (null when not logged in) sees it: praise and favour counts,
     * is_praise, is_favor, is_follow, is_self, and the author's nick, head, sex, level and place.
     */
    public JSONObject view(State state, JSONObject topic, User viewer) {
        JSONObject v = new JSONObject(new LinkedHashMap<String, Object>(topic));
        String tid = topic.getString("id");
        String author = topic.getString("user_id");
        String uid = viewer == null ? null : viewer.uid;
        v.put("praise_count", String.valueOf(set(praises, tid).size()));
        v.put("favor_count", String.valueOf(set(favors, tid).size()));
        v.put("is_praise", has(praises, tid, uid) ? "1" : "0");
        v.put("is_favor", has(favors, tid, uid) ? "1" : "0");
        v.put("is_follow", has(follows, uid, author) ? "1" : "0");
        v.put("is_self", author != null && author.equals(uid) ? "1" : "0");
        putAuthor(v, state.user(author));
        return v;
    }

    /** The profile keys the app's models read for a topic's or comment's author. */
    public static void putAuthor(JSONObject target, User user) {
        target.put("nick", user == null ? "" : user.nick);
        for (String key : new String[]{"head", "sex", "level", "province", "city", "street"}) {
            Object value = user == null ? null : user.info.get(key);
            target.put(key, value == null ? "" : value);
        }
    }

    /** Page p (from 1) of list, PAGE_SIZE a page. */
    public static <T> List<T> page(List<T> list, int p) {
        int from = Math.max(0, (p - 1) * PAGE_SIZE);
        return from >= list.size() ? new ArrayList<T>()
                : new ArrayList<T>(list.subList(from, Math.min(list.size(), from + PAGE_SIZE)));
    }
}
