/*
 * Uploads a generated file with TransmissionClient.start to the transmission host from StandIns
 * and checks the outcome on both sides. The client's TransferResult callbacks are gathered in
 * results; the server's upload calls and stored bytes are read afterward. clip() writes seeded
 * random content, and task() wraps it in an UploadTask of BLOCK-sized blocks. The server's state
 * object is shared with the test, so it is read and seeded only while synchronized on it.
 */
package com.tortemex.transmission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.StandIns;
import com.tortemex.hystyle.testing.Wait;
import com.tortemex.transmission.callback.TransferResult;
import com.tortemex.transmission.upload.UploadTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.Call;
import standin.Hosts;
import standin.TransmissionHandler;

@RunWith(RobolectricTestRunner.class)
public class TransmissionClientTest {

    /**
     * Block size in bytes: a file of BLOCK * 5 / 2 = 10240 bytes splits into blocks of 4096, 4096
     * and 2048.
     */
    private static final int BLOCK = 4096;

    private final Context context = Launch.context();
    /**
     * Copy-on-write lets last() read the list while the client's callback adds to it.
     */
    private final List<TransferResult> results = new CopyOnWriteArrayList<TransferResult>();

    /** A file of two and a half blocks. */
    private File clip(byte[] content) throws IOException {
        // Seed 7 gives the same bytes every run. They fill the caller's array, which then holds
        // the expected content. Both tests write the same clip.mp4.
        new Random(7).nextBytes(content);
        File file = new File(context.getCacheDir(), "clip.mp4");
        FileOutputStream out = new FileOutputStream(file);
        out.write(content);
        out.close();
        return file;
    }

    private UploadTask task(File file, String bizId) {
        String server = StandIns.url(Hosts.TRANSMISSION);
        return new UploadTask(file.getPath(), BLOCK, "videoapp", bizId, "cb", "/20140619/15",
                server.substring(0, server.length() - 1));
    }

    private TransferResult.ResultType last() {
        // Null until the first result arrives, so Wait.until keeps polling.
        return results.isEmpty() ? null : results.get(results.size() - 1).getType();
    }

    private byte[] held(UploadTask task) {
        synchronized (StandIns.state()) {
            // The server keys stored files by the task's file id, the same key
            // resumesFromQueryStatus seeds.
            return StandIns.state().part(TransmissionHandler.Files.class).byId.get(task.getFileId()).content();
        }
    }

    /** The query registers the file, every block is uploaded, the server holds the file. */
    @Test
    public void uploadsWholeFile() throws IOException {
        byte[] content = new byte[BLOCK * 5 / 2];
        UploadTask task = task(clip(content), "clip-1");

        new TransmissionClient().start(context, task, results::add);

        Wait.until(() -> last() == TransferResult.ResultType.FILE_SUCCESS);
        // Three calls: 10240 bytes in 4096-byte blocks rounds up to three.
        assertEquals(3, StandIns.server().calls("upload").size());
        assertArrayEquals(content, held(task));
    }

    /** A file the server partly holds resumes: the query's status names the blocks still missing. */
    @Test
    public void resumesFromQueryStatus() throws Exception {
        byte[] content = new byte[BLOCK * 5 / 2];
        UploadTask task = task(clip(content), "clip-2");
        Constructor<TransmissionHandler.Upload> make =
                TransmissionHandler.Upload.class.getDeclaredConstructor(String.class, int.class);
        make.setAccessible(true);
        // The constructor is not public, so reflection builds a server record for clip-2 sized for
        // 3 blocks; then only the first block is filled.
        TransmissionHandler.Upload earlier = make.newInstance("clip-2", 3);
        earlier.blocks[0] = Arrays.copyOf(content, BLOCK);
        synchronized (StandIns.state()) {
            StandIns.state().part(TransmissionHandler.Files.class).byId.put(task.getFileId(), earlier);
        }

        new TransmissionClient().start(context, task, results::add);

        Wait.until(() -> last() == TransferResult.ResultType.FILE_SUCCESS);
        assertEquals(TransferResult.ResultType.QUERY_SUCCESS, results.get(0).getType());
        // One of the three blocks is already held, so the query reports progress 1/3.
        assertEquals(1.0 / 3, results.get(0).getProgress(), 1e-9);
        List<String> sent = new ArrayList<String>();
        for (Call call : StandIns.server().calls("upload")) {
            sent.add(call.param("blockIndex"));
        }
        // Block indexes are sent from 1: block 1 was held, so only 2 and 3 go up.
        assertEquals(Arrays.asList("2", "3"), sent);
        assertArrayEquals(content, held(task));
    }
}
