package com.baidu.mapapi.navi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for Baidu's map SDK (not served by a package registry): web navigation hands the
 * route to Baidu's direction web page in the browser.
 */
public class BaiduMapNavigation {

    public static void openWebBaiduMapNavi(NaviParaOption para, Context context) {
        String url = "http://api.map.baidu.com/direction?origin=latlng:" + para.start.latitude + ","
                + para.start.longitude + "|name:起点&destination=latlng:" + para.end.latitude + ","
                + para.end.longitude + "|name:终点&mode=driving&output=html&src=" + context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
