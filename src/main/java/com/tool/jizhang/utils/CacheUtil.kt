package com.tool.jizhang.utils

import android.content.Context
import android.os.Environment
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 缓存工具
 * The app's cache is its internal cache dir plus, when external storage is mounted, its external
 * cache dir.
 */
object CacheUtil {

    /**
     * 获取缓存大小, e.g. "0K", "12.35K", "3.20M"
     */
    fun getTotalCacheSize(context: Context): String {
        var cacheSize = getFolderSize(context.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            cacheSize += getFolderSize(context.externalCacheDir)
        }
        return getFormatSize(cacheSize.toDouble())
    }

    /**
     * 清除缓存; the cache dirs themselves stay, only their contents go
     */
    fun clearAllCache(context: Context) {
        deleteDirContents(context.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            deleteDirContents(context.externalCacheDir)
        }
    }

    private fun deleteDirContents(dir: File?) {
        if (dir == null || !dir.isDirectory) {
            return
        }
        dir.listFiles()?.forEach { child ->
            // deleteRecursively empties a folder before removing it.
            child.deleteRecursively()
        }
    }

    /**
     * 获取文件夹大小(字节)
     */
    private fun getFolderSize(file: File?): Long {
        if (file == null || !file.exists()) {
            return 0L
        }
        if (file.isFile) {
            return file.length()
        }
        var size = 0L
        file.listFiles()?.forEach { child ->
            size += getFolderSize(child)
        }
        return size
    }

    /**
     * 格式化单位; less than 1 KB shows as "0K", larger sizes keep two decimals
     */
    private fun getFormatSize(size: Double): String {
        val kiloByte = size / 1024
        if (kiloByte < 1) {
            return "0K"
        }
        val megaByte = kiloByte / 1024
        if (megaByte < 1) {
            return format(kiloByte) + "K"
        }
        val gigaByte = megaByte / 1024
        if (gigaByte < 1) {
            return format(megaByte) + "M"
        }
        val teraBytes = gigaByte / 1024
        if (teraBytes < 1) {
            return format(gigaByte) + "G"
        }
        return format(teraBytes) + "T"
    }

    private fun format(value: Double): String {
        return BigDecimal(value.toString()).setScale(2, RoundingMode.HALF_UP).toPlainString()
    }
}
