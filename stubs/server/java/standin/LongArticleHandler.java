package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Stands in for longarticle.api.PublishApi: TopicAsynAdd publishes a long article (title,
 * abstract, rich blocks contentJ, cover, pictures, tags by name) as a topic of the shared Topics,
 * with contentstyle "13" as the feed opens long articles. Its pictures (cover, pictures, img
 * blocks) are the rids of the uploads, which PublishHandler serves.
 */
public class LongArticleHandler implements Endpoints {

    @Override
    public void register(Routes routes) {
        routes.api("TopicAsynAdd", this::publish);
    }

    Object publish(Call call) {
        User user = call.requireUser();
        String title = call.param("title", "").trim();
        if (title.isEmpty()) {
            throw new ApiError(5102, "标题不能为空");
        }
        JSONObject topic = new JSONObject();
        topic.put("title", title);
        topic.put("content", call.param("content", ""));
        JSONArray blocks = array(call.param("contentJ"));
        for (int i = 0; i < blocks.size(); i++) {
            JSONObject block = blocks.getJSONObject(i);
            String url = PublishHandler.pictureUrl(call, block.getString("src"));
            if ("img".equals(block.getString("type")) && !url.isEmpty()) {
                block.put("src", url);
            }
        }
        topic.put("contentJ", blocks);
        topic.put("pictures", uploaded(call, pictures(call.param("pictures"))));
        topic.put("cover_pic", uploaded(call, pictures(call.param("cover_pic"))));
        JSONArray tags = new JSONArray();
        for (String name : call.param("tag", "").split(",")) {
            if (!name.trim().isEmpty()) {
                JSONObject tag = new JSONObject();
                tag.put("tag_id", name.trim());
                tag.put("name", name.trim());
                tags.add(tag);
            }
        }
        topic.put("tags", tags);
        topic.put("tag", tags.isEmpty() ? "" : tags.getJSONObject(0).getString("name"));
        topic.put("contenttype", call.param("contenttype", "9"));
        topic.put("openway", call.param("openway", "8"));
        topic.put("contentstyle", "13");
        call.state.part(Topics.class).add(call.state, user, topic);
        JSONObject d = new JSONObject();
        d.put("topicid", topic.getString("id"));
        return d;
    }

    /** Each picture with the url of its upload (PublishHandler), where it has one. */
    static JSONArray uploaded(Call call, JSONArray pictures) {
        for (int i = 0; i < pictures.size(); i++) {
            String url = PublishHandler.pictureUrl(call, pictures.getJSONObject(i).getString("rid"));
            if (!url.isEmpty()) {
                pictures.getJSONObject(i).put("url", url);
            }
        }
        return pictures;
    }

    static JSONArray array(String json) {
        return json == null || json.trim().isEmpty() ? new JSONArray() : JSON.parseArray(json);
    }

    /** The pictures as sent ({rid, w, h}), each with a url ("" until the upload gives one). */
    static JSONArray pictures(String json) {
        JSONArray pictures = array(json);
        for (int i = 0; i < pictures.size(); i++) {
            if (pictures.getJSONObject(i).getString("url") == null) {
                pictures.getJSONObject(i).put("url", "");
            }
        }
        return pictures;
    }
}
