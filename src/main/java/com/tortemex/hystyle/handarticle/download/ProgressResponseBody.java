/*
 * Wraps an OkHttp response body so each read through its source reports the running byte count to
 * a ProgressListener. Content type and length come from the wrapped body. The buffered source is
 * built once and reused, so all reads share one counter.
 */
package com.tortemex.hystyle.handarticle.download;

import okhttp3.ResponseBody;
import okhttp3.MediaType;

import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import java.io.IOException;

/**
 * 电子报编辑器：显示下载进度 使用中间层，对响应体进行拦截，获取下载进度
 */
public class ProgressResponseBody extends ResponseBody {

    private ResponseBody responseBody;
    private ProgressListener progressListener;
    private okio.BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public okio.BufferedSource source() {
        // Built lazily and kept, so repeated source() calls do not restart the count or wrap the
        // stream twice.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source wrapSource(Source source) {
        Source tmp = new ForwardingSource(source) {
            long totalBytesRead = 0L;

            @Override
            public long read(okio.Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // At the end of the stream, read returns -1 and nothing is added. The last
                // callback then repeats the total with done set to true, for example (1048576,
                // 1048576, true).
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                if (progressListener != null) {
                    progressListener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                }
                return bytesRead;
            }
        };
        return tmp;
    }
}
