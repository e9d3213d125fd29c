package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Optional;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stands in for handarticle.api.FontService: GetFontList lists the six fonts of the text sticker
 * screen in its order; the two bundled ones have no url, the other four a zip under DOWNLOAD
 * (DOWNLOAD + "fzse.zip" …, which is also rootUrl + the name when rootUrl is the server's
 * DOWNLOAD). Each zip is made on first download: one .ttf entry holding a TrueType font, the
 * app's bundled one (src/main/assets/fonts) or else one from this machine.
 */
public class FontHandler implements Endpoints {

    static final String[][] FONTS = {{"苹方常规", ""}, {"方正稚艺简体", ""}, {"方正少儿简体", "fzse.zip"},
            {"方正准圆简体", "fzzy.zip"}, {"站酷高端黑", "zkgdh.zip"}, {"站酷快乐体", "zkklt.zip"}};

    @Override
    public void register(Routes routes) {
        routes.api("GetFontList", this::fontList);
        for (String[] font : FONTS) {
            if (!font[1].isEmpty()) {
                routes.add(Hosts.DOWNLOAD, font[1], this::download);
            }
        }
    }

    Object fontList(Call call) {
        JSONArray d = new JSONArray();
        for (String[] font : FONTS) {
            JSONObject item = new JSONObject();
            item.put("name", font[0]);
            item.put("url", font[1].isEmpty() ? "" : call.server.base() + Hosts.DOWNLOAD + font[1]);
            d.add(item);
        }
        return d;
    }

    Object download(Call call) throws IOException {
        Optional<Path> font = machineFont();
        if (!font.isPresent()) {
            return Reply.text(404, "no font on this machine");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(out);
        zip.putNextEntry(new ZipEntry(call.name.replace(".zip", ".ttf")));
        zip.write(Files.readAllBytes(font.get()));
        zip.closeEntry();
        zip.close();
        return Reply.bytes("application/zip", out.toByteArray());
    }

    /** The first .ttf under the app's font assets, the system font folders or the JDK's. */
    static Optional<Path> machineFont() throws IOException {
        String[] roots = {"src/main/assets/fonts", "/usr/share/fonts", "/usr/local/share/fonts",
                System.getProperty("java.home") + File.separator + "lib" + File.separator + "fonts"};
        for (String root : roots) {
            if (new File(root).isDirectory()) {
                try (Stream<Path> paths = Files.walk(Paths.get(root))) {
                    Optional<Path> found = paths.filter(p -> p.toString().toLowerCase().endsWith(".ttf")).sorted().findFirst();
                    if (found.isPresent()) {
                        return found;
                    }
                } catch (UncheckedIOException e) {
                    // an unreadable folder: try the next root
                }
            }
        }
        return Optional.empty();
    }
}
