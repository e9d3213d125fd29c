package standin;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the host of com.tortemex.transmission: /query registers a file by fileId and
 * blockCount and answers which blocks it holds; /upload (multipart) stores one block after
 * checking its blockId. status is "1" followed by one character per block, '1' when held.
 */
public class TransmissionHandler implements Endpoints {

    public static class Files {
        public final Map<String, Upload> byId = new HashMap<String, Upload>();
    }

    public static class Upload {
        public final String bizId;
        public final byte[][] blocks;

        Upload(String bizId, int blockCount) {
            this.bizId = bizId;
            this.blocks = new byte[blockCount][];
        }

        public String status() {
            StringBuilder sb = new StringBuilder("1");
            for (byte[] block : blocks) {
                sb.append(block == null ? '0' : '1');
            }
            return sb.toString();
        }

        /** The whole file once every block is held, else null. */
        public byte[] content() {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (byte[] block : blocks) {
                if (block == null) {
                    return null;
                }
                out.write(block, 0, block.length);
            }
            return out.toByteArray();
        }
    }

    @Override
    public void register(Routes routes) {
        routes.add(Hosts.TRANSMISSION, "query", this::query);
        routes.add(Hosts.TRANSMISSION, "upload", this::upload);
    }

    Object query(Call call) {
        Files files = call.state.part(Files.class);
        String fileId = call.param("fileId", "");
        int blockCount = call.intParam("blockCount", 0);
        if (fileId.isEmpty() || blockCount <= 0) {
            return result(false, "缺少fileId或blockCount");
        }
        Upload upload = files.byId.get(fileId);
        if (upload == null) {
            upload = new Upload(call.param("bizId", ""), blockCount);
            files.byId.put(fileId, upload);
        }
        return result(true, upload.status());
    }

    Object upload(Call call) throws NoSuchAlgorithmException {
        Upload upload = call.state.part(Files.class).byId.get(call.param("fileId", ""));
        int index = call.intParam("blockIndex", 0);
        byte[] block = call.files.get("blockContent");
        if (upload == null) {
            return result(false, "文件未登记");
        }
        if (index < 1 || index > upload.blocks.length || block == null) {
            return result(false, "分块无效");
        }
        if (!blockId(block).equals(call.param("blockId"))) {
            return result(false, "分块校验失败");
        }
        upload.blocks[index - 1] = block;
        return result(true, upload.status());
    }

    /** SHA-1 hex of the block's first 512 KB followed by its length as 8 big-endian bytes. */
    static String blockId(byte[] block) throws NoSuchAlgorithmException {
        int head = Math.min(block.length, 512 * 1024);
        byte[] buffer = Arrays.copyOf(block, head + 8);
        for (int i = 0; i < 8; i++) {
            buffer[head + i] = (byte) ((long) block.length >>> (56 - 8 * i));
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(buffer)) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static JSONObject result(boolean success, String statusOrMessage) {
        JSONObject json = new JSONObject();
        json.put("success", success);
        json.put(success ? "status" : "msg", statusOrMessage);
        return json;
    }
}
