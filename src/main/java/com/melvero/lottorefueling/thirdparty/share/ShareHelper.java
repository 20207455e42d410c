/*
 * Shares one page, described by a ShareObjectModel, to QQ friends, Qzone, WeChat friends or WeChat
 * Moments. The constructor creates the QQ and WeChat API objects and registers the WeChat app id,
 * so both share methods can be called right after it. QQ shares are built as a bundle and posted
 * to the main thread, where ShareRunnable starts them and QqShareListener reports the result.
 * WeChat shares are sent at once, with a thumbnail made from a local file or from the launcher
 * icon.
 */
package com.melvero.lottorefueling.thirdparty.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.base.bean.ShareObjectModel;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

/**
 * 分享辅助类
 */
public class ShareHelper {

    // 分享配置
    public final String qqAppId = "YOUR_QQ_APP_ID";
    public final String wxAppId = "YOUR_WECHAT_SHARE_APP_ID";

    Activity activity;
    private IWXAPI wxApi;
    public Tencent qqApi;
    private ShareObjectModel shareObject;
    /**
     * Created with the field, so it exists before the constructor body runs, and every QQ share
     * from this helper uses it.
     */
    IUiListener qqListener = new QqShareListener(this);

    public ShareHelper(Activity activity, ShareObjectModel shareObject) {
        this.activity = activity;
        this.shareObject = shareObject;

        if (qqApi == null) {
            qqApi = Tencent.createInstance(qqAppId, activity);
        }

        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(activity, wxAppId);
            wxApi.registerApp(wxAppId);
        }
    }

    /**
     * 将图片转为PNG字节数组
     *
     * @param needRecycle 转换后是否回收图片
     */
    public static byte[] compressBitmap(Bitmap bitmap, boolean needRecycle) {
        // PNG ignores the quality value. With needRecycle true the bitmap is recycled before
        // returning, so the caller must not draw it afterwards.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);

        if (needRecycle) {
            bitmap.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }

    /**
     * 分享到qq好友或qq空间
     *
     * @param type 0好友，1qq空间
     */
    public void shareToQq(int type) {
        final Bundle bundle = new Bundle();
        bundle.putString("title", shareObject.getTitle());
        bundle.putString("targetUrl", shareObject.getWebpageUrl());
        bundle.putString("summary", shareObject.getContent());
        bundle.putInt("req_type", 1);

        // Type 0 puts one image URL string. Any other type puts a one-element list under the same
        // key, which is the form used for Qzone.
        if (type == 0) {
            bundle.putString("imageUrl", shareObject.getImgUrl());
        } else {
            ArrayList<String> imgs = new ArrayList<String>();
            imgs.add(shareObject.getImgUrl());
            bundle.putStringArrayList("imageUrl", imgs);
        }

        // Posting to the main looper lets this be called from any thread; the share starts later,
        // not before this method returns.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ShareRunnable(this, type, bundle));
    }

    /**
     * 分享到微信好友或朋友圈
     *
     * @param type 0好友，1朋友圈
     * @param path 缩略图本地路径
     */
    public void shareToWx(int type, String path) {
        WXWebpageObject webPage = new WXWebpageObject();
        WXMediaMessage msg = new WXMediaMessage(webPage);
        // Friends (type 0) get the title as the message title. Any other type, Moments, shows the
        // content as both the title and the description.
        msg.title = type == 0 ? shareObject.getTitle() : shareObject
                .getContent();
        msg.description = shareObject.getContent();
        webPage.webpageUrl = shareObject.getWebpageUrl();

        // A file that doesn't decode as an image falls back to the launcher icon
        Bitmap tmpSrc = !TextUtils.isEmpty(path) && new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
        if (tmpSrc != null) {
            // The thumbnail is always 200 by 200 pixels, so a non-square image is stretched.
            Bitmap tmpThumb = Bitmap.createScaledBitmap(tmpSrc, 200, 200, true);
            // createScaledBitmap may return the source itself when no scaling is needed
            if (tmpThumb != tmpSrc) {
                tmpSrc.recycle();
            }
            msg.thumbData = compressBitmap(tmpThumb, true);
        } else {
            msg.thumbData = compressBitmap(BitmapFactory.decodeResource(
                    activity.getResources(), R.drawable.ic_launcher), true);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id, so two shares within the
        // same millisecond get the same id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession
                : SendMessageToWX.Req.WXSceneTimeline;

        wxApi.sendReq(req);
    }
}
