/*
 * Runs a loopback TCP server on a free port. start spawns a daemon thread that accepts clients,
 * and each client gets its own daemon thread that reads frames, queues reports and feedbacks for
 * the await methods to poll, and counts and answers heartbeats. push encodes one notify frame and
 * writes it to every client still in the list, and a client leaves the list when a read or decode
 * on its thread fails. send locks on the socket so heartbeat replies and pushes from different
 * threads don't interleave their bytes.
 */
package standin.push;

import com.tortemex.ipush.protocol.exception.ProtocolException;
import com.tortemex.ipush.protocol.model.FeedbackMsgPacket;
import com.tortemex.ipush.protocol.model.MsgPacket;
import com.tortemex.ipush.protocol.model.NotifyMsgPacket;
import com.tortemex.ipush.protocol.model.ReportMsgPacket;
import com.tortemex.ipush.protocol.util.MsgConvertHelper;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stands in for the com.tortemex.ipush gateway: raw TCP on 127.0.0.1 at a free port. Frames are
 * the client's own (type byte, int body length, body), read and written with its
 * MsgConvertHelper. Keeps the reports (1) and feedbacks (2) it receives, answers each heartbeat
 * (3) with a heartbeat, and pushes notify frames (0) to every connected client.
 */
public final class PushServer {

    private final ServerSocket server;
    private final List<Socket> clients = new CopyOnWriteArrayList<Socket>();
    private final BlockingQueue<ReportMsgPacket> reports = new LinkedBlockingQueue<ReportMsgPacket>();
    private final BlockingQueue<FeedbackMsgPacket> feedbacks = new LinkedBlockingQueue<FeedbackMsgPacket>();
    private final AtomicInteger heartbeats = new AtomicInteger();

    private PushServer() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    }

    public static PushServer start() throws IOException {
        final PushServer push = new PushServer();
        daemon(new Runnable() {
            @Override
            public void run() {
                push.accept();
            }
        });
        return push;
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
        for (Socket client : clients) {
            client.close();
        }
    }

    /** The next report a client sent, or null after timeoutMillis. */
    public ReportMsgPacket awaitReport(long timeoutMillis) throws InterruptedException {
        return reports.poll(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    /** The next feedback a client sent, or null after timeoutMillis. */
    public FeedbackMsgPacket awaitFeedback(long timeoutMillis) throws InterruptedException {
        return feedbacks.poll(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    public int heartbeats() {
        return heartbeats.get();
    }

    /**
     * Sends a notify frame to every connected client. The client handles notifyType 1
     * (notification) and 2 (message); msg is the JSON it reads: feedback, notifyType, title,
     * content, extra.
     */
    public void push(long msgId, String appId, int notifyType, String msg) throws IOException, ProtocolException {
        NotifyMsgPacket packet = new NotifyMsgPacket();
        packet.setMsgType((byte) 0);
        packet.setMsgId(msgId);
        packet.setAppId(appId);
        packet.setNotifyType(notifyType);
        packet.setMsg(msg);
        byte[] frame = MsgConvertHelper.getInstance().encode(packet);
        for (Socket client : clients) {
            send(client, frame);
        }
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                final Socket client = server.accept();
                clients.add(client);
                daemon(new Runnable() {
                    @Override
                    public void run() {
                        serve(client);
                    }
                });
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try {
            DataInputStream in = new DataInputStream(client.getInputStream());
            while (true) {
                byte type = in.readByte();
                int length = in.readInt();
                byte[] frame = new byte[5 + length];
                ByteBuffer.wrap(frame).put(type).putInt(length);
                in.readFully(frame, 5, length);
                MsgPacket packet = MsgConvertHelper.getInstance().decode(frame);
                if (packet instanceof ReportMsgPacket) {
                    reports.add((ReportMsgPacket) packet);
                } else if (packet instanceof FeedbackMsgPacket) {
                    feedbacks.add((FeedbackMsgPacket) packet);
                } else if (type == 3) {
                    heartbeats.incrementAndGet();
                    MsgPacket reply = new MsgPacket();
                    reply.setMsgType((byte) 3);
                    reply.setMsg("0");
                    send(client, MsgConvertHelper.getInstance().encode(reply));
                }
            }
        } catch (IOException | ProtocolException e) {
            clients.remove(client);
        }
    }

    private static void send(Socket client, byte[] frame) throws IOException {
        synchronized (client) {
            OutputStream out = client.getOutputStream();
            out.write(frame);
            out.flush();
        }
    }

    private static void daemon(Runnable task) {
        Thread thread = new Thread(task, "standin-push");
        thread.setDaemon(true);
        thread.start();
    }
}
