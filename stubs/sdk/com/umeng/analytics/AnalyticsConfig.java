/*
 * Stand-in for the Umeng analytics SDK (see MobclickAgent): the channel is the app's
 * UMENG_CHANNEL meta-data, or "Unknown" when it has none.
 */
package com.umeng.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AnalyticsConfig {
  public static String getChannel(Context context) {
    try {
      ApplicationInfo info = context.getPackageManager()
          .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      if (info.metaData != null && info.metaData.getString("UMENG_CHANNEL") != null) {
        return info.metaData.getString("UMENG_CHANNEL");
      }
    } catch (PackageManager.NameNotFoundException e) {
      // no meta-data: the default below
    }
    return "Unknown";
  }
}
