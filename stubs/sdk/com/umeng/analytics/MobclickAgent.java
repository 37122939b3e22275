/*
 * Stand-in for the Umeng analytics SDK: its published builds carry bytecode that a verifying JVM
 * refuses (no stack map frames), so it can't run under Robolectric. This plain replacement takes
 * the session and event calls and sends nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
  public enum PageMode { AUTO, MANUAL }

  public static void setPageCollectionMode(PageMode mode) {
  }

  public static void onResume(Context context) {
  }

  public static void onPause(Context context) {
  }

  public static void onEvent(Context context, String eventId) {
  }
}
