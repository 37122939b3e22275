/*
 * Wraps one private SharedPreferences file in companion functions that save, read and remove typed
 * values by key. The preferences object is opened lazily from MyApp.sMyApplication on first use,
 * so that field must be set before any of these functions run. After that, every call shares the
 * same instance.
 */
package com.tool.jizhang.utils

import android.content.Context
import android.content.SharedPreferences
import com.tool.jizhang.MyApp

class SharedPreferencesTool {
    companion object {
        // 文件名称
        private const val file_name = "my_app_file"
        /**
         * Created once on first access and then reused; lazy is synchronized by default, so
         * concurrent first calls still get a single instance.
         */
        private val prefs: SharedPreferences by lazy{
            MyApp.sMyApplication.getSharedPreferences(file_name, Context.MODE_PRIVATE)
        }
        //清空参数方法(整个 Preferences 文件)
        fun clearPreference() {
            // apply updates the in-memory values at once and writes to disk in the background, so
            // a read right after this already sees the change.
            prefs.edit().clear().apply()
        }
        //根据 Key 清空参数方法(整个 Preferences 文件的 某个字段)
        fun clearPreference(key: String) {
            prefs.edit().remove(key).apply()
        }
        //保存参数方法(整个 Preferences 文件的 某个字段)
        fun putSharedPreferences(name: String, value: Any?) {
            // Null values are ignored, and so are types outside Long, String, Int, Boolean and
            // Float, such as Double; any existing entry stays as it was.
            if (value == null)return
            if (value is Long) {
                prefs.edit().putLong(name, value).apply()
            } else if (value is String) {
                prefs.edit().putString(name, value).apply()
            } else if (value is Int) {
                prefs.edit().putInt(name, value).apply()
            } else if (value is Boolean) {
                prefs.edit().putBoolean(name, value).apply()
            } else if (value is Float) {
                prefs.edit().putFloat(name, value).apply()
            }
        }
        /**
         * 提取key->int
         */
        fun getSharedPreferencesInt(name: String, defValue: Int): Int {
            return prefs.getInt(name, defValue)
        }
        /**
         * 提取key->String
         */
        fun getSharedPreferencesString(name: String): String? {
            // Unlike the other getters, the default here is fixed rather than chosen by the
            // caller.
            return prefs.getString(name, "")
        }
        /**
         * 提取key->boolean
         */
        fun getSharedPreferencesBoolean(name: String, defValue: Boolean): Boolean {
            return prefs.getBoolean(name, defValue)
        }
        /**
         * 提取key->long
         */
        fun getSharedPreferencesLong(name: String, defValue: Long): Long {
            return prefs.getLong(name, defValue)
        }
    }
}
