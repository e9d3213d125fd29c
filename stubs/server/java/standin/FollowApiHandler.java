package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Set;

/**
 * Stands in for home.view.onekeyfollow.FollowApi on the follows of the shared Topics:
 * GetDefaultFollowUser lists the users to recommend (everyone but the caller and those the caller
 * already follows, those with the most topics first), NewFollow follows (f "1") or unfollows
 * (anything else) each uid of the JSON array fid and answers how many the caller now follows.
 */
public class FollowApiHandler implements Endpoints {

    @Override
    public void register(Routes routes) {
        routes.api("GetDefaultFollowUser", this::recommend);
        routes.api("NewFollow", this::follow);
    }

    Object recommend(Call call) {
        User viewer = call.user();
        Topics topics = call.state.part(Topics.class);
        Set<String> followed = viewer == null ? null : topics.set(topics.follows, viewer.uid);
        JSONArray users = new JSONArray();
        for (User user : call.state.users()) {
            if (viewer != null && (user.uid.equals(viewer.uid) || followed.contains(user.uid))) {
                continue;
            }
            JSONObject star = new JSONObject();
            star.put("uid", user.uid);
            Topics.putAuthor(star, user);
            star.put("topic_count", topicCount(topics, user.uid));
            users.add(star);
        }
        users.sort((a, b) -> ((JSONObject) b).getIntValue("topic_count") - ((JSONObject) a).getIntValue("topic_count"));
        return users;
    }

    Object follow(Call call) {
        User viewer = call.requireUser();
        Topics topics = call.state.part(Topics.class);
        JSONArray ids;
        try {
            ids = JSONArray.parseArray(call.param("fid", "[]"));
        } catch (RuntimeException e) {
            throw new ApiError(1001, "fid 格式不正确");
        }
        boolean on = "1".equals(call.param("f"));
        Set<String> followed = topics.set(topics.follows, viewer.uid);
        for (int i = 0; i < ids.size(); i++) {
            String uid = ids.getString(i);
            if (call.state.user(uid) == null || uid.equals(viewer.uid)) {
                continue;
            }
            if (on) {
                followed.add(uid);
            } else {
                followed.remove(uid);
            }
        }
        return String.valueOf(followed.size());
    }

    static int topicCount(Topics topics, String uid) {
        int count = 0;
        for (JSONObject topic : topics.newestFirst()) {
            if (uid.equals(topic.getString("user_id"))) {
                count++;
            }
        }
        return count;
    }
}
