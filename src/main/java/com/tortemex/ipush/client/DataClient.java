/*
 * Keeps one TCP connection to the push server, sends encoded MsgPacket frames and reassembles
 * incoming frames into DataReadEvent notifications for the listener. connect tries each configured
 * port in turn and, on success, leaves a non-blocking channel registered with a selector. read
 * then blocks on that selector until the connection fails or stopReading is observed. writePacket
 * and the heartbeat thread started by tick write to the same channel. Every failure path calls
 * destroy and then sends a BrokenPipeEvent, so the listener decides when to reconnect.
 */
package com.tortemex.ipush.client;

import android.util.Log;

import com.tortemex.ipush.client.event.BrokenPipeEvent;
import com.tortemex.ipush.client.event.ConnectEvent;
import com.tortemex.ipush.client.event.DataReadEvent;
import com.tortemex.ipush.client.event.IEvent;
import com.tortemex.ipush.client.event.IEventListener;
import com.tortemex.ipush.protocol.BinaryProtocol;
import com.tortemex.ipush.protocol.model.MsgPacket;
import com.tortemex.ipush.protocol.stream.AutoExtendingBufferReadStream;
import com.tortemex.ipush.protocol.util.MsgConvertHelper;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

public class DataClient
{

    private static final String TAG = "DataClient";

    private SocketChannel sockChannel;
    private Selector selector;
    private IEventListener listener;
    private String host;
    /**
     * Candidate ports, tried in array order by connect; the first one that connects wins.
     */
    private int[] port;
    /**
     * Cleared by stopReading; read and writePacket check it and tear the connection down instead
     * of doing I/O.
     */
    private boolean needRead = true;
    
    public DataClient(IEventListener listener, String host, int[] port)
    {
        super();
        this.listener = listener;
        this.host = host;
        this.port = port;
    }
    
    /**
     * Replaces sockChannel and selector with new ones, so a failed earlier attempt must already
     * have been closed by destroy. ConnectEvent is sent only after registration has succeeded.
     */
    private void init(int port) throws Exception
    {
        try
        {
            sockChannel = SocketChannel.open();
            
            // The connect runs in blocking mode with a 10 second timeout, so a silent port costs
            // at most that long before the next port is tried.
            sockChannel.socket().connect(new InetSocketAddress(host, port), 10 * 1000);
            
            // The channel must be non-blocking before it can be registered with a selector;
            // registering a blocking channel throws.
            sockChannel.configureBlocking(false);
            selector = Selector.open();
            sockChannel.register(selector, SelectionKey.OP_READ);
            
            listener.handleEvent(new ConnectEvent(this));
        }
        catch (Exception e)
        {
            throw e;
        }
    }
    
    /**
     * Returns after the first port that connects. BrokenPipeEvent is sent only when every port has
     * failed, and it is sent immediately when the port array is empty.
     */
    public void connect()
    {
        for (int i = 0; i < port.length; i++)
        {
            try
            {
                init(port[i]);
                Log.d(TAG, "Connection success." + "port=" + port[i]);
                return;
            }
            catch (Exception e)
            {
                Log.w(TAG, "Connection failed." + "port=" + port[i] + "." + e.getMessage());
                // Closes the half-built channel and selector before the next port replaces them.
                destroy();
            }
            catch (Error e)
            {
                Log.w(TAG, "Connection failed(FATAL EXCEPTION)." + "port=" + port[i] + "." + e.getMessage());
                destroy();
            }
        }
        
        // 所有端口都连接失败, 通知 listener 重连
        listener.handleEvent(new BrokenPipeEvent(this));
    }
    
    public void writePacket(MsgPacket msg)
    {
        if (needRead)
        {
            try
            {
                byte[] data = MsgConvertHelper.getInstance().encode(msg);
                ByteBuffer buf = ByteBuffer.wrap(data);
                // A non-blocking write may send only part of the buffer, so it repeats until every
                // encoded byte is written.
                while (buf.hasRemaining())
                {
                    sockChannel.write(buf);
                }
            }
            catch (Exception e)
            {
                Log.w(TAG, "Exception(write)." + e.getMessage());
                Log.d(TAG, "Notify listener to reconnect.");
                
                destroy();
                listener.handleEvent(new BrokenPipeEvent(this));
            }
        }
        else
        {
            // A write after stopReading closes the connection and sends no event.
            destroy();
        }
    }
    
    /**
     * Runs on the caller's thread until the connection ends. An exception on any path ends up in
     * the catch, which closes everything and asks the listener to reconnect.
     */
    public void read()
    {
        try
        {
            // select blocks until data is ready. A zero count, for example after a wakeup, also
            // ends the loop without any event being sent.
            while (selector.select() > 0)
            {
                // stopReading takes effect only when select next returns, and the bytes waiting at
                // that point are left unread.
                if (!needRead)
                {
                    destroy();
                    break;
                }
                
                for (SelectionKey sk : selector.selectedKeys())
                {
                    if (sk.isReadable())
                    {
                        ByteBuffer readBuffer = ByteBuffer.allocate(1024);
                        SocketChannel client = (SocketChannel)sk.channel();
                        client.configureBlocking(false);
                        
                        // Reads at most 1024 bytes per readiness event. A zero-byte read is
                        // ignored, and -1 means the peer has closed the connection.
                        int readCount = client.read(readBuffer);
                        readBuffer.flip();
                        
                        if (readCount > 0)
                        {
                            byte[] fullDataPacket = new byte[readCount];
                            readBuffer.get(fullDataPacket);
                            assembleDataPacket(fullDataPacket, client);
                        }
                        else if (readCount == -1)
                        {
                            throw new Exception("readCount : " + readCount);
                        }
                        
                        sk.interestOps(SelectionKey.OP_READ);
                    }
                    // Removing the handled key keeps the next select from reporting it again.
                    selector.selectedKeys().remove(sk);
                }
            }
        }
        catch (Exception e)
        {
            Log.w(TAG, "Exception(read)." + e.getMessage());
            Log.i(TAG, "Notify listener to reconnect.");
            
            destroy();
            listener.handleEvent(new BrokenPipeEvent(this));
        }
    }
    
