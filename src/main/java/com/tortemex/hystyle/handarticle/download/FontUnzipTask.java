/*
 * Extracts a font archive on a background thread, writing only the entries whose names end in .ttf
 * into the target directory. The constructor fixes the source file and creates the target
 * directory, and doInBackground runs unzip. The UnzipListener receives progress and completion on
 * the UI thread through onProgressUpdate and onPostExecute. Each extracted font is named after the
 * archive, keeping only the .ttf extension.
 */
package com.tortemex.hystyle.handarticle.download;

import android.os.AsyncTask;

import com.tortemex.commons.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FontUnzipTask extends AsyncTask<Void, Float, Void> {

    private File sourceFile;
    private File targetDir;
    private UnzipListener listener;

    /**
     * Returns no result, so onPostExecute always receives null.
     */
    @Override
    protected Void doInBackground(Void... params) {
        try {
            unzip(sourceFile, targetDir.getAbsolutePath());
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Forwards only the first published value, which is the percentage for the entry being
     * written.
     */
    @Override
    protected void onProgressUpdate(Float... values) {
        super.onProgressUpdate(values);
        if (listener != null && values.length > 0) {
            listener.onProgress(values[0]);
        }
    }

    /**
     * Reports completion once the background work has returned.
     */
    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (listener != null) {
            listener.onComplete();
        }
    }

    /**
     * Creates the target directory at construction, so it exists before execute; unzip checks
     * again for the path it is given.
     */
    public FontUnzipTask(String src, String target) {
        sourceFile = new File(src);
        targetDir = new File(target);
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    public void setListener(UnzipListener listener) {
        this.listener = listener;
    }

    /**
     * 解压缩功能. 将zipFile文件解压到outputDirectory目录下.
     */
    public void unzip(File zipFile, String outputDirectory) throws Exception {
        File outFile = new File(outputDirectory);
        if (!outFile.exists()) {
            outFile.mkdirs();
        }
        ZipFile zipFiles = new ZipFile(zipFile);
        Enumeration e = zipFiles.entries();
        while (e.hasMoreElements()) {
            ZipEntry zipEntry = (ZipEntry) e.nextElement();
            InputStream in = zipFiles.getInputStream(zipEntry);
            // Entries not ending in .ttf are skipped and nothing is written for them.
            if (zipEntry.getName().endsWith(".ttf")) {

                //主要是对文件名的处理
                //用.zip之前的字符串作为目标文件的名称，两个方式合并
                String zipName = zipFile.getName();
                // Strips the archive's extension, so "abc.zip" becomes "abc"; a name with no dot,
                // or one ending in a dot, is kept whole.
                int zipLastPos = zipName.lastIndexOf(".");
                if (zipLastPos > -1 && zipLastPos < zipName.length() - 1) {
                    zipName = zipName.substring(0, zipLastPos);
                }
                String entryName = zipEntry.getName();
                // The entry always ends in .ttf, so the last dot always leaves ".ttf" here. For
                // example, "fonts/x.ttf" inside abc.zip is written as outputDirectory/abc.ttf.
                int entryLastPos = entryName.lastIndexOf(".");
                String entryLastName = entryName;
                if (entryLastPos > -1 && entryLastPos < entryName.length() - 1) {
                    entryLastName = entryName.substring(entryLastPos, entryName.length());
                }
                Logger.log("FontsDownloadManager", "upZipFile=====zipName==" + zipName + "======entryName=" + entryLastName);
                String outPath = outputDirectory + File.separator + zipName + entryLastName;
                // Reinterprets the path's ISO-8859-1 bytes as GB2312 before the file is opened;
                // ASCII characters pass through unchanged.
                String entryFileName = new String(outPath.getBytes("8859_1"), "GB2312");
                outFile = new File(entryFileName);
                //文件名处理结束

                if (!outFile.exists()) {
                    File desDir = outFile.getParentFile();
                    if (!desDir.exists()) {
                        desDir.mkdirs();
                    }
                    outFile.createNewFile();
                }
                OutputStream out = new FileOutputStream(outFile);
                byte[] buffer = new byte[1024];
                // available() is used as the entry length for the percentage: with 2048 available
                // and 1024 bytes written, progress is 50.
                int zipLength = in.available();
                int len;
                int position = 0;
                Float progress;
                // Progress is published after each read of up to 1024 bytes, so onProgressUpdate
                // can run many times per entry.
                while ((len = in.read(buffer)) > 0) {
                    position += len;
                    out.write(buffer, 0, len);
                    progress = (float) position / (zipLength * 1f) * 100;
                    publishProgress(progress);
                }
                in.close();
                out.close();
            }
        }
    }

    /**
     * Implemented by the caller: onProgress gets a percentage for each written chunk, and
     * onComplete fires once after the background work returns.
     */
    public interface UnzipListener {
        void onProgress(float progress);

        void onComplete();
    }
}
