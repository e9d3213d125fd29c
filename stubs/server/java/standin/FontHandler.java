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
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stands in for handarticle.api.FontService: GetFontList lists the fonts a test added to Fonts, in
 * their order; a bundled one has no file and no url, the others a zip under FONTS (FONTS +
 * "fzse.zip" …). Each listed zip is made on download: one .ttf entry holding a TrueType font, the
 * app's bundled one (src/main/assets/fonts) or else one from this machine.
 */
public class FontHandler implements Endpoints {

    public static final String FONTS = Hosts.DOWNLOAD + "fonts/";

    /** The font list: each font's name and its zip under FONTS ("" for a bundled font). */
    public static class Fonts {
        public final List<String[]> fonts = new ArrayList<String[]>();

        public void add(String name, String file) {
            fonts.add(new String[]{name, file});
        }
    }

    @Override
    public void register(Routes routes) {
        routes.api("GetFontList", this::fontList);
        routes.add(FONTS, "*", this::download);
    }

    Object fontList(Call call) {
        JSONArray d = new JSONArray();
        for (String[] font : call.state.part(Fonts.class).fonts) {
            JSONObject item = new JSONObject();
            item.put("name", font[0]);
            item.put("url", font[1].isEmpty() ? "" : call.server.base() + FONTS + font[1]);
            d.add(item);
        }
        return d;
    }

    Object download(Call call) throws IOException {
        if (call.state.part(Fonts.class).fonts.stream().noneMatch(listed -> listed[1].equals(call.name))) {
            return Reply.text(404, "no file " + call.name);
        }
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
