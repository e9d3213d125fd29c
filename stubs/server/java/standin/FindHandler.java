package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stands in for find.api.FindApi. findhome gives the search hint (the most searched text), the hot
 * tags (PublishHandler.Tags) and the channels of the Catalog; GetHotRecommendData the hot search
 * words; GetChannelTagList the entries of a channel (stars, brands …) filtered by index letter
 * ("" all, "_" not A–Z), each with the cover of the newest topic under its name and the tags
 * those topics also carry; search the topics under a tag (type 2, content the tag name) or under
 * a channel entry (type 3, content its tagid), with the entry's cover and linked user. p counts
 * pages from 0.
 */
public class FindHandler implements Endpoints {

    /** The channels of the find tab and their entries, as a test adds them; an entry's tagid is its name. */
    public static class Catalog {
        public final List<JSONObject> channels = new ArrayList<JSONObject>();
        public final List<JSONObject> entries = new ArrayList<JSONObject>();

        public JSONObject channel(String id, String name, String enName, String openway) {
            JSONObject channel = new JSONObject();
            channel.put("id", id);
            channel.put("name", name);
            channel.put("en_name", enName);
            channel.put("cover_pic", "");
            channel.put("openway", openway);
            channels.add(channel);
            return channel;
        }

        public JSONObject add(String channelId, String name, String letter, String linkUser) {
            JSONObject entry = new JSONObject();
            entry.put("tagid", name);
            entry.put("channelid", channelId);
            entry.put("name", name);
            entry.put("en_name", name.toUpperCase());
            entry.put("myindex", letter);
            entry.put("link_user", linkUser);
            entries.add(entry);
            return entry;
        }

        public JSONObject entry(String tagid) {
            for (JSONObject entry : entries) {
                if (entry.getString("tagid").equals(tagid)) {
                    return entry;
                }
            }
            return null;
        }
    }

    @Override
    public void register(Routes routes) {
        routes.api("findhome", this::home);
        routes.api("GetHotRecommendData", call -> call.state.part(SearchHandler.Words.class).hottest(10));
        routes.api("GetChannelTagList", this::channelTags);
        routes.api("search", this::search);
    }

    Object home(Call call) {
        List<String> words = call.state.part(SearchHandler.Words.class).hottest(1);
        JSONArray hotTags = new JSONArray();
        for (String name : call.state.part(PublishHandler.Tags.class).hottest(12)) {
            JSONObject tag = new JSONObject();
            tag.put("tag_id", name);
            tag.put("name", name);
            hotTags.add(tag);
        }
        JSONObject d = new JSONObject();
        d.put("searchword", words.isEmpty() ? "" : words.get(0));
        d.put("hottags", hotTags);
        d.put("channel", call.state.part(Catalog.class).channels);
        return d;
    }

    Object channelTags(Call call) {
        String channelId = call.param("id", "");
        String letter = call.param("myindex", "");
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject entry : call.state.part(Catalog.class).entries) {
            String index = entry.getString("myindex");
            boolean lettered = index.length() == 1 && index.charAt(0) >= 'A' && index.charAt(0) <= 'Z';
            if (entry.getString("channelid").equals(channelId)
                    && (letter.isEmpty() || ("_".equals(letter) ? !lettered : letter.equals(index)))) {
                list.add(withTopics(call, entry));
            }
        }
        return new JSONArray(new ArrayList<Object>(Topics.page(list, call.intParam("p", 0) + 1)));
    }

    /** The entry with the cover of the newest topic under its name and the other tags of its topics. */
    static JSONObject withTopics(Call call, JSONObject entry) {
        JSONObject item = new JSONObject(new LinkedHashMap<String, Object>(entry));
        String name = entry.getString("name");
        JSONArray cover = new JSONArray();
        Set<String> related = new LinkedHashSet<String>();
        for (JSONObject topic : call.state.part(Topics.class).newestFirst()) {
            if (SearchHandler.hasTag(topic, name)) {
                if (cover.isEmpty() && topic.getJSONArray("cover_pic") != null) {
                    cover.addAll(JSON.parseArray(topic.getJSONArray("cover_pic").toJSONString()));
                }
                JSONArray tags = topic.getJSONArray("tags");
                for (int i = 0; i < tags.size(); i++) {
                    related.add(tags.getJSONObject(i).getString("name"));
                }
            }
        }
        related.remove(name);
        JSONArray tags = new JSONArray();
        for (String tagName : related) {
            JSONObject tag = new JSONObject();
            tag.put("tag_id", tagName);
            tag.put("name", tagName);
            tags.add(tag);
        }
        item.put("cover_pic", cover);
        item.put("small_pic", JSON.parseArray(cover.toJSONString()));
        item.put("tags", tags);
        return item;
    }

    Object search(Call call) {
        String content = call.param("content", "");
        JSONObject entry = call.state.part(Catalog.class).entry(content);
        String name = "3".equals(call.param("type")) && entry != null ? entry.getString("name") : content;
        User viewer = call.user();
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject topic : call.state.part(Topics.class).newestFirst()) {
            if (SearchHandler.hasTag(topic, name)) {
                found.add(HomeApiHandler.item(call.state, topic, viewer));
            }
        }
        JSONObject d = SearchHandler.result(found, call.intParam("p", 0));
        JSONObject shown = entry == null ? null : withTopics(call, entry);
        d.put("cover_pic", shown == null ? new JSONArray() : shown.getJSONArray("cover_pic"));
        d.put("link_user", entry == null ? "" : entry.getString("link_user"));
        return d;
    }
}
