package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for publish.api.PublishApi. TopicAdd (under apiUrl and orderUrl) adds the logged-in
 * user's post to Topics: title (or the text of content), content, pictures, tags "a,b",
 * contenttype; a picture's url (the app may send a local file:// one) becomes its rid when that
 * is a URL, or PICTURES + rid once the transmission upload of that fileId is complete. TagAdd takes a custom tag (5200 when its name
 * fails review). GetHotTags lists the most used tags (published or added), or with type 2 the hot
 * search words and tags of the search screen. GetDefaultHint (orderUrl) suggests the hottest tag.
 */
public class PublishHandler implements Endpoints {

    /** Where uploaded pictures are served. */
    public static final String PICTURES = "/pictures/";
    static final int MAX_TAG_LENGTH = 15;

    /** How often each tag name was published or added, and when it was last. */
    public static class Tags {
        public final Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
        final Map<String, Integer> lastUse = new HashMap<String, Integer>();
        private int uses;

        public void use(String name) {
            Integer n = counts.get(name);
            counts.put(name, n == null ? 1 : n + 1);
            lastUse.put(name, ++uses);
        }

        /** The most used first; ties go to the last used. */
        public List<String> hottest(int max) {
            List<String> names = new ArrayList<String>(counts.keySet());
            Collections.sort(names, (a, b) -> counts.get(a).equals(counts.get(b))
                    ? lastUse.get(b) - lastUse.get(a) : counts.get(b) - counts.get(a));
            return names.subList(0, Math.min(max, names.size()));
        }
    }

    @Override
    public void register(Routes routes) {
        routes.api("TopicAdd", this::submit);
        routes.order("TopicAdd", this::submit);
        routes.order("GetDefaultHint", this::defaultHint);
        routes.api("GetHotTags", this::hotTags);
        routes.api("TagAdd", this::addTag);
        routes.add(PICTURES, "*", this::picture);
    }

    Object submit(Call call) {
        User user = call.requireUser();
        String content = call.param("content", "");
        String text = content.replace("[)#](", "").trim();
        String title = call.param("title", "").trim();
        JSONArray pictures = LongArticleHandler.pictures(call.param("pictures"));
        if (title.isEmpty() && text.isEmpty() && pictures.isEmpty()) {
            throw new ApiError(5102, "内容不能为空");
        }
        for (int i = 0; i < pictures.size(); i++) {
            JSONObject picture = pictures.getJSONObject(i);
            String uploaded = pictureUrl(call, picture.getString("rid"));
            if (!uploaded.isEmpty() || picture.getString("url").isEmpty()) {
                picture.put("url", uploaded);
            }
        }
        Tags used = call.state.part(Tags.class);
        JSONArray tags = new JSONArray();
        for (String name : call.param("tag", "").split(",")) {
            if (!name.trim().isEmpty()) {
                JSONObject tag = new JSONObject();
                tag.put("tag_id", name.trim());
                tag.put("name", name.trim());
                tags.add(tag);
                used.use(name.trim());
            }
        }
        String shown = title.isEmpty() ? text : title;
        String contenttype = call.param("contenttype", "1");
        JSONObject topic = new JSONObject();
        topic.put("title", shown);
        topic.put("title2", shown.substring(0, Math.min(20, shown.length())));
        topic.put("content", content);
        topic.put("pictures", pictures);
        JSONArray cover = new JSONArray();
        if (!pictures.isEmpty()) {
            cover.add(new JSONObject(new LinkedHashMap<String, Object>(pictures.getJSONObject(0))));
        }
        topic.put("cover_pic", cover);
        topic.put("tags", tags);
        topic.put("tag", tags.isEmpty() ? "" : tags.getJSONObject(0).getString("name"));
        topic.put("contenttype", contenttype);
        topic.put("contentstyle", "10".equals(contenttype) ? "14" : "1");
        topic.put("liststyle", "1");
        topic.put("openway", "1");
        topic.put("recommend", "0");
        call.state.part(Topics.class).add(call.state, user, topic);
        JSONObject d = new JSONObject();
        d.put("topicid", topic.getString("id"));
        return d;
    }

    static String pictureUrl(Call call, String rid) {
        if (rid == null) {
            return "";
        }
        if (rid.startsWith("http")) {
            return rid;
        }
        TransmissionHandler.Upload upload = call.state.part(TransmissionHandler.Files.class).byId.get(rid);
        return upload == null || upload.content() == null ? "" : call.server.base() + PICTURES + rid;
    }

    Object picture(Call call) {
        TransmissionHandler.Upload upload = call.state.part(TransmissionHandler.Files.class).byId.get(call.name);
        byte[] content = upload == null ? null : upload.content();
        return content == null ? Reply.text(404, "no picture " + call.name) : Reply.bytes("image/jpeg", content);
    }

    Object defaultHint(Call call) {
        List<String> hottest = call.state.part(Tags.class).hottest(1);
        JSONObject d = new JSONObject();
        d.put("content", hottest.isEmpty() ? "分享你的穿搭和心情" : "聊聊#" + hottest.get(0) + "#");
        return d;
    }

    Object hotTags(Call call) {
        List<String> tags = call.state.part(Tags.class).hottest(20);
        if (!"2".equals(call.param("type"))) {
            return new JSONArray(new ArrayList<Object>(tags));
        }
        JSONObject d = new JSONObject();
        d.put("hotwords", call.state.part(SearchHandler.Words.class).hottest(10));
        d.put("tags", tags.subList(0, Math.min(10, tags.size())));
        return d;
    }

    /** A name is taken when it is letters, digits or CJK ideographs only, up to 15 of them. */
    Object addTag(Call call) {
        call.requireUser();
        String name = call.param("name", "").trim();
        if (name.isEmpty() || name.length() > MAX_TAG_LENGTH) {
            throw new ApiError(5200, "标签未通过审核");
        }
        for (char c : name.toCharArray()) {
            if (!Character.isLetterOrDigit(c)) {
                throw new ApiError(5200, "标签未通过审核");
            }
        }
        call.state.part(Tags.class).use(name);
        JSONObject d = new JSONObject();
        d.put("name", name);
        return d;
    }
}
