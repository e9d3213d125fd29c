/*
 * Registers addWords, which requires a logged-in caller, an existing touid and non-empty trimmed
 * text, then stores an unread word entry.
 */
package standin;

import com.alibaba.fastjson.JSONObject;

/**
 * Stands in for usercenter.api.UserCenterApi's addWords: a word on user touid's message board,
 * which getMyWords (OwnApiHandler) lists for that user. Its other endpoints are shared: GetUserData
 * is UserApiHandler's, GetUserTopicList, GetUserFansList and GetUserFollowList OwnApiHandler's,
 * follow and topicPraise DetailHandler's.
 */
public class UserCenterApiHandler implements Endpoints {

    @Override
    public void register(Routes routes) {
        routes.api("addWords", this::addWords);
    }

    Object addWords(Call call) {
        User me = call.requireUser();
        String to = call.param("touid", "");
        String content = call.param("c", "").trim();
        if (call.state.user(to) == null) {
            throw new ApiError(5104, "用户不存在");
        }
        if (content.isEmpty()) {
            throw new ApiError(5102, "留言内容不能为空");
        }
        JSONObject word = new JSONObject();
        word.put("id", call.state.nextId());
        word.put("fromuid", me.uid);
        word.put("touid", to);
        word.put("content", content);
        word.put("ctime", OwnApiHandler.now());
        word.put("read", false);
        call.state.part(OwnApiHandler.Own.class).words.add(word);
        return null;
    }
}
