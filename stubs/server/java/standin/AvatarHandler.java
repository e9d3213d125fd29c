package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the image host the profile screen posts the avatar to
 * (own.activity.ModifyPersonalProfileActivity.avatarUploadUrl, IMAGES + "index.php/Index/UploadImg"):
 * multipart userfile with the sid; answers {code 1, imgOrigurl} (code 0 without a file, 2001
 * without a valid sid) and serves the stored pictures under IMAGES.
 */
public class AvatarHandler implements Endpoints {

    public static final String IMAGES = "/images/";

    /** Uploaded pictures by file name. */
    public static class Pictures {
        public final Map<String, byte[]> byName = new HashMap<String, byte[]>();
    }

    @Override
    public void register(Routes routes) {
        routes.add(IMAGES, "index.php/Index/UploadImg", this::upload);
        routes.add(IMAGES, "*", this::picture);
    }

    Object upload(Call call) {
        JSONObject reply = new JSONObject();
        byte[] file = call.files.get("userfile");
        if (call.user() == null) {
            reply.put("code", ApiError.NOT_LOGGED_IN);
        } else if (file == null || file.length == 0) {
            reply.put("code", 0);
            reply.put("data", "没有上传文件");
        } else {
            String name = "avatar/" + call.state.nextId() + ".jpg";
            call.state.part(Pictures.class).byName.put(name, file);
            reply.put("code", 1);
            reply.put("imgOrigurl", call.server.base() + IMAGES + name);
        }
        return Reply.json(reply);
    }

    Object picture(Call call) {
        byte[] picture = call.state.part(Pictures.class).byName.get(call.name);
        return picture == null ? Reply.text(404, "no picture " + call.name) : Reply.bytes("image/jpeg", picture);
    }
}
