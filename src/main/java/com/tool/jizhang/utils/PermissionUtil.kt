package com.tool.jizhang.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionUtil {

    var PERMISSIONS_WRITE_EXTERNAL_STORAGE = 0

    var PERMISSIONS_CAMERA = 1

    var PERMISSIONS_READ_PHONE_STATE = 2

    var PERMISSIONS_READ_CONTACTS = 3

    var RECORD_AUDIO = 4

    /**
     * 权限判断
     *
     * @return true 表示未授权
     */
    private fun permissionCheckSelf(
        context: Context,
        permission: String
    ): Boolean {
        // True means the permission is not yet granted, so callers request it on true.
        return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED
    }

    private fun setRequestCode(
        context: Context,
        permission: String,
        requestCode: Int
    ) {
        // The context must be an Activity; any other Context throws ClassCastException here. The
        // outcome comes back through the Activity's permission-result callback under requestCode.
        ActivityCompat.requestPermissions(context as Activity, arrayOf(permission), requestCode)
    }

    fun permissionCheck(
        context: Context,
        permission: String,
        reqCode: Int
    ): Boolean {
        // Below API 23 permissions are granted at install time, so this returns true without
        // asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true
        return if (permissionCheckSelf(context, permission)) {
            // Returns false at once; whether the user grants it is only known later in the result
            // callback.
            setRequestCode(context, permission, reqCode)
            false
        } else {
            true
        }
    }

    /**
     * 权限相关调用
     *
     * @return boolean
     */
    fun permissionsCheck(
        activity: Activity,
        permissions: Array<String>,
        permissionsList: MutableList<String>?,
        reqCode: Int
    ): Boolean { // 判断版本
        /*版本如果小于 21 则默认为可:*/
        var permissionsList = permissionsList
        // Below API 21 this returns true without checking, and the caller's list is left
        // untouched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return true
        /* 清空未授权权限列表*/
        if (null != permissionsList) permissionsList.clear() else permissionsList = ArrayList()
        /*授权集合遍历判断*/
        for (permission in permissions) {
            /*如果权限未授权*/
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(activity, permission)) {
                // When a list is passed, it ends up holding exactly the permissions that are still
                // denied.
                permissionsList.add(permission)
            }
        } /*判断未授权数组*/
        if (permissionsList.size > 0) {
            /*开始向用户获取授权*/
            val perList = permissionsList.toTypedArray()
            // Only the denied permissions are requested, not the whole input array.
            ActivityCompat.requestPermissions(activity, perList, reqCode)
            return false   /*授权未通过*/
        }
        return true  /*已授权*/
    }

    /**
     * 用户授权结果判断
     *
     * @return boolean
     */
    fun verifyPermissions(
        grantResults: IntArray
    ): Boolean {
        /*各方 grantResult 遍历判断*/
        for (result in grantResults) {
            /*判断结果不为 0 代表不通过*/
            if (result != 0) {
                // PERMISSION_DENIED is -1, so any result other than 0 fails the whole set.
                return false /*不通过*/
            }
        }
        // An empty grantResults array means the request was cancelled, so it does not pass.
        return grantResults.isNotEmpty()  /*通过*/
    }

    /**
     * 不让后续提醒判断
     *
     * @return boolean
     */
    fun noTips(
        activity: Activity,
        permissions: Array<String>,
        grantResults: IntArray
    ): Boolean {
        /*判断是否被拒绝*/
        for (i in grantResults.indices) {
            // permissions and grantResults must match by index; only denied entries are checked,
            // since a granted one never shows a rationale.
            val show = ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED && !show) {
                return true
            }
        }
        return false
    }
}
