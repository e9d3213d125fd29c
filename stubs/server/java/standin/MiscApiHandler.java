package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for misc.api.MiscApi: getRepaire answers the Tinker patch published for the app
 * version (d null when there is none, or when the app already has it), DeviceEdit records the
 * device report of a launch, startpic answers the start picture published. Patch files download
 * from PATCHES + file name. Nothing is published until a test does.
 */
public class MiscApiHandler implements Endpoints {

    /** Where published patch files download from. */
    public static final String PATCHES = Hosts.API + "patch/";

    public static class Misc {
        /** soft_ver to the patch published for it. */
        public final Map<String, Patch> patches = new LinkedHashMap<String, Patch>();
        /** Device id to its last report (the DeviceEdit parameters). */
        public final Map<String, Map<String, String>> devices = new LinkedHashMap<String, Map<String, String>>();
        /** The start picture: seconds to show and picture URL; none while url is null. */
        public String startSeconds = "3";
        public String startPictureUrl;

        public Patch publishPatch(String softVer, String patchVer, byte[] zip) {
            Patch patch = new Patch();
            patch.patchVer = patchVer;
            patch.fileName = "patch-" + softVer + "-" + patchVer + ".zip";
            patch.zip = zip;
            patches.put(softVer, patch);
            return patch;
        }
    }

    public static class Patch {
        public String patchVer;
        public String fileName;
        public byte[] zip;
    }

    @Override
    public void register(Routes routes) {
        routes.api("getRepaire", this::patch);
        routes.api("DeviceEdit", this::device);
        routes.api("startpic", this::startPicture);
        routes.add(PATCHES, "*", this::download);
    }

    Object patch(Call call) {
        Patch patch = call.state.part(Misc.class).patches.get(call.param("soft_ver", ""));
        if (patch == null || patch.patchVer.equals(call.param("patch_ver", ""))) {
            return null;
        }
        JSONObject d = new JSONObject();
        d.put("patch_ver", patch.patchVer);
        d.put("patch_url", call.server.base() + PATCHES + patch.fileName);
        return d;
    }

    Object device(Call call) {
        String id = call.param("id", "");
        if (id.isEmpty()) {
            throw new ApiError(1001, "缺少设备id");
        }
        call.state.part(Misc.class).devices.put(id, call.flat());
        return null;
    }

    Object startPicture(Call call) {
        Misc misc = call.state.part(Misc.class);
        if (misc.startPictureUrl == null) {
            return null;
        }
        JSONObject picture = new JSONObject();
        picture.put("url", misc.startPictureUrl);
        JSONArray pictures = new JSONArray();
        pictures.add(picture);
        JSONObject d = new JSONObject();
        d.put("time", misc.startSeconds);
        d.put("pictures", pictures);
        return d;
    }

    Object download(Call call) {
        for (Patch patch : call.state.part(Misc.class).patches.values()) {
            if (patch.fileName.equals(call.name)) {
                return Reply.bytes("application/zip", patch.zip);
            }
        }
        return Reply.text(404, "no file " + call.name);
    }
}
