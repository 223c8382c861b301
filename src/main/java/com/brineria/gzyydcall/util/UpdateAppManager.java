/*
 * Downloads an APK through the system DownloadManager and hands it to the package installer.
 * startDownload checks the URL and the downloading flag, clears any old file, enqueues a request
 * into the app's external Downloads folder, registers a completion receiver and polls progress
 * every 200 ms. On success the receiver copies the file into the cache directory and opens it
 * through a FileProvider URI; on failure it reports an error. downloadManager, downloadId and
 * downloading are shared by the poller, the receiver and cancelDownload, and every callback is
 * posted to the main looper.
 */
package com.brineria.gzyydcall.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 应用更新管理器
 * 通过 DownloadManager 下载新版本APK并启动安装
 */
public class UpdateAppManager {

    /**
     * Used to get the download service, register the receiver, resolve storage folders and start
     * the installer activity.
     */
    public final Context context;

    public final String url;
    /**
     * Set lazily in startDownload, so queryDownloadStatus and the receiver depend on startDownload
     * having run first.
     */
    public DownloadManager downloadManager;

    /**
     * One name serves both the external Downloads destination and the cache copy, so deleteOldApk
     * and cancelDownload find the files that startDownload and copyUriToCache create.
     */
    public final String fileName;
    /**
     * Assigned from enqueue; the poller and the receiver filter every query by it, so one instance
     * tracks one download at a time.
     */
    public long downloadId;
    /**
     * Set true when a download starts and false on a success or failure broadcast; while true,
     * startDownload returns at once.
     */
    public boolean downloading = false;

    public UpdateCallback callback;

    /**
     * Every method is invoked through runOnMainThread, so implementations may touch UI directly.
     */
    public interface UpdateCallback {
        void onProgress(int progress);
        void onComplete();
        void onError(Throwable e);
    }

    public UpdateAppManager(Context context, String url, String fileName) {
        this.context = context;
        this.url = url;
        this.fileName = fileName;
    }

    /**
     * 在主线程执行 Runnable
     */
    public static void runOnMainThread(Runnable runnable) {
        // Posting to a handler bound to the main looper moves the work onto the UI thread,
        // whichever thread calls this.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void setCallback(UpdateCallback callback) {
        this.callback = callback;
    }

