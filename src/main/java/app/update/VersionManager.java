/*
 * Drives an in-app update. On first construction it either skips the server check, when a check
 * already succeeded today and no mandatory update is pending, or asks ApkDownloader for version
 * info. It then shows an update prompt, shows a progress dialog while ApkDownloader streams the
 * APK, and finally launches the package installer. ApkDownloader reports back through the
 * IVersionView methods here, and reads the shared DownloadConfig for the target directory and file
 * name. A private preferences file keeps the time of the last successful check and a flag that
 * forces a new check while a mandatory update is outstanding.
 */
package app.update;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.xiaoniu.enter.Utils.ResourceUtils;
import com.xiaoniu.enter.XNSDK;
import com.xiaoniu.enter.base.DefineDialog;
import com.xiaoniu.enter.http.response.UpdateVsResponse;
import com.xiaoniu.enter.versionmanager.uiview.IVersionView;

import app.update.config.DownloadConfig;
import app.update.download.ApkDownloader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VersionManager implements IVersionView {
    private static VersionManager instance;
    private static Context context;

    private static final String TAG = "VersionUpdataManager";

    private DownloadConfig downloadConfig = new DownloadConfig();
    private ApkDownloader apkDownloader;

    private DefineDialog downloadDialog;
    private TextView progressText;
    private ProgressBar progressBar;
    private TextView cancelView;

    public static boolean downloadComplete = false;

    private static SharedPreferences preferences;
    private static String preferencesFileName = "properties.properties";
    private static String cacheTimeKey = "cache.time.flag";
    private static String updateFlagKey = "update.flag";


    /**
     * The context is stored before the null check because the constructor reads it. Only the first
     * call builds the instance and triggers the version check; later calls just swap in a new
     * context for the dialogs and installer.
     */
    public static VersionManager getInstance(Context context) {
        VersionManager.context = context;
        if (instance == null) {
            instance = new VersionManager();
        }
        return instance;
    }

    private VersionManager() {
        // The directory must be in DownloadConfig before any download starts, because
        // DownloadThread creates it and writes under it.
        String apkFilePath;
        try {
            //APK下载文件保存路径
            apkFilePath = context.getExternalFilesDir("apk").getAbsolutePath();
        } catch (Exception e) {
            //拿不到该路径时 使用默认路径
            Log.i(TAG, "versionManager is error");
            // The fallback builds the app-specific external path by hand and creates it, so the
            // download thread has somewhere to write.
            apkFilePath = Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + "/files/apk";
            File pathFile = new File(apkFilePath);
            if (!pathFile.exists()) {
                pathFile.mkdirs();
            }
        }
        downloadConfig.setApkDir(apkFilePath);
        apkDownloader = new ApkDownloader(this);

        // A skipped check reports falseUpdateVs at once, the same signal used for a failed check
        // or a declined update.
        if (shouldSkipCheck()) {
            XNSDK.getInstance().getCommentCallBack().falseUpdateVs();
        }else{
            apkDownloader.checkVersion(context);
        }
    }

    @Override
    public void versionInfoSuccess(UpdateVsResponse data) {
        // Clearing the forced-update flag first means a mandatory update only keeps forcing checks
        // while the server keeps reporting it.
        putStringPreference(updateFlagKey, "");
        if (data != null) {
            // Only "select" and "must" open the prompt, and "must" also stores the flag so
            // shouldSkipCheck ignores the same-day cache. For any non-null response the APK path
            // (directory, channel, ".apk") is set right after the prompt appears. It is therefore
            // in place before the user can tap the button that starts the download, and the check
            // time is recorded.
            if (TextUtils.equals(data.strategy, "select")) {
                showUpdateDialog(data.strategy, data.downloadUrl);
            } else if (TextUtils.equals(data.strategy, "must")) {
                showUpdateDialog(data.strategy, data.downloadUrl);
                putStringPreference(updateFlagKey, "must");
            }
            //下载路径
            downloadConfig.setApkFileName(downloadConfig.getApkDir() + "/" + XNSDK.getInstance().getChannel(context) + ".apk");

            putLongPreference(cacheTimeKey, System.currentTimeMillis());
        } else {
            // A null body is treated like a failed request.
            XNSDK.getInstance().getCommentCallBack().falseUpdateVs();
        }
    }

    @Override
    public void versionInfoError(String err) {
        XNSDK.getInstance().getCommentCallBack().falseUpdateVs();
    }

    @Override
    public void downloadStrt() {
        // Only a missing or hidden progress dialog is replaced, so a repeated start does not stack
        // a second one.
        downloadComplete = false;
        //显示下载界面
        if (downloadDialog == null || !downloadDialog.isShowing()) {
            showDownloadDialog();
        }
    }

    @Override
    public void downLoadProgress(int progress) {
        // These views come from showDownloadDialog, which has run by now because MSG_START is
        // always posted before any progress message.
        progressBar.setProgress(progress);
        progressText.setText(progress + "%");
    }

    @Override
    public void downComplete() {
        progressText.setText("100%");
        if (downloadDialog != null && downloadDialog.isShowing()) {
            // Nulling the field makes the next downloadStrt build a fresh dialog.
            downloadDialog.dismiss();
            downloadDialog = null;
        }
        // The flag is true only until installApk resets it after launching the installer intent.
        downloadComplete = true;
        installApk();
    }

    @Override
    public void downLoadError() {
        //下载异常提示
        Log.e(TAG, "EXCEPTION -------未知异常");
        Toast.makeText(context, "下载失败~", Toast.LENGTH_SHORT).show();
        // The progress dialog ignores back and outside touches, so revealing its cancel view is
        // the only way out after a failure.
        cancelView.setVisibility(View.VISIBLE);
    }


    @Override
    public DownloadConfig getdownloadConfig() {
        return downloadConfig;
    }

    /**
     * 更新提示
     */
    public void showUpdateDialog(String strategy, final String Url) {
        // This local dialog shadows the field, so the prompt never replaces the progress dialog
        // that the download callbacks update.
        final DefineDialog downloadDialog = new DefineDialog(context , ResourceUtils.getStyleId(context , "base_dialog_style"));
        downloadDialog.setContentView(ResourceUtils.getLayoutId(context , "updata_dialog"));
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setCancelable(false);
        downloadDialog.setGravityMode(2);
        downloadDialog.setHorizontalOffset(0.0);
        downloadDialog.setVerticalOffset(0.0);
        downloadDialog.applyAttributes();
        downloadDialog.show();

        TextView updataContent = downloadDialog.findViewById(ResourceUtils.getViewId(context, "updataContent"));
        TextView ok = downloadDialog.findViewById(ResourceUtils.getViewId(context , "ok"));
        TextView cancel = downloadDialog.findViewById(ResourceUtils.getViewId(context , "cancel"));
        View layout_cancle = downloadDialog.findViewById(ResourceUtils.getViewId(context, "layout_cancle"));

        // For "must" the cancel area is hidden, leaving only the button that starts the download.
        if(TextUtils.equals(strategy, "must")){
            layout_cancle.setVisibility(View.GONE);
        }else if(TextUtils.equals(strategy, "select")){
            layout_cancle.setVisibility(View.VISIBLE);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadDialog.dismiss();
                XNSDK.getInstance().getCommentCallBack().falseUpdateVs();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress dialog appears later, when ApkDownloader reports its start.
                downloadDialog.dismiss();
                apkDownloader.download(Url);
            }
        });
    }

    /**
     * 显示下载进度
     */
    public void showDownloadDialog() {
        downloadDialog = new DefineDialog(context , ResourceUtils.getStyleId(context , "base_dialog_style"));
        downloadDialog.setContentView(ResourceUtils.getLayoutId(context , "download_dialog"));
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setCancelable(false);
        downloadDialog.setGravityMode(2);
        downloadDialog.setHorizontalOffset(0.0);
        downloadDialog.setVerticalOffset(0.0);
        downloadDialog.applyAttributes();
        downloadDialog.show();

        progressText = downloadDialog.findViewById(ResourceUtils.getViewId(context, "downprogress"));
        progressText.setText("0%");
        progressBar = downloadDialog.findViewById(ResourceUtils.getViewId(context, "downloadprogress"));
        cancelView = downloadDialog.findViewById(ResourceUtils.getViewId(context, "cancel"));
        // Hidden until downLoadError reveals it.
        cancelView.setVisibility(View.INVISIBLE);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadDialog.dismiss();
                // Cancel only clears the downloader's running flag; the thread stops at its next
                // loop check and posts neither completion nor error.
                apkDownloader.cancel();
                XNSDK.getInstance().getCommentCallBack().falseUpdateVs();
            }
        });

    }

    /**
     * 安装APK
     */
    public void installApk() {
        //下载好的APK文件
        File apkfile = new File(downloadConfig.getApkFileName());
        Log.e("OpenFile", apkfile.getName());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(context, "com.xiaoniu.enter.fileprovider", apkfile);
            Intent install = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is needed because the stored context need not be an Activity.
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            install.setDataAndType(apkUri, "application/vnd.android.package-archive");
            context.startActivity(install);
        } else {
            //创建URI
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        downloadComplete = false;
    }

    /**
     * 当前时间-缓存时间=当天，跳过检查
     */
    private boolean shouldSkipCheck(){
        // Days are compared as yyyy-MM-dd strings in the default time zone, not as 24-hour spans,
        // so a check made late in the evening no longer matches just after midnight. With nothing
        // stored, the default 0 formats to the epoch day, which never equals today, so a first run
        // always checks. A stored "must" flag overrides the cache.
        Date date = new Date(System.currentTimeMillis());
        Date cacheDate = new Date(getLongPreference(cacheTimeKey, 0L));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String nowString = format.format(date);
        String cacheString = format.format(cacheDate);

        if(getStringPreference(updateFlagKey).equals("must")){
            return false;
        }else if(nowString.equals(cacheString)){
            return true;
        }else {
            return false;
        }
    }

    /**
     * 获取存储的long类型值的方法
     */
    public Long getLongPreference(String key, Long defValue) {
        // Each preference helper opens the private file lazily on first use and caches it in the
        // static field.
        if (preferences == null) {
            preferences = context.getSharedPreferences(preferencesFileName, Context.MODE_PRIVATE);
        }
        return preferences.getLong(key, defValue);
    }

    /**
     * 存入long类型的方法
     */
    public void putLongPreference(String key, Long Value) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(preferencesFileName, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, Value);
        // apply writes asynchronously; later reads see the value at once, though it may not be on
        // disk yet.
        editor.apply();
    }

    /**
     * 获取存储的String类型值的方法
     */
    public String getStringPreference(String key) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(preferencesFileName, Context.MODE_PRIVATE);
        }
        // Missing keys read as an empty string, so shouldSkipCheck can call equals without a null
        // check.
        return preferences.getString(key, "");
    }

    /**
     * 存入String类型的方法
     */
    public void putStringPreference(String key, String value) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(preferencesFileName, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

}
