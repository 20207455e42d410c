/*
 * Builds and runs the app-update prompt: the constructor inflates the layout, wraps it in a
 * CustomDialog half the screen wide and attaches the three listener classes, which read updateType
 * and forceUpdate back from this object. Callers configure it with setUpdateMode, setWebViewUrl,
 * setApkFile and setDownloadUrl before show(). Confirming either installs apkFile or hands
 * downloadUrl to DownloadApkService, while cancel or back either postpones the update or exits
 * through AppExitManager.
 */
package com.melvero.lottorefueling.base.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.softupdate.DownloadApkService;
import com.valvitec.wzframe.util.StorageUtil;
import com.valvitec.wzframe.activity.AppExitManager;
import com.valvitec.wzframe.log.LogUtil;

import java.io.File;

/**
 * 升级自定义对话框
 */
public class SoftUpdateDialog {
    /**
     * Package-visible so the listeners can dismiss it directly; dismiss() sets it to null.
     */
    CustomDialog dialog;
    private Context context;
    private WebView webView;
    private TextView cancelButton;
    private TextView confirmButton;

    private File apkFile; // apk文件
    /**
     * Compared with remindType and exitType; it stays 0 until setUpdateMode runs, and then no
     * listener branch matches.
     */
    int updateType; // 升级类型
    private final int remindType = 1; // 弹框提醒
    private final int exitType = 2; // 弹框提醒且需要退出使用
    /**
     * Chooses the confirm action: true installs apkFile, false starts a download.
     */
    boolean forceUpdate; // 是否需要立即安装

    private String downloadUrl;
    private String webViewUrl;

    public SoftUpdateDialog(Context context) {
        this.context = context;
        LogUtil.log("=====测试安装打开时会不会显示=WZSoftUpgradeDialog=========");
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_soft_update, null);
        webView = (WebView) layout.findViewById(R.id.webview);
        cancelButton = (TextView) layout.findViewById(R.id.tv_cancel);
        confirmButton = (TextView) layout.findViewById(R.id.tv_confirm);
        // The cast requires the context to be an Activity; the width is half the screen, e.g. 540
        // px on a 1080 px screen.
        dialog = new CustomDialog(context, layout, R.style.progress_dialog,
                StorageUtil.getScreenWidth((Activity) context) / 2,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        cancelButton.setOnClickListener(new LaterClickListener(this));
        dialog.setOnKeyListener(new BackKeyListener(this));
    }

    /**
     * 退出应用
     */
    final void exitApp() {
        AppExitManager.getInstance().exitApp(context);
    }

    /**
     * 安装
     */
    final void installApk() {
        // Runs only when the file exists, so an unset or missing apkFile makes a confirm tap just
        // close the dialog.
        if (apkFile != null && apkFile.exists()) {
            LogUtil.log("==========dialog==========安装");
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
            context.startActivity(i);
        }
    }

    final void startDownload() {
        // The update type is passed as a string, e.g. "2", and webViewUrl is forwarded so the
        // service gets the same HTML.
        Intent service = new Intent(context, DownloadApkService.class);
        service.putExtra("app_name", context.getResources().getString(R.string.app_name));
        service.putExtra("url", downloadUrl);
        service.putExtra("type", "" + updateType);
        service.putExtra("webViewUrl", webViewUrl);
        context.startService(service);
    }

    public SoftUpdateDialog setUpdateMode(int updateType, boolean isForceUpdate) {
        this.updateType = updateType;
        this.forceUpdate = isForceUpdate;
        // Labels follow the mode: install-now when forceUpdate is set, upgrade-now otherwise; the
        // cancel label is set only for types 1 and 2.
        if (confirmButton != null) {
            confirmButton.setText(this.forceUpdate ? "立即安装" : "立即升级");
        }

        switch (this.updateType) {
            case remindType:
                cancelButton.setText("稍后提醒");
                break;
            case exitType:
                cancelButton.setText("退出使用");
                break;
        }
        return this;
    }

    public SoftUpdateDialog setWebViewUrl(String webViewUrl) {
        this.webViewUrl = webViewUrl;
        if (webView != null) {
            if (!TextUtils.isEmpty(webViewUrl)) {
                // The string is loaded as HTML content rather than opened as a URL, with
                // JavaScript enabled for it.
                webView.loadDataWithBaseURL(null, webViewUrl, "text/html", "UTF-8", null);
                WebSettings webSettings = webView.getSettings();
                // 设置Web视图
                webSettings.setJavaScriptEnabled(true);
                webView.setVisibility(View.VISIBLE);
            }
            else {
                // INVISIBLE keeps the web view's space in the layout, unlike GONE.
                webView.setVisibility(View.INVISIBLE);
            }
        }
        return this;
    }

    public void show() {
        // Avoids showing the same dialog twice.
        if (context != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void setApkFile(File apkFile) {
        this.apkFile = apkFile;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

}
