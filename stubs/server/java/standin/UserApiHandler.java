package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.Set;

/**
 * Stands in for login.api.UserApi (and the same endpoints of OwnApi and UserCenterApi):
 * GetUserData answers the profile of user id (the caller when id is empty) with counts taken
 * from the shared Topics, the caller's follow flags, and any key another part keeps in User.info
 * (message counts …); UserEdit stores the profile fields sent
 * (empty ones are left as they were) on the caller's account.
 */
public class UserApiHandler implements Endpoints {

    /** The profile keys UserEdit stores in User.info (nick goes to User.nick). */
    static final String[] PROFILE = {"default_nick", "head", "constelltion", "phone", "sex", "country", "province",
            "city", "street", "intro"};

    @Override
    public void register(Routes routes) {
        routes.api("GetUserData", this::userData);
        routes.api("UserEdit", this::edit);
    }

    Object userData(Call call) {
        User viewer = call.user();
        String id = call.param("id", "");
        User user = id.isEmpty() ? call.requireUser() : call.state.user(id);
        if (user == null) {
            throw new ApiError(4004, "用户不存在");
        }
        return profile(call.state, user, viewer);
    }

    Object edit(Call call) {
        User user = call.requireUser();
        String nick = call.param("nick", "");
        if (!nick.isEmpty()) {
            user.nick = nick;
        }
        for (String key : PROFILE) {
            String value = call.param(key, call.param(" " + key, ""));
            if (!value.isEmpty()) {
                user.info.put(key, value);
            }
        }
        JSONObject d = new JSONObject();
        d.put("has_nick", user.nick.isEmpty() ? "0" : "1");
        d.put("nospeak", "1");
        d.put("status", "1");
        return d;
    }

    /** The profile keys the user models read (OwnResultData, UserInfoData, UserData). */
    public static JSONObject profile(State state, User user, User viewer) {
        Topics topics = state.part(Topics.class);
        JSONObject d = new JSONObject();
        d.put("id", user.uid);
        d.put("nick", user.nick);
        d.put("default_nick", user.nick.isEmpty() ? "用户" + user.uid : user.nick);
        d.put("phone", user.phone);
        for (String key : PROFILE) {
            if (!d.containsKey(key)) {
                Object value = user.info.get(key);
                d.put(key, value == null ? "" : value);
            }
        }
        for (Map.Entry<String, Object> entry : user.info.entrySet()) {
            if (!d.containsKey(entry.getKey())) {
                d.put(entry.getKey(), entry.getValue());
            }
        }
        int fans = 0;
        for (Set<String> follows : topics.follows.values()) {
            if (follows.contains(user.uid)) {
                fans++;
            }
        }
        int favors = 0;
        for (Set<String> users : topics.favors.values()) {
            if (users.contains(user.uid)) {
                favors++;
            }
        }
        putDefault(d, "level", "1");
        putDefault(d, "status", "1");
        putDefault(d, "nospeak", "1");
        putDefault(d, "is_editer", "0");
        for (String key : new String[]{"message_count", "message_newcount", "message_new_count_all", "comment_count",
                "words_count", "credit_total"}) {
            putDefault(d, key, "0");
        }
        d.put("has_nick", user.nick.isEmpty() ? "0" : "1");
        d.put("topic_count", String.valueOf(FollowApiHandler.topicCount(topics, user.uid)));
        d.put("follow_count", String.valueOf(topics.set(topics.follows, user.uid).size()));
        d.put("followed_count", String.valueOf(fans));
        d.put("favor_count", String.valueOf(favors));
        String uid = viewer == null ? null : viewer.uid;
        d.put("is_follow", topics.has(topics.follows, uid, user.uid) ? "1" : "0");
        d.put("is_fan", uid != null && topics.has(topics.follows, user.uid, uid) ? "1" : "0");
        OwnApiHandler.putCounts(state, user, viewer, d);
        return d;
    }

    private static void putDefault(JSONObject d, String key, String value) {
        if (d.get(key) == null) {
            d.put(key, value);
        }
    }
}
