package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for home.api.HomeApi (and BuyApi's GetTopicList) on the shared Topics:
 * GetHomeTopicList (精选: the banner topics and every shown topic), GetTopicList by recommend
 * ("5" 直播: live topics, contentstyle "12"; "4" 购买: buy topics, contentstyle "11", with the
 * tags they carry as navtaglist on the first page, each with the first picture of the newest
 * such topic that has one; else 广场: every topic, with the hot ones,
 * recommend "1" or "3", as hotlist on the first page) and GetMyFollowTopicList (关注: topics of
 * the users the caller follows). topicPraise is DetailHandler's, which every interface shares.
 * Lists are newest first, PAGE_SIZE a page; o is the score of the last item the app holds ("0"
 * for the first page), and a topic's score is its id.
 */
public class HomeApiHandler implements Endpoints {

    /** The topics the 精选 banner shows, in order. */
    public static class Home {
        public final List<String> bannerIds = new ArrayList<String>();
    }

    @Override
    public void register(Routes routes) {
        routes.api("GetHomeTopicList", this::home);
        routes.api("GetTopicList", this::topicList);
        routes.api("GetMyFollowTopicList", this::followed);
    }

    Object home(Call call) {
        Topics topics = call.state.part(Topics.class);
        User viewer = call.user();
        JSONObject d = new JSONObject();
        if (isFirstPage(call)) {
            JSONArray banner = new JSONArray();
            for (String id : call.state.part(Home.class).bannerIds) {
                JSONObject topic = topics.get(id);
                if (topic != null && !"0".equals(topic.getString("status"))) {
                    banner.add(item(call.state, topic, viewer));
                }
            }
            d.put("banner", banner);
            JSONObject playSet = new JSONObject();
            playSet.put("space", "5");
            d.put("bannerplayset", playSet);
        }
        d.put("myfollowset", followSet(topics, viewer));
        d.put("topiclist", page(call, topics.newestFirst(), viewer));
        return d;
    }

    Object topicList(Call call) {
        Topics topics = call.state.part(Topics.class);
        User viewer = call.user();
        String recommend = call.param("recommend", "0");
        String style = "5".equals(recommend) ? "12" : "4".equals(recommend) ? "11" : null;
        List<JSONObject> list = new ArrayList<JSONObject>();
        JSONArray hot = new JSONArray();
        Map<String, JSONObject> navTags = new LinkedHashMap<String, JSONObject>();
        for (JSONObject topic : topics.newestFirst()) {
            if (style == null || style.equals(topic.getString("contentstyle"))) {
                list.add(topic);
            }
            if (style == null && ("1".equals(topic.getString("recommend")) || "3".equals(topic.getString("recommend")))) {
                hot.add(item(call.state, topic, viewer));
            }
            JSONArray tags = topic.getJSONArray("tags");
            JSONArray pictures = topic.getJSONArray("pictures");
            for (int i = 0; "11".equals(style) && style.equals(topic.getString("contentstyle")) && tags != null
                    && pictures != null && !pictures.isEmpty() && i < tags.size(); i++) {
                String tagid = tags.getJSONObject(i).getString("tag_id");
                if (!navTags.containsKey(tagid)) {
                    JSONObject navTag = new JSONObject();
                    navTag.put("tagid", tagid);
                    navTag.put("name", tags.getJSONObject(i).getString("name"));
                    JSONArray picture = new JSONArray();
                    picture.add(pictures.getJSONObject(0));
                    navTag.put("pictures", picture);
                    navTags.put(tagid, navTag);
                }
            }
        }
        JSONObject d = new JSONObject();
        if (isFirstPage(call)) {
            if (style == null) {
                d.put("hotlist", hot);
            } else if ("11".equals(style)) {
                d.put("navtaglist", new JSONArray(new ArrayList<Object>(navTags.values())));
            }
        }
        d.put("myfollowset", followSet(topics, viewer));
        d.put("topiclist", page(call, list, viewer));
        return d;
    }

    Object followed(Call call) {
        User viewer = call.requireUser();
        Topics topics = call.state.part(Topics.class);
        JSONObject d = new JSONObject();
        d.put("myfollowset", followSet(topics, viewer));
        d.put("topiclist", page(call, followedTopics(topics, viewer), viewer));
        return d;
    }

    /** A topic as the feed rows read it: Topics.view plus the row keys the app switches on. */
    public static JSONObject item(State state, JSONObject topic, User viewer) {
        JSONObject item = state.part(Topics.class).view(state, topic, viewer);
        String[][] defaults = {{"liststyle", "1"}, {"recommend", "0"}, {"contentstyle", "1"}, {"contenttype", "1"},
                {"openway", "0"}, {"title", ""}};
        for (String[] pair : defaults) {
            if (item.getString(pair[0]) == null) {
                item.put(pair[0], pair[1]);
            }
        }
        item.put("score", topic.getString("id"));
        return item;
    }

    /** The shown topics whose author viewer follows, newest first. */
    public static List<JSONObject> followedTopics(Topics topics, User viewer) {
        Set<String> authors = topics.set(topics.follows, viewer.uid);
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject topic : topics.newestFirst()) {
            if (authors.contains(topic.getString("user_id"))) {
                list.add(topic);
            }
        }
        return list;
    }

    private static JSONObject followSet(Topics topics, User viewer) {
        JSONObject set = new JSONObject();
        set.put("newcount", viewer == null ? "0" : String.valueOf(followedTopics(topics, viewer).size()));
        return set;
    }

    private static boolean isFirstPage(Call call) {
        return "0".equals(call.param("o", "0"));
    }

    /** The PAGE_SIZE topics after the one whose score is o (from the start when o is "0"). */
    private static JSONArray page(Call call, List<JSONObject> list, User viewer) {
        long after = isFirstPage(call) ? Long.MAX_VALUE : parse(call.param("o"));
        JSONArray page = new JSONArray();
        for (JSONObject topic : list) {
            if (page.size() < Topics.PAGE_SIZE && parse(topic.getString("id")) < after) {
                page.add(item(call.state, topic, viewer));
            }
        }
        return page;
    }

    private static long parse(String number) {
        try {
            return Long.parseLong(number.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
