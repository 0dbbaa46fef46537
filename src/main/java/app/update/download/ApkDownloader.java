/*
 * Fetches version info and downloads an APK on a background thread, relaying each stage to an
 * IVersionView. checkVersion forwards the server response or failure, and download wraps the
 * view's methods in a callback and starts a DownloadThread. The thread never touches the view
 * directly: it posts message codes to a Handler, which invokes the stored callback on the
 * Handler's looper thread, where the view updates its dialogs. cancel stops the read loop through
 * a shared volatile flag.
 */
package app.update.download;

import api.ApiClient;
import api.ResponseCallback;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.update.config.DownloadConfig;

import com.xiaoniu.enter.http.response.UpdateVsResponse;
import com.xiaoniu.enter.versionmanager.listener.IDownloadApkCallBack;
import com.xiaoniu.enter.versionmanager.uiview.IVersionView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkDownloader {
    private IVersionView versionView;
    private static final int MSG_START = 1;
    private static final int MSG_PROGRESS = 2;
    private static final int MSG_COMPLETE = 3;
    private static final int MSG_ERROR = 4;

    /**
     * Volatile so a cancel from the UI thread is seen by the download thread on its next loop
     * check.
     */
    private volatile boolean running = true;
    /**
     * The Handler reads this field, and each downloadApk call replaces it, so messages always go
     * to the latest callback.
     */
    private IDownloadApkCallBack callback;

    public ApkDownloader(IVersionView versionView) {
        this.versionView = versionView;
    }

    public void checkVersion(Context context){
        ApiClient.requestUpdateVersion(context, new ResponseCallback<UpdateVsResponse>() {
            @Override
            public void onSuccess(Context context, UpdateVsResponse data) {
                super.onSuccess(context, data);
                versionView.versionInfoSuccess(data);
            }

            @Override
            public void onFailure(Context context, String msg, String id) {
                super.onFailure(context, msg, id);
                // The failure message is dropped; the view only learns that the check failed.
                versionView.versionInfoError("");
            }
        });
    }

    public void download(String downloadApkUrl) {
        downloadApk(downloadApkUrl, versionView.getdownloadConfig(), new IDownloadApkCallBack() {
            @Override
            public void onStart() {
                versionView.downloadStrt();
            }

            @Override
            public void onPregress(int progress) {
                versionView.downLoadProgress(progress);
            }

            @Override
            public void onComplete() {
                versionView.downComplete();
            }

            @Override
            public void onError() {
                versionView.downLoadError();
            }
        });
    }

    /**
     * 下载APK
     *
     * @param downloadUrl    apk下载地址
     * @param downloadConfig 下载配置
     */
    public void downloadApk(String downloadUrl, DownloadConfig downloadConfig, IDownloadApkCallBack callback) {
        this.callback = callback;
        // The thread reads the configuration when it runs, so the APK file name must already be
        // set by then.
        DownloadThread downloadThread = new DownloadThread(downloadUrl, downloadConfig);
        downloadThread.start();
    }

    public void cancel() {
        running = false;
    }

    /**
     * 下载线程
     */
    class DownloadThread extends Thread {
        private String url;
        private DownloadConfig config;

        public DownloadThread(String url, DownloadConfig config) {
            this.url = url;
            this.config = config;
        }

        public void run() {
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                handler.sendEmptyMessage(MSG_START);
                URL downloadUrl = new URL(url);
                HttpURLConnection httpUrlConnection = (HttpURLConnection) downloadUrl.openConnection();
                httpUrlConnection.connect();
                int filesize = httpUrlConnection.getContentLength();
                is = httpUrlConnection.getInputStream();
                File apkDir = new File(config.getApkDir());

                // The directory must exist before FileOutputStream opens the file, since opening
                // fails when the parent is missing.
                if (!apkDir.exists() || !apkDir.isDirectory()) {
                    apkDir.mkdirs();
                }
                String apkFileName = config.getApkFileName();
                File APKFile = new File(apkFileName);
                // Opening the stream truncates any earlier APK with the same name.
                fos = new FileOutputStream(APKFile);
                int readSize = 0;
                int totalReadSize = 0;
                byte[] buffer = new byte[1024];
                //读取流
                do {
                    readSize = is.read(buffer);
                    totalReadSize += readSize;
                    // Progress is a percentage truncated by intValue: after 512 of 2048 bytes it
                    // is 25, after 1000 of 2048 it is 48.
                    Float progress = ((float) totalReadSize / filesize) * 100;
                    handler.obtainMessage(MSG_PROGRESS, progress.intValue()).sendToTarget();
                    // End of stream (read returns -1) posts completion and leaves the loop; a
                    // cancel leaves through the while condition without any message.
                    if (readSize <= 0) {
                        handler.sendEmptyMessage(MSG_COMPLETE);
                        break;
                    }
                    fos.write(buffer, 0, readSize);
                } while (running);
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(MSG_ERROR);
            } catch (Error e) {
                e.printStackTrace();
                handler.sendEmptyMessage(MSG_ERROR);
            } finally {
                // Streams are closed whether the loop completed, was cancelled or failed.
                try {
                    if (fos != null) fos.close();
                    if (is != null) is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that
     * constructs ApkDownloader, and callbacks run there.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START:
                    callback.onStart();
                    break;
                case MSG_PROGRESS:
                    // The payload is the Integer boxed from intValue in the read loop.
                    int count = (int) msg.obj;
                    callback.onPregress(count);
                    break;
                case MSG_COMPLETE:
                    callback.onComplete();
                    break;
                case MSG_ERROR:
                    callback.onError();
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
