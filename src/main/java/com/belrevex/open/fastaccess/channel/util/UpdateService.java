package com.belrevex.open.fastaccess.channel.util;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.belrevex.open.fastaccess.channel.callback.ProgressCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * SDK 更新: 下载 downloadUrl 到 Download/<download_app_name>.apk, 进度(0~1000)交给 ProgressCallBack, 下载完成后打开安装
 * action: com.belrevex.open.fastaccess.UpdateService
 */
public class UpdateService extends Service {

    private Handler handler = new Handler(Looper.getMainLooper());
    private String downloadUrl;
    private File apkFile;
    private boolean downloading;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            readIntent(intent);
            download(null, null);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        readIntent(intent);
        return new DownloadIBinder();
    }

    private void readIntent(Intent intent) {
        downloadUrl = intent.getStringExtra("downloadUrl");
        apkFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), intent.getStringExtra("download_app_name") + ".apk");
    }

    public class DownloadIBinder extends Binder {

        private ServiceConnection connection;

        public void setDownload(int what, ProgressCallBack progressCallBack) {
            LogUtil.d("UpdateService setDownload what=" + what);
            download(progressCallBack, this);
        }

        public void setConnection(ServiceConnection connection) {
            this.connection = connection;
        }
    }

    private synchronized void download(final ProgressCallBack progressCallBack, final DownloadIBinder binder) {
        if (downloading) {
            return;
        }
        downloading = true;
        new Thread("UpdateService") {
            @Override
            public void run() {
                try {
                    if (!apkFile.exists()) {
                        File tmp = new File(apkFile.getPath() + ".tmp");
                        HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
                        int total = conn.getContentLength();
                        InputStream input = conn.getInputStream();
                        FileOutputStream output = new FileOutputStream(tmp);
                        try {
                            byte[] data = new byte[4096];
                            int count = 0;
                            int c;
                            while ((c = input.read(data)) != -1) {
                                output.write(data, 0, c);
                                count += c;
                                if (total > 0) {
                                    progress(progressCallBack, (int) (count * 999L / total));
                                }
                            }
                        } finally {
                            output.close();
                            input.close();
                            conn.disconnect();
                        }
                        tmp.renameTo(apkFile);
                    }
                    progress(progressCallBack, 1000);
                    install();
                } catch (Exception e) {
                    LogUtil.e("UpdateService download failed", e);
                } finally {
                    downloading = false;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (binder != null && binder.connection != null) {
                                getApplicationContext().unbindService(binder.connection);
                            }
                            stopSelf();
                        }
                    });
                }
            }
        }.start();
    }

    private void progress(final ProgressCallBack progressCallBack, final int progress) {
        if (progressCallBack != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    progressCallBack.setProgress(progress);
                }
            });
        }
    }

    private void install() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(UriUtil.getFileUri(this, apkFile), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }
}