    /**
     * 查询下载状态
     */
    public Cursor queryDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        // Filtering by the stored id yields at most one row; the caller must close the returned
        // cursor.
        query.setFilterById(downloadId);
        return downloadManager.query(query);
    }
    
    /**
     * 取消下载并清理资源
     */
    public void cancelDownload() {
        // 1. 注销广播接收器
        if (receiver != null && downloading) {
            // Unregistering a receiver that is not registered throws, so the failure is only
            // logged; clearing the field then skips this step on later calls.
            try {
                context.unregisterReceiver(receiver);
                receiver = null;
            } catch (Exception e) {
                Log.e("UpdateAppManager", "unregisterReceiver error", e);
            }
        }
        
        // 2. 删除缓存目录中的APK文件
        File cacheApkFile = new File(context.getCacheDir(), fileName);
        // The cache copy exists only after copyUriToCache has run for a finished download.
        if (cacheApkFile.exists()) {
            if (!cacheApkFile.delete()) {
                Log.e("UpdateAppManager", "缓存APK删除失败: " + cacheApkFile.getAbsolutePath());
            }
        }
        
        // 3. 取消下载管理器中的下载任务
        if (downloadId != -1 && downloadManager != null) {
            // Removing the task deletes its row, which the poller reads as a count of zero and
            // stops.
            downloadManager.remove(downloadId);
        }
    }

    /**
     * 广播接收器：下载完成后回调在主线程执行
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor cursor = downloadManager.query(query);
            // With no matching row, nothing is done except closing the cursor.
            if (cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                switch (status) {
                case DownloadManager.STATUS_SUCCESSFUL:
                    downloading = false;
                    if (callback != null) {
                        // Two separate posts run in order on the main looper, so onProgress(100)
                        // always arrives before onComplete.
                        runOnMainThread(()-> {
                            callback.onProgress(100);
                        });
                        runOnMainThread(()-> {
                            callback.onComplete();
                        });
                    }
                    // 启动安装
                    Uri uri = downloadManager.getUriForDownloadedFile(downloadId);
                    // Copies the file into the cache and launches the installer; any failure there
                    // goes to onError after onComplete has already been posted.
                    installApk(uri);
                    // 解除广播接收器
                    context.unregisterReceiver(receiver);
                    break;
                case DownloadManager.STATUS_FAILED:
                    // 下载失败
                    downloading = false;
                    if (callback != null) {
                        runOnMainThread(()-> {
                            callback.onError(new Exception("下载失败"));
                        });
                    }
                    // 解除广播接收器
                    context.unregisterReceiver(receiver);
                    break;
                // Pending, running and paused states fall through, leaving the receiver registered
                // for a later broadcast.
                default:

                }
            }
            cursor.close();
        }
    };



    /**
     * 启动下载任务，进度回调在主线程执行
     */
    public void startDownload(boolean hideNotification) {
        // An invalid URL is reported without touching any state, so downloading stays false and a
        // retry is possible.
        if (url == null || url.isEmpty()) {
            if (callback != null) {
                runOnMainThread(() -> {
                    callback.onError(new Exception("无效的下载地址"));
                });
            }
            return;
        }
        if(downloading) {
            return;
        }
        // Set before enqueuing so a second call during setup also returns early.
        downloading = true;
        // 删除旧的APK文件
        deleteOldApk();

        // 构建下载请求
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setAllowedOverRoaming(true); // 允许漫游网络
        // Hidden notifications mean the user gets no sign the download is happening.
        if (hideNotification) {
        //静默下载,看不到下载通知
        	request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        } else {
        	//设置通知栏状态,可以看见下载中和下载完成通知
        	request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }
        // Applied only below Android 10 (Q).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            request.setVisibleInDownloadsUi(false); // 不在下载应用列表中显示
        }
        // Title and description appear only when the notification is visible.
        request.setTitle("应用更新"); // 通知标题
        request.setDescription("正在下载新版本..."); // 通知描述

        // 使用应用私有外部存储目录
        request.setDestinationInExternalFilesDir(
                context,
                Environment.DIRECTORY_DOWNLOADS,
                fileName
        );

        // 启动下载
        if(downloadManager==null) {
        	// Fetched once and reused by later downloads, queries and cancelDownload.
        	downloadManager =(DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        }
        if(downloadManager != null) {
        	// If the service is unavailable, nothing is enqueued and downloadId keeps its previous
        	// value.
        	downloadId = downloadManager.enqueue(request);
        }
        // 注册广播接收器
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // 下载完成广播由系统下载服务发出，需以导出方式注册
            context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                    Context.RECEIVER_EXPORTED);
        } else {
            // Before Android 13 no export flag is required for registration.
            context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }

        // 进度轮询（200ms刷新一次）
        final Handler handler = new Handler();
        // First query after 100 ms, then every 200 ms until finished; the Handler uses the calling
        // thread's looper.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = queryDownloadStatus();
                // A removed (cancelled) download leaves no row, and polling stops.
                boolean isFinished = cursor.getCount() == 0;
                // The id filter normally gives one row; the loop reads each row present.
                if (cursor.moveToFirst()) {
                    do {
                        // 计算进度百分比
                        int progress = 0;
                        int totalSizeColumn = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                        int downloadedColumn = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                        // Total size is not positive until the server reports a length, so
                        // progress stays 0 instead of dividing by zero.
                        if (cursor.getLong(totalSizeColumn) > 0) {
                            // Multiplying before dividing keeps precision in long arithmetic:
                            // 3,500,000 of 7,000,000 bytes gives 350,000,000 / 7,000,000 = 50.
                            progress = (int) (cursor.getLong(downloadedColumn) * 100 / cursor.getLong(totalSizeColumn));
                        }

                        // 获取下载状态
                        int status = cursor.getInt(
                                cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)
                        );

                        // 更新UI（在主线程）
                        if (callback != null) {
                            // A separate final copy is needed for capture in the lambda.
                            int finalProgress = progress;
                            runOnMainThread(() -> {
                                callback.onProgress(finalProgress);
                            });
                        }
                        // 检查下载完成状态
                        if (progress == 100 ||
                                status == DownloadManager.STATUS_SUCCESSFUL ||
                                status == DownloadManager.STATUS_FAILED) {
                            // Reaching 100 percent, success or failure each end polling; the
                            // receiver, not the poller, handles installation.
                            isFinished = true;
                        }
                    } while (!cursor.isLast() && cursor.moveToNext());
                }
                cursor.close();
                // 继续轮询
                if (!isFinished) {
                    // Re-posting the same Runnable continues the loop without creating new
                    // objects.
                    handler.postDelayed(this, 200);
                }
            }
        }, 100); // 延迟100ms开始首次查询
    }


    /**
     * 删除旧版本APK文件
     */
    public final void deleteOldApk() {
        // 获取目标文件路径
        File apkFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);

        // Clearing the old file avoids a name clash at the destination path.
        if (apkFile.exists()) {
            // 删除应用私有目录中的文件（无需MANAGE_EXTERNAL_STORAGE）
            if (!apkFile.delete()) {
                Log.e("UpdateAppManager", "旧文件删除失败: " + apkFile.getAbsolutePath());
            }
        }
    }

    /**
     * 将 content:// Uri 转换为缓存目录的 File 对象
     * @param context 上下文
     * @param contentUri 下载完成后的 content:// Uri
     * @return 缓存目录中的 File 对象
     */
    public final File copyUriToCache(Context context, Uri contentUri) throws IOException {
        // 1. 获取目标缓存文件
        File cacheFile = new File(context.getCacheDir(), fileName);
        // 2. 打开输入流 (读取源文件)
        try(InputStream inputStream = context.getContentResolver().openInputStream(contentUri)) {
            // openInputStream can return null, so it becomes an IOException that installApk
            // catches and reports.
            if (inputStream == null) throw new IOException("无法打开文件流");
            // 3. 写入到缓存文件
            try(FileOutputStream outputStream = new FileOutputStream(cacheFile)) {
                // Copies in 1 KB chunks and overwrites any earlier cache file of the same name.
                byte[] buffer = new byte[1024];
                int length;
                while ((length = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, length);
                }
            }
        }

        return cacheFile;
    }


    public final void installApk(Uri uri) {
        // FileProvider.getUriForFile needs this authority to match a provider declared in the
        // manifest whose paths cover the cache directory; otherwise it throws.
        String auth = context.getPackageName() + ".fileprovider";
        try {
            Uri contentUri = FileProvider.getUriForFile(
            	context, auth,
            	copyUriToCache(context, uri)
            );

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            // Without this grant the installer could not read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);


        } catch (Exception e) {
            // Any failure in copying, URI creation or starting the activity is logged and passed
            // to onError on the main thread.
            Log.e("installApk", "安装失败", e);
            if (callback != null) runOnMainThread(()->{
            	callback.onError(e);
            });
        }

    }

}
