package com.tortemex.hystyle.handarticle.download;

import d.ac;
import d.u;

import e.i;
import e.m;
import e.t;

import java.io.IOException;

/**
 * 电子报编辑器：显示下载进度 使用中间层，对响应体进行拦截，获取下载进度
 */
public class ProgressResponseBody extends ac {

    private ac responseBody;
    private ProgressListener progressListener;
    private e.e_2 bufferedSource;

    public ProgressResponseBody(ac responseBody, ProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public u contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    /**
     * Wrapped once and cached; repeated calls share one source, so bytes are counted only once.
     */
    @Override
    public e.e_2 source() {
        if (bufferedSource == null) {
            bufferedSource = m.a(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    /**
     * Overrides read so every chunk passing through is counted before being returned.
     */
    private t wrapSource(t source) {
        t tmp = new i(source) {
            long totalBytesRead = 0L;

            @Override
            public long read(e.c_2 sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // -1 marks end of stream and adds nothing; that last call repeats the total with
                // done set to true.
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
