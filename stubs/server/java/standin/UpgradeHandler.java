package standin;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stands in for the server of com.tortemex.upgrade: GET {apiUrl}checkUpdate?vc&platform&soft_ver
 * answers d = {update: 1 when the published version code is above vc else 0, vc, version, desc,
 * force, url, size}; url downloads the published APK. Nothing is published until a test does.
 */
public class UpgradeHandler implements Endpoints {

    public static class Release {
        public int versionCode;
        public String versionName = "";
        public String description = "";
        public boolean force;
        byte[] apk;

        public void publish(int versionCode, String versionName, String description, boolean force) {
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.description = description;
            this.force = force;
            this.apk = apk(versionName);
        }

        String fileName() {
            return "hystyle-" + versionName + ".apk";
        }
    }

    @Override
    public void register(Routes routes) {
        routes.api("checkUpdate", this::check);
        routes.add(Hosts.DOWNLOAD, "*", this::download);
    }

    Object check(Call call) {
        Release release = call.state.part(Release.class);
        JSONObject d = new JSONObject();
        d.put("update", release.apk != null && release.versionCode > call.intParam("vc", 0) ? 1 : 0);
        d.put("vc", release.versionCode);
        d.put("version", release.versionName);
        d.put("desc", release.description);
        d.put("force", release.force ? 1 : 0);
        d.put("url", release.apk == null ? "" : call.server.base() + Hosts.DOWNLOAD + release.fileName());
        d.put("size", release.apk == null ? 0 : release.apk.length);
        return d;
    }

    Object download(Call call) {
        Release release = call.state.part(Release.class);
        if (release.apk == null || !call.name.equals(release.fileName())) {
            return Reply.text(404, "no file " + call.name);
        }
        return Reply.bytes("application/vnd.android.package-archive", release.apk);
    }

    /** An APK-shaped zip naming the version. */
    static byte[] apk(String versionName) {
        // Unlike a real Android APK, the zip holds only a JAR-style manifest with no
        // AndroidManifest.xml or compiled code, so Android's package installer cannot install it.
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(out);
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.write(("Manifest-Version: 1.0\nVersion-Name: " + versionName + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
