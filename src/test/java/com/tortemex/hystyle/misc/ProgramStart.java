/*
 * Seeds two users with three topics, launches the manifest's launcher activity, and checks that it
 * is the splash. It then follows the activity the splash started to the main screen and waits
 * there until the topic given last appears. It prints the screen's non-blank texts, checks that
 * the home tab is current and that all four tab labels are present, and where native graphics
 * exist it draws the window into a PNG. The Runner and the test use the same NATIVE_GRAPHICS
 * check: one switches Robolectric to native drawing, the other skips the screenshot when that
 * switch cannot be made.
 */
package com.tortemex.hystyle.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.tortemex.hystyle.misc.activity.MainActivity;
import com.tortemex.hystyle.misc.activity.SplashActivity;
import com.tortemex.hystyle.testing.Given;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.Views;
import com.tortemex.hystyle.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import standin.User;

/**
 * The program's start: the manifest's Application and launcher against the stand-in servers
 * (holding two users' topics), through the splash to the main screen with its four tabs. Prints
 * the texts the main screen shows and saves a screenshot to target/program-start.png.
 */
@RunWith(ProgramStart.Runner.class)
@Config(qualifiers = "w360dp-h760dp")
public class ProgramStart {

    /** Robolectric's native runtime ships for some systems only (not Linux on Arm). */
    static final boolean NATIVE_GRAPHICS = ProgramStart.class.getClassLoader().getResource("native/"
            + System.getProperty("os.name").toLowerCase().replaceAll("^(mac|windows).*", "$1") + "/"
            + System.getProperty("os.arch").replace("amd64", "x86_64").replace("arm64", "aarch64") + "/") != null;

    /** Robolectric with native graphics (real drawing, for the screenshot) where they exist. */
    public static class Runner extends RobolectricTestRunner {
        /**
         * Hands Robolectric's injector a Properties object in place of the default, so the
         * graphics mode set below is read when the sandbox starts.
         */
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass, defaultInjector().bind(Properties.class, properties()).build());
        }

        /**
         * Copies every system property first, so -D options given to the test run still reach
         * Robolectric; the graphics mode is only added on top.
         */
        private static Properties properties() {
            Properties properties = new Properties();
            properties.putAll(System.getProperties());
            // NATIVE_GRAPHICS is true when the classpath holds a folder such as
            // native/linux/x86_64/ ("Linux" lowercased, arch "amd64" renamed) or
            // native/mac/aarch64/ ("Mac OS X" cut to "mac", "arm64" renamed).
            if (NATIVE_GRAPHICS) {
                properties.setProperty("robolectric.graphicsMode", "NATIVE");
            }
            return properties;
        }
    }

    @Test
    public void splashLeadsToMainWithFourTabs() throws IOException {
        User anna = Given.user("13800000001", "Anna");
        User ben = Given.user("13800000002", "Ben");
        Given.topic(anna, "春季风衣怎么搭");
        Given.topic(ben, "今日穿搭：白衬衫");
        Given.topic(anna, "一周通勤造型");

        // get() yields the activity the manifest marks as launcher, which must be the splash for
        // the rest of the test to hold.
        Activity splash = Launch.launcher().get();
        assertTrue(splash instanceof SplashActivity);
        // Starts whatever the splash started next; the cast throws ClassCastException if the
        // splash led anywhere but MainActivity.
        MainActivity main = (MainActivity) Launch.next(splash).get();
        final View decor = main.getWindow().getDecorView();
        // Waits for the topic given at 71, so the home list has loaded before anything is read off
        // the screen.
        Wait.until(() -> Views.texts(decor).contains("一周通勤造型"));
        // The pull-to-refresh header closes after the first load.
        Wait.advance(3000);

        // The texts are read only after the advance, so the closed refresh header is not among
        // them; blank entries stay in the list and are skipped only when printing.
        List<String> texts = Views.texts(decor);
        System.out.println("=== " + main.getClass().getName() + ": what the screen shows");
        for (String text : texts) {
            if (!text.trim().isEmpty()) {
                System.out.println(text);
            }
        }
        // Index 0 is the home tab, the one the main screen opens on.
        assertEquals(0, main.getCurrentTab());
        assertTrue(texts.containsAll(Arrays.asList("首页", "发现", "购买", "我的")));

        // The test still passes here; only the screenshot is skipped.
        if (!NATIVE_GRAPHICS) {
            System.out.println("=== no screenshot: Robolectric has no native graphics for this machine");
            return;
        }
        // Width and height come from the laid-out decor view at the w360dp-h760dp qualifiers;
        // Bitmap.createBitmap throws if either is zero.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // A relative path, resolved against the working directory; FileOutputStream throws
        // FileNotFoundException if target/ does not exist.
        File png = new File("target/program-start.png");
        OutputStream out = new FileOutputStream(png);
        // PNG is lossless, so the quality argument of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("=== screenshot: " + png.getAbsolutePath());
    }
}
