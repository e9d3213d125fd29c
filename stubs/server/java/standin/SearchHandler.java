package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for search.api.SearchService (and BuyApi's "Search?type=2"): Search with type 0
 * finds shown topics whose title, content or tag names hold the content, type 1 users whose nick
 * holds it, type 2 the topics under the tag named content (only those whose recommend equals the
 * recommend parameter, when one is sent). p counts pages from 0. d = {numFound, docs}. Every
 * topic search is counted in Words, which gives the hot search words. topicPraise is
 * DetailHandler's.
 */
public class SearchHandler implements Endpoints {

    /** How often each text was searched for, in first-search order. */
    public static class Words {
        public final Map<String, Integer> counts = new LinkedHashMap<String, Integer>();

        public void count(String word) {
            Integer n = counts.get(word);
            counts.put(word, n == null ? 1 : n + 1);
        }

        /** The most searched texts first; ties keep first-search order. */
        public List<String> hottest(int max) {
            List<String> words = new ArrayList<String>(counts.keySet());
            Collections.sort(words, (a, b) -> counts.get(b) - counts.get(a));
            return words.subList(0, Math.min(max, words.size()));
        }
    }

    @Override
    public void register(Routes routes) {
        routes.api("Search", this::search);
    }

    Object search(Call call) {
        String content = call.param("content", "").trim();
        String type = call.param("type", "0");
        User viewer = call.user();
        List<JSONObject> found = new ArrayList<JSONObject>();
        if ("1".equals(type)) {
            for (User user : call.state.users()) {
                if (!content.isEmpty() && user.nick.toLowerCase().contains(content.toLowerCase())) {
                    found.add(userItem(call.state, user, viewer));
                }
            }
        } else {
            String recommend = call.param("recommend", "");
            for (JSONObject topic : call.state.part(Topics.class).newestFirst()) {
                boolean match = "2".equals(type) ? hasTag(topic, content) : mentions(topic, content);
                if (match && (!"2".equals(type) || recommend.isEmpty() || recommend.equals(topic.getString("recommend")))) {
                    found.add(HomeApiHandler.item(call.state, topic, viewer));
                }
            }
            if ("0".equals(type) && !content.isEmpty()) {
                call.state.part(Words.class).count(content);
            }
        }
        return result(found, call.intParam("p", 0));
    }

    /** d of a search answer: the number found and page p (from 0) of the list. */
    static JSONObject result(List<JSONObject> found, int p) {
        JSONObject d = new JSONObject();
        d.put("numFound", String.valueOf(found.size()));
        d.put("docs", new JSONArray(new ArrayList<Object>(Topics.page(found, p + 1))));
        return d;
    }

    static boolean hasTag(JSONObject topic, String name) {
        JSONArray tags = topic.getJSONArray("tags");
        for (int i = 0; tags != null && i < tags.size(); i++) {
            if (name.equals(tags.getJSONObject(i).getString("name"))) {
                return true;
            }
        }
        return false;
    }

    static boolean mentions(JSONObject topic, String text) {
        if (text.isEmpty()) {
            return false;
        }
        String lower = text.toLowerCase();
        for (String key : new String[]{"title", "content"}) {
            String value = topic.getString(key);
            if (value != null && value.toLowerCase().contains(lower)) {
                return true;
            }
        }
        JSONArray tags = topic.getJSONArray("tags");
        for (int i = 0; tags != null && i < tags.size(); i++) {
            String name = tags.getJSONObject(i).getString("name");
            if (name != null && name.toLowerCase().contains(lower)) {
                return true;
            }
        }
        return false;
    }

    /** A user as the results read one: profile, followers, and how viewer and user follow. */
    static JSONObject userItem(State state, User user, User viewer) {
        Topics topics = state.part(Topics.class);
        JSONObject item = new JSONObject();
        Topics.putAuthor(item, user);
        item.put("user_id", user.uid);
        Object constellation = user.info.get("constelltion");
        item.put("constelltion", constellation == null ? "" : constellation);
        int fans = 0;
        for (User other : state.users()) {
            if (topics.has(topics.follows, other.uid, user.uid)) {
                fans++;
            }
        }
        item.put("follow_count", String.valueOf(fans));
        String uid = viewer == null ? null : viewer.uid;
        item.put("is_follow", uid != null && topics.has(topics.follows, uid, user.uid) ? "1" : "0");
        item.put("is_fan", uid != null && topics.has(topics.follows, user.uid, uid) ? "1" : "0");
        return item;
    }
}
