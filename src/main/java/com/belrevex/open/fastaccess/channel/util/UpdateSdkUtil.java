/*
 * Decides from a server config whether to offer an app update, then runs the update dialogs and
 * the download service. updateSdkVersion parses the config and drops a stale cached APK. It then
 * calls checkWifiAndAlert, which goes straight to updateStart on Wi-Fi and asks the user first on
 * other networks. updateStart shows the dialog built by updateSdkAlert and, when the user picks
 * update, starts or binds the update service, wiring the dialog's progress callback to it. The
 * init callback hands control back to the caller on skip, decline, parse failure and a started
 * optional update; the forced-update path never runs it.
 */
package com.belrevex.open.fastaccess.channel.util;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrevex.open.fastaccess.channel.AccessHttpService;
import com.belrevex.open.fastaccess.channel.BuildPackageInfo;
import com.belrevex.open.fastaccess.channel.ChannelInterfaceProxy;
import com.belrevex.open.fastaccess.channel.callback.ProgressCallBack;
import com.belrevex.sdk.common.RStrings;

import java.io.File;

/**
 * Holds no state; every method is static and builds its views in code.
 */
public class UpdateSdkUtil {
    /**
     * initConfigResponse must be a JSON object whose "value" field is itself a JSON string holding
     * updateVersion, updateType, updateUrl and updateMsg. currentVersionCode is only shown in the
     * update message.
     */
    public static void updateSdkVersion(final Context context, String currentVersionCode,final String initConfigResponse, final BuildPackageInfo buildPackageInfo, final ChannelInterfaceProxy.ApplicationInitCallback callback) {
        // A null or empty code is replaced by the one AccessHttpService reports for this context.
        if (Strings.isNullOrEmpty(currentVersionCode)) {
            currentVersionCode = AccessHttpService.getVersionCode(context);
        }

        try {
            // The config is encoded twice, so the "value" string is parsed again on the next line;
            // a missing or malformed config throws and ends in the catch below.
            String res = JSON.parseObject(initConfigResponse).getString("value");
            JSONObject dynamicConfig = JSON.parseObject(res);
            final String update_version = dynamicConfig.getString("updateVersion");
            Integer update_type = dynamicConfig.getInteger("updateType");
            final String update_url = dynamicConfig.getString("updateUrl");
            final String updateMsg = dynamicConfig.getString("updateMsg");

            // The cached download sits in the app's external Downloads folder, named after the
            // channel; for example a channel named demo gives demo.apk.
            final File downloads = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            final File apkFile = new File(downloads, buildPackageInfo.getChannelInfo().getChannelName()+".apk");
            // A missing type, version or URL means no update. The caller continues at once, and
            // any leftover APK is removed so a later update cannot reuse it.
            if (update_type == null || Strings.isNullOrEmpty(update_version) || Strings.isNullOrEmpty(update_url)) {
                LogUtil.d("updateSdkVersion isNullOrEmpty2");
                //更新类型为不更新或是错误类型更新
                callback.execute();
                if (apkFile.exists()) {
                    apkFile.delete();
                }
                return;
            }

            // Only type 2 (optional, with a "next time" button) and type 3 (forced) go on; other
            // types skip the update but keep the cached APK.
            if (update_type != 2 && update_type != 3) {
                LogUtil.d("updateSdkVersion 3");
                callback.execute();
                return;
            }

            // A cached APK is kept only if it belongs to this package and its version name equals
            // updateVersion; a cached 1.2 against an update of 1.3 is deleted. A null version name
            // counts as "0".
            if (apkFile.exists()) {
                PackageManager pm = context.getPackageManager();
                try {
                    PackageInfo info = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                    String packageApk = info.packageName;
                    String packageVersionName = info.versionName == null ? "0": info.versionName;
                    if (!context.getPackageName().equals(packageApk) || !update_version.equals(packageVersionName)) {

                        apkFile.delete();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    try {
                        apkFile.delete();
                    } catch (Throwable e1) {
                        e1.printStackTrace();
                    }
                }
            }

            checkWifiAndAlert(context, currentVersionCode, buildPackageInfo, callback, update_version, update_type, update_url, updateMsg);
        } catch (Exception throwable) {
            LogUtil.e("updateSdkVersion Fail ", throwable);
            callback.execute();
        }
    }

    /**
     * Shows the update dialog and, on each press of its update button, asks the update service to
     * download from update_url.
     */
    private static void updateStart(final Context context, final String currentVersionCode, final BuildPackageInfo buildPackageInfo, final ChannelInterfaceProxy.ApplicationInitCallback callback, final String update_version, final Integer update_type, final String update_url, String updateMsg) {

        // Format arguments are, in order, the current version, the new version and the server
        // message.
        final String msg = String.format(RStrings.get("Key_Update_Msg"), currentVersionCode, update_version, updateMsg);
        // This callback is never stored. Creating it runs the field initializer, which shows the
        // dialog with this same object as the update button's callback, so the button keeps it
        // reachable and calls its execute.
        new ChannelInterfaceProxy.ApplicationInitCallback() {
            // Type 3 hides the "next time" button; choosing "next time" on an optional update
            // hands control back to the caller.
            ProgressCallBack progressCallBack = updateSdkAlert(context, msg, update_type == 3, new ChannelInterfaceProxy.ApplicationInitCallback() {
                @Override
                public void execute() {
                    LogUtil.d("updateSdkVersion 下次再说");
                    callback.execute();
                }
            }, this);

            // Counts calls to execute. It is incremented before the SDK check, so it counts on
            // every Android version.
            int con = 0;

            @Override
            public void execute() {
                // The first four calls (con 0 to 3) skip this check. On the fifth, with con at 4
                // on API 26+, the install permission is checked; if it is missing, the settings
                // screen opens and con resets to 3. The next call then goes to the service, and
                // the call after that checks again.
                if (con++ > 3 && Build.VERSION.SDK_INT >= 26) {
                    try {
                        if (!context.getPackageManager().canRequestPackageInstalls()) {
                            // Opens the system screen where the user may allow this package to
                            // install unknown apps.
                            Intent intents = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.getPackageName()));
                            intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intents);
                            con = 3;
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // Targets the update service by action and this app's own package, passing the
                // download URL and the channel name used for the file.
                Intent intent = new Intent();
                intent.setAction("com.belrevex.open.fastaccess.UpdateService");
                intent.setPackage(context.getPackageName());
                intent.putExtra("downloadUrl", update_url);
                intent.putExtra("download_app_name", buildPackageInfo.getChannelInfo().getChannelName());
                // The same number goes into the intent and, for a forced update, into setDownload
                // when the service connects.
                final int downloadProgress = 4097;
                intent.putExtra("downloadProgress", downloadProgress);
                // An optional update is started in the background and the caller continues at
                // once, without waiting for the download.
                if (update_type == 2) {
                    LogUtil.d("updateSdkVersion onInitSuccess");
                    context.startService(intent);
                    callback.execute();
                } else {
                    Toast.makeText(context, RStrings.get("Key_Update_Loading"), Toast.LENGTH_LONG).show();
                    ServiceConnection sc = new ServiceConnection() {

                        @Override
                        public void onServiceConnected(ComponentName name, IBinder service) {
                            // The binder is assumed to be the service's DownloadIBinder; it
                            // receives the dialog's progress callback and this connection.
                            final UpdateService.DownloadIBinder iBinder = ((UpdateService.DownloadIBinder) service);
                            iBinder.setDownload(downloadProgress, progressCallBack);
                            iBinder.setConnection(this);
                        }

                        @Override
                        public void onServiceDisconnected(ComponentName name) {

                        }
                    };

                    //激活service
                    context.getApplicationContext().bindService(intent, sc, Context.BIND_AUTO_CREATE);
                }
            }
        };
    }

    /**
     * On Wi-Fi the update flow starts at once; on any other network a dialog first warns about
     * data use.
     */
    private static void checkWifiAndAlert(final Context context, final String currentVersionCode, final BuildPackageInfo buildPackageInfo, final ChannelInterfaceProxy.ApplicationInitCallback callback, final String update_version, final Integer update_type, final String update_url, String updateMsg) {

        int netType = APNUtil.checkNetworkType(context);
        if (netType == APNUtil.NETWORK_WIFI) {
            updateStart(context, currentVersionCode, buildPackageInfo, callback, update_version, update_type, update_url, updateMsg);
        } else {
            // The dialog's own layout is replaced below by views built in code, the same structure
            // used by the other two dialogs.
            final AlertDialog alertDialog = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT).create();

            LinearLayout linearLayoutRoot = new LinearLayout(context);
            linearLayoutRoot.setPadding(dipToPx(context, 15), dipToPx(context, 15), dipToPx(context, 15), dipToPx(context, 15));
            linearLayoutRoot.setGravity(Gravity.CENTER_HORIZONTAL);
            linearLayoutRoot.setOrientation(LinearLayout.VERTICAL);
            linearLayoutRoot.setBackgroundColor(Color.WHITE);
            TextView title = new TextView(context);
            title.setText(RStrings.get("Key_Update_Version"));
            title.setTextColor(Color.BLACK);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            LinearLayout.LayoutParams titleLL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayoutRoot.addView(title, titleLL);

            View view = new View(context);
            view.setBackgroundColor(Color.RED);
            // A one-pixel red divider under the title; its height is in raw pixels, not dp.
            LinearLayout.LayoutParams vLL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            vLL.setMargins(0, dipToPx(context, 15),0, dipToPx(context, 20));
            linearLayoutRoot.addView(view, vLL);

            TextView message = new TextView(context);
            message.setText(RStrings.get("Key_Not_Wifi_Warn"));
            message.setTextColor(Color.BLACK);
            message.setLineSpacing(0, 1.3f);
            message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            LinearLayout.LayoutParams mLL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mLL.bottomMargin = dipToPx(context, 20);
            linearLayoutRoot.addView(message, mLL);

            LinearLayout btnLayout = new LinearLayout(context);
            btnLayout.setOrientation(LinearLayout.HORIZONTAL);

            Button nextBtn = new Button(context);
            nextBtn.setBackgroundColor(0xFF3189EA);
            nextBtn.setText(RStrings.get("Key_Cancel"));
            nextBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            nextBtn.setTextColor(Color.WHITE);
            // Declining the mobile-data warning skips the update and resumes the caller's init.
            nextBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.cancel();
                    callback.execute();
                }
            });
            // Width 0 with weight 1 makes the two buttons share the row equally, with a 10 dp gap
            // after this one.
            LinearLayout.LayoutParams nextLL = new LinearLayout.LayoutParams(0, dipToPx(context, 40));
            nextLL.rightMargin = dipToPx(context, 10);
            nextLL.weight = 1;
            btnLayout.addView(nextBtn, nextLL);

            Button updateBtn = new Button(context);
            updateBtn.setBackgroundColor(0xFF3189EA);
            updateBtn.setText(RStrings.get("Key_Update"));
            updateBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            updateBtn.setTextColor(Color.WHITE);
            // Accepting closes this dialog and opens the update dialog in updateStart.
            updateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.cancel();
                    updateStart(context, currentVersionCode, buildPackageInfo, callback, update_version, update_type, update_url, updateMsg);
                }
            });
            LinearLayout.LayoutParams updateLL = new LinearLayout.LayoutParams(0, dipToPx(context, 40));
            updateLL.weight = 1;
            btnLayout.addView(updateBtn, updateLL);

            linearLayoutRoot.addView(btnLayout);
            // Not cancelable, so back and outside touches do nothing; the user must pick a button,
            // which keeps the callback from being skipped.
            alertDialog.setCancelable(false);
            alertDialog.show();

            // The content is replaced only after show(), because AlertDialog installs its own
            // layout when first shown and would overwrite an earlier setContentView.
            Window window = alertDialog.getWindow();
            //创建一个用于设置位置等的容器
            ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(dipToPx(context, 320), ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout rootParentLayout = new LinearLayout(context);
            rootParentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            rootParentLayout.addView(linearLayoutRoot, rootParams);
            window.setContentView(rootParentLayout);
        }
    }

    /**
     * Builds and shows the update dialog and returns a ProgressCallBack that drives its progress
     * bar. nextCallback runs when the user defers and updateCallback on every update press.
     */
    public static ProgressCallBack updateSdkAlert(final Context context,String msg, final boolean forceUpdate, final ChannelInterfaceProxy.ApplicationInitCallback nextCallback, final ChannelInterfaceProxy.ApplicationInitCallback updateCallback) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT).create();

        LinearLayout linearLayoutRoot = new LinearLayout(context);
        linearLayoutRoot.setPadding(dipToPx(context, 15), dipToPx(context, 15), dipToPx(context, 15), dipToPx(context, 15));
        linearLayoutRoot.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayoutRoot.setOrientation(LinearLayout.VERTICAL);
        linearLayoutRoot.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(context);
        title.setText(RStrings.get("Key_Update_Version"));
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        LinearLayout.LayoutParams titleLL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutRoot.addView(title, titleLL);

        View view = new View(context);
        view.setBackgroundColor(Color.RED);
        LinearLayout.LayoutParams vLL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        vLL.setMargins(0, dipToPx(context, 15),0, dipToPx(context, 20));
        linearLayoutRoot.addView(view, vLL);

        TextView message = new TextView(context);
        message.setText(msg);
        message.setTextColor(Color.BLACK);
        message.setLineSpacing(0, 1.3f);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams mLL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mLL.bottomMargin = dipToPx(context, 20);
        linearLayoutRoot.addView(message, mLL);

        LinearLayout btnLayout = new LinearLayout(context);
        btnLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Bottom gravity aligns the progress block and the buttons along the row's lower edge.
        btnLayout.setGravity(Gravity.BOTTOM);
        //下载进度UI
        final LinearLayout progressLayout = new LinearLayout(context);
        // The progress block stays hidden until the update button is pressed in forced mode.
        progressLayout.setVisibility(View.GONE);
        progressLayout.setOrientation(LinearLayout.VERTICAL);
        progressLayout.setPadding(dipToPx(context, 5), 0, dipToPx(context, 5), 0);
        final ProgressBar updateProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        updateProgress.setIndeterminate(false);
        updateProgress.setPadding(0, dipToPx(context, 10), 0, dipToPx(context, 2));
        // Progress is in tenths of a percent: 0 to 1000.
        updateProgress.setMax(1000);
        updateProgress.setTag("updateProgress");

        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(dipToPx(context, 10));
        gd.setColor(0xFF3189EA);
        // The ProgressBar finds this layer by android.R.id.progress and sets its level; the
        // ClipDrawable shows the part from the left edge in proportion to that level. With no
        // background layer, the unfilled part is blank.
        ClipDrawable progressClip = new ClipDrawable(gd, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        LayerDrawable progressLayerDrawable = new LayerDrawable(new Drawable[]{progressClip});
        progressLayerDrawable.setId(0, android.R.id.progress);

        updateProgress.setProgressDrawable(progressLayerDrawable);
        // Both children have height 0, so the 40 dp row height is split 7 to 6 between the bar and
        // its text.
        LinearLayout.LayoutParams progressP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        progressP.weight = 7;
        progressLayout.addView(updateProgress, progressP);

        TextView progressT = new TextView(context);
        progressT.setTextColor(0xFF808080);
        progressT.setLineSpacing(0, 1.3f);
        progressT.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        progressT.setText(RStrings.get("Key_Update_Download"));
        LinearLayout.LayoutParams PrT = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        PrT.weight = 6;
        progressLayout.addView(progressT, PrT);

        LinearLayout.LayoutParams updatePr = new LinearLayout.LayoutParams(0, dipToPx(context, 40));
        updatePr.weight = 1;
        btnLayout.addView(progressLayout, updatePr);

        // A forced update offers no way to defer.
        if (!forceUpdate) {
            Button nextBtn = new Button(context);
            nextBtn.setBackgroundColor(0xFF3189EA);
            nextBtn.setText(RStrings.get("Key_Next_Time"));
            nextBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            nextBtn.setTextColor(Color.WHITE);
            nextBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.cancel();
                    nextCallback.execute();
                }
            });
            LinearLayout.LayoutParams nextLL = new LinearLayout.LayoutParams(0, dipToPx(context, 40));
            nextLL.rightMargin = dipToPx(context, 10);
            nextLL.weight = 1;
            btnLayout.addView(nextBtn, nextLL);
        }

        final Button updateBtn = new Button(context);
        updateBtn.setBackgroundColor(0xFF3189EA);
        updateBtn.setText(RStrings.get("Key_Update"));
        updateBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        updateBtn.setTextColor(Color.WHITE);
        // Optional mode closes the dialog before updating. Forced mode keeps it open and swaps the
        // button for the progress block, unless the download already finished.
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = updateBtn.getTag();
                if (!forceUpdate) {
                    alertDialog.cancel();
                } else {
                    // After completion the tag is "download", so the button stays visible and a
                    // press just runs updateCallback again.
                    if (!"download".equals(tag)) {
                        //改为下载进度条样式，非可交互样式
                        progressLayout.setVisibility(View.VISIBLE);
                        updateBtn.setVisibility(View.GONE);
                    }
                }
                updateCallback.execute();
            }
        });
        LinearLayout.LayoutParams updateLL = new LinearLayout.LayoutParams(0, dipToPx(context, 40));
        updateLL.weight = 1;
        btnLayout.addView(updateBtn, updateLL);

        linearLayoutRoot.addView(btnLayout);
        // Not cancelable, so a forced update cannot be dismissed with back or an outside touch.
        alertDialog.setCancelable(false);
        alertDialog.show();

        Window window = alertDialog.getWindow();
        //创建一个用于设置位置等的容器
        ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(dipToPx(context, 320), ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout rootParentLayout = new LinearLayout(context);
        rootParentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        rootParentLayout.addView(linearLayoutRoot, rootParams);
        window.setContentView(rootParentLayout);

        // The returned callback keeps references to the dialog's views, so progress can update
        // them after this method returns.
        return new ProgressCallBack() {
            @Override
            public void setProgress(int progress) {
                if (progressLayout == null || updateProgress == null || progressT == null) {
                    return;
                }
                // Updates are ignored while the progress block is hidden; in optional mode it is
                // never shown, so calls have no visible effect.
                if (progressLayout.getVisibility() != View.VISIBLE) {
                    return;
                }
                // Values above 1000 are dropped. For example, 537 sets the bar to 537 of 1000 and
                // the text to "53.7%".
                if (progress <= 1000) {
                    updateProgress.setProgress(progress);
                    progressT.setText(RStrings.get("Key_Update_Download") + (progress / 10f) + "%");
                    // At exactly 1000 the progress block is hidden again and the button comes back
                    // with the completion text and the "download" tag.
                    if (progress >= 1000) {
                        progressLayout.setVisibility(View.GONE);
                        updateBtn.setVisibility(View.VISIBLE);
                        updateBtn.setText(RStrings.get("Key_Download_Completion"));
                        updateBtn.setTag("download");
                    }
                }
            }
        };
    }

    /**
     * Converts dp to pixels with the screen density and truncates toward zero; 15 dp at density
     * 1.5 is 22.5, which gives 22 px.
     */
    public static int dipToPx(final Context context, final float dipValue) {
        return (int)TypedValue.applyDimension(
                android.util.TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
    }

    /**
     * Shows a blocking notice with a single confirm button that only closes the dialog; no
     * callback is run.
     */
    public static void packageNameIllegal(final Context context) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT).create();

        LinearLayout linearLayoutRoot = new LinearLayout(context);
        linearLayoutRoot.setPadding(dipToPx(context, 15), dipToPx(context, 15), dipToPx(context, 15), dipToPx(context, 15));
        linearLayoutRoot.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayoutRoot.setOrientation(LinearLayout.VERTICAL);
        linearLayoutRoot.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(context);
        title.setText(RStrings.get("Key_Remind"));
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        LinearLayout.LayoutParams titleLL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutRoot.addView(title, titleLL);

        View view = new View(context);
        view.setBackgroundColor(Color.RED);
        LinearLayout.LayoutParams vLL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        vLL.setMargins(0, dipToPx(context, 15),0, dipToPx(context, 20));
        linearLayoutRoot.addView(view, vLL);

        TextView message = new TextView(context);
        message.setText(RStrings.get("Key_Package_Illegal"));
        message.setTextColor(Color.BLACK);
        message.setLineSpacing(0, 1.3f);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams mLL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mLL.bottomMargin = dipToPx(context, 20);
        linearLayoutRoot.addView(message, mLL);

        LinearLayout btnLayout = new LinearLayout(context);
        btnLayout.setOrientation(LinearLayout.HORIZONTAL);

        Button nextBtn = new Button(context);
        nextBtn.setBackgroundColor(0xFF3189EA);
        nextBtn.setText(RStrings.get("Key_Confirm"));
        nextBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        nextBtn.setTextColor(Color.WHITE);
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        LinearLayout.LayoutParams nextLL = new LinearLayout.LayoutParams(0, dipToPx(context, 40));
        nextLL.rightMargin = dipToPx(context, 10);
        nextLL.weight = 1;
        btnLayout.addView(nextBtn, nextLL);

        linearLayoutRoot.addView(btnLayout);
        // With cancel disabled, the confirm button is the only way to close it.
        alertDialog.setCancelable(false);
        alertDialog.show();

        Window window = alertDialog.getWindow();
        //创建一个用于设置位置等的容器
        ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(dipToPx(context, 320), ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout rootParentLayout = new LinearLayout(context);
        rootParentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        rootParentLayout.addView(linearLayoutRoot, rootParams);
        window.setContentView(rootParentLayout);
    }
}
