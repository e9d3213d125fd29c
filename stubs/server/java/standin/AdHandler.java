package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stands in for the ad hosts of misc.ad.AdManager (Hosts.AD): cover answers the published cover
 * ads as a JSON array (AdCoverModle), client answers the published refresh ad whose position is
 * among adids (AdGifModle; {} when none), exposure and savelog keep what they receive, and
 * image/NAME serves a picture for the ads to download.
 */
public class AdHandler implements Endpoints {

    public static class Ads {
        /** Cover ads in the shape AdCoverModle reads; the first whose time window holds now is served. */
        public final List<JSONObject> covers = new ArrayList<JSONObject>();
        /** Refresh ads (AdGifModle) by adPositionId. */
        public final Map<String, JSONObject> refreshAds = new LinkedHashMap<String, JSONObject>();
        /** Exposure reports: the query plus the form's stat. */
        public final List<Map<String, String>> exposures = new ArrayList<Map<String, String>>();
        public final List<Map<String, String>> logs = new ArrayList<Map<String, String>>();
    }

    @Override
    public void register(Routes routes) {
        routes.add(Hosts.AD, "cover", this::cover);
        routes.add(Hosts.AD, "client", this::client);
        routes.add(Hosts.AD, "exposure", call -> keep(call.state.part(Ads.class).exposures, call));
        routes.add(Hosts.AD, "savelog", call -> keep(call.state.part(Ads.class).logs, call));
        routes.add(Hosts.AD, "*", this::image);
    }

    Object cover(Call call) {
        long now = System.currentTimeMillis() / 1000;
        JSONArray list = new JSONArray();
        for (JSONObject ad : call.state.part(Ads.class).covers) {
            JSONObject action = ad.getJSONObject("adAction");
            long start = action == null ? 0 : action.getLongValue("adStartTime");
            long end = action == null || action.getLongValue("adEndTime") == 0 ? Long.MAX_VALUE : action.getLongValue("adEndTime");
            if (start <= now && now <= end) {
                list.add(ad);
                break;
            }
        }
        return list;
    }

    Object client(Call call) {
        Map<String, JSONObject> ads = call.state.part(Ads.class).refreshAds;
        for (String id : call.param("adids", "").split(",")) {
            JSONObject ad = ads.get(id.trim());
            if (ad != null) {
                return ad;
            }
        }
        return new JSONObject();
    }

    Object keep(List<Map<String, String>> list, Call call) {
        list.add(call.flat());
        JSONObject reply = new JSONObject();
        reply.put("result", "1");
        return reply;
    }

    /** A 40 x 40 GIF in a colour taken from the name, so each ad picture differs. */
    Object image(Call call) throws IOException {
        if (!call.name.startsWith("image/")) {
            return Reply.text(404, "no endpoint " + call.path);
        }
        BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(call.name.hashCode() & 0xffffff));
        g.fillRect(0, 0, 40, 40);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "gif", out);
        return Reply.bytes("image/gif", out.toByteArray());
    }
}
