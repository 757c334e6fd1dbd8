/*
 * Downloads a file over HTTP with OkHttp and writes it to a directory, reporting progress, success
 * or failure to a DownloadListener. download enqueues the request, so the response is read on
 * OkHttp's background thread and every listener call happens there. While reading, it updates
 * static counters for file size, bytes received and bytes per window of about one second, which
 * getrestTime and getsecondsum read; these counters are shared by all instances and reset by each
 * new download.
 */
package com.dalrilor.bpen.common;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownLoadUtils {

    private static DownLoadUtils downloadUtil;
    private final OkHttpClient okHttpClient;
    public static long filesize=0;
    public static long filecount=0;
    public static long secondsum=0;
    public long secondsumtemp=0;//当前一秒内已下载的字节数
    public long timestrame=0;
    /**
     * Creates the shared instance on the first call and returns it afterwards; the public
     * constructor still allows other instances, which share the static counters.
     */
    public static DownLoadUtils get() {
        if (downloadUtil == null) {
            downloadUtil = new DownLoadUtils();
        }
        return downloadUtil;
    }

    public DownLoadUtils() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * @param url         下载连接
     * @param saveDir     储存下载文件的SDCard目录
     * @param listener    下载监听
     */
    public void download(final String url, final String saveDir,final String downname, final DownloadListener listener) {
        download(url,saveDir,downname,false,listener);
    }
    /**
     * @param url         下载连接
     * @param saveDir     储存下载文件的目录
     * @param listener    下载监听
     */
    public void download(final String url, final String saveDir,final String downname,final boolean isAbsolutePath, final DownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.getMessage();
                listener.onFailure2();
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = null;
                byte[] buf = new byte[1024];
                int len = 0;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                String savePath = isExistDir(saveDir,isAbsolutePath);
                try {
                    is = response.body().byteStream();
                    final long total = response.body().contentLength();
                    filesize=total;
                    long sum = 0;
                    File file=null;
                    if (StringUtils2.isEmpty(downname)){
                        file = new File(savePath, getNameFromUrl(url));
                    }else{
                        file = new File(savePath, downname);
                    }
                    timestrame=System.currentTimeMillis();
                    secondsum=0;
                    filecount=0;
                    secondsumtemp=0;
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // e.g. 512 of 2048 bytes gives 25; when the server sends no length,
                        // contentLength is -1 and the value goes negative.
                        int progress = (int) (sum * 1.0f / total * 100);
                        filecount=sum;
                        secondsumtemp+=len;
                        // The chunk is added before this check, so secondsum holds the bytes
                        // counted over a window of just over one second, updated only when a chunk
                        // arrives after the window ends.
                        if (timestrame+1000<System.currentTimeMillis()){
                            timestrame=System.currentTimeMillis();
                            secondsum=secondsumtemp;
                            secondsumtemp=0;
                        }
                        // 下载中
                        listener.onProgress(progress);
                    }
                    fos.flush();
                    listener.onSuccess();
                } catch (Exception e) {
                    // Any exception from reading, writing or a listener callback, onSuccess
                    // included, ends in onFailure2.
                    e.toString();
                    listener.onFailure2();
                } finally {
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    public void downloadtoData(final String url, final String saveDir,final String downname, final DownloadListener listener){
        // Passes isAbsolutePath true, so saveDir is used as given instead of under external
        // storage.
        download(url,saveDir,downname,true,listener);
    }


    /**
     * @param url
     * @return 从下载连接中解析出文件名
     */
    private String getNameFromUrl(String url) {

        // Takes the text after the last slash: "a/b/fw.bin" gives "fw.bin", a string with no slash
        // is used whole, and a query string stays part of the name.
        return url.substring(url.lastIndexOf("/") + 1);

    }


    public static long getrestTime(){
        // Long division of the remaining bytes by the last window's count, e.g. 1,000,000 left at
        // 200,000 gives 5; secondsum is 0 for the first second of each download, and dividing then
        // throws ArithmeticException.
        return (filesize-filecount)/secondsum;
    }

    public static long getsecondsum(){
        return secondsum;
    }
    /**
     * 创建目录并返回其绝对路径
     */
    private String isExistDir(String saveDir,boolean isAbsolutePath) {
        File file=null;
        if (isAbsolutePath){
            file = new File(saveDir);
        }else{
            file = new File(Environment.getExternalStorageDirectory(), saveDir);
        }
        try{
            // mkdirs returns false both when the directory exists and when it cannot be made;
            // createNewFile then does nothing if the path exists, and exceptions are swallowed, so
            // the path is returned in every case.
            if (!file.mkdirs()) {
                file.createNewFile();
            }
        }catch (Exception e){
            e.getMessage();
        }
        return file.getAbsolutePath();
    }

    public interface DownloadListener {
        void onSuccess();
        /**
         * Called after every read of up to 1024 bytes, on the OkHttp thread.
         */
        void onProgress(int progress);
        void onFailure2();
    }
}