    /**
     * Frames have a 5-byte header, and bytes 1 to 4 hold the body length read through
     * BinaryProtocol. A full frame is bodyLength + 5 bytes. The method may read more from the
     * channel to finish a frame, and it recurses on any bytes left over.
     */
    private void assembleDataPacket(byte[] body, SocketChannel client) throws Exception
    {
        // A chunk that is shorter than the header is topped up to 5 bytes by reading from the
        // channel until the header is complete.
        if (body.length < 5)
        {
            ByteBuffer headBuffer = ByteBuffer.allocate(5);
            headBuffer.put(body);
            while (headBuffer.hasRemaining())
            {
                if (client.read(headBuffer) == -1)
                {
                    throw new Exception("readCount : " + -1);
                }
            }
            body = headBuffer.array();
        }
        
        byte[] bodyLengthBytes = new byte[4];
        System.arraycopy(body, 1, bodyLengthBytes, 0, 4);
        BinaryProtocol proto = (BinaryProtocol)new BinaryProtocol.Factory().getProtocol();
        AutoExtendingBufferReadStream reads = (AutoExtendingBufferReadStream)proto.getReadStream();
        reads.fillinData(bodyLengthBytes, 0, 4);
        int bodyLength = proto.readInt();
        
        // The upper bound keeps bodyLength + 5 from overflowing in the comparisons and the
        // allocation below.
        if (bodyLength < 0 || bodyLength > Integer.MAX_VALUE - 5)
        {
            throw new Exception("bodyLength : " + bodyLength);
        }
        
        // Example: 20 bytes arrive and the length field says 10. The frame is 15 bytes, so the
        // buffer is decoded, and the remaining 5 bytes go back through this method as the start of
        // the next frame.
        if ((bodyLength + 5) < body.length)
        {
            try
            {
                MsgPacket msg = MsgConvertHelper.getInstance().decode(body);
                fireEvent(new DataReadEvent(msg, this));
            }
            catch (Exception e)
            {
                throw e;
            }
            
            byte[] leftDataPacket = new byte[body.length - (bodyLength + 5)];
            System.arraycopy(body, bodyLength + 5, leftDataPacket, 0, body.length - (bodyLength + 5));
            assembleDataPacket(leftDataPacket, client);
        }
        else if ((bodyLength + 5) == body.length)
        {
            try
            {
                MsgPacket msg = MsgConvertHelper.getInstance().decode(body);
                fireEvent(new DataReadEvent(msg, this));
            }
            catch (Exception e)
            {
                throw e;
            }
        }
        else if ((bodyLength + 5) > body.length)
        {
            // Example: 300 bytes arrive and the length field says 1000. A 1005-byte buffer is
            // allocated, and the loop reads the missing 705 bytes before decoding.
            ByteBuffer readBuffer = ByteBuffer.allocate(bodyLength + 5);
            readBuffer.put(body);
            int remaining = readBuffer.remaining();
            int totalReadCount = 0;
            while (totalReadCount < remaining)
            {
                int readCount = client.read(readBuffer);
                if (readCount > 0)
                {
                    totalReadCount += readCount;
                }
                else if (readCount == -1)
                {
                    throw new Exception("readCount : " + readCount);
                }
            }
            
            try
            {
                MsgPacket msg = MsgConvertHelper.getInstance().decode(readBuffer.array());
                fireEvent(new DataReadEvent(msg, this));
            }
            catch (Exception e)
            {
                throw e;
            }
        }
    }

    /**
     * Can be called repeatedly. Each close sits in its own try block, so a failure closing the
     * socket still lets the channel and the selector be closed.
     */
    public void destroy()
    {
        if (null != sockChannel)
        {
            try
            {
                Socket socket = sockChannel.socket();
                if (null != socket)
                {
                    socket.close();
                }
            }
            catch (Exception ignore)
            {
                Log.w(TAG, "Exception(destroy)." + ignore.getMessage());
            }
            
            try
            {
                sockChannel.close();
            }
            catch (Exception ignore)
            {
                Log.w(TAG, "Exception(destroy)." + ignore.getMessage());
            }
        }
        
        if (null != selector && selector.isOpen())
        {
            try
            {
                selector.close();
            }
            catch (Exception ignore)
            {
                Log.w(TAG, "Exception(destroy)." + ignore.getMessage());
            }
        }
    }
    
    public void stopReading()
    {
        needRead = false;
    }
    public void startReading()
    {
        needRead = true;
    }
    
    /**
     * Each call starts a new thread that writes one heartbeat packet through writePacket, so a
     * failed write reports BrokenPipeEvent in the same way as any other write.
     */
    public void tick()
    {
        new Thread(new HeartbeatTask()).start();
    }
    private class HeartbeatTask implements Runnable
    {
        @Override
        public void run()
        {
            MsgPacket heartbeat = new MsgPacket();
            heartbeat.setMsgType((byte) 3);
            heartbeat.setMsg("0");
            writePacket(heartbeat);
        }
    }
    
    private void fireEvent(IEvent evt)
    {
        listener.handleEvent(evt);
    }

}
