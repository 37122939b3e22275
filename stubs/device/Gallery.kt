// Host stand-in: the phone's photo gallery. The device has no camera roll, so this MediaStore
// provider (authority "media") lists a few pictures, plain solid squares written to the phone's
// Pictures folder, for the app's picture picker, pages them as asked and opens them for reading.
package device

import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import org.robolectric.Robolectric
import java.io.File

class Gallery : ContentProvider() {

    /** The pictures, newest (highest id) first, as MediaStore lists them by "_id DESC". */
    private val pictures: List<File> by lazy {
        val dir = File(Environment.getExternalStorageDirectory(), "Pictures").apply { mkdirs() }
        (1..3).map { File(dir, "photo$it.png").apply { writeBytes(ledger.placeholderPng(name, 64)) } }.reversed()
    }

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor =
        query(uri, projection, Bundle().apply { putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, sortOrder) }, null)

    override fun query(uri: Uri, projection: Array<String>?, queryArgs: Bundle?, signal: CancellationSignal?): Cursor {
        // Paging comes as "limit N offset M", at the end of the sort order or on its own.
        val sql = (queryArgs?.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER) ?: "") +
            (queryArgs?.getString(ContentResolver.QUERY_ARG_SQL_LIMIT)?.let { " limit $it" } ?: "")
        val limit = Regex("limit (\\d+)").find(sql)?.groupValues?.get(1)?.toInt() ?: Int.MAX_VALUE
        val offset = Regex("offset (\\d+)").find(sql)?.groupValues?.get(1)?.toInt() ?: 0
        val one = uri.lastPathSegment?.toLongOrNull()
        val columns = projection ?: arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA)
        val cursor = MatrixCursor(columns)
        pictures.withIndex().filter { one == null || idOf(it.index) == one }.drop(offset).take(limit).forEach { (i, file) ->
            val row = mapOf(
                "_id" to idOf(i), "_data" to file.path, "mime_type" to "image/png", "width" to 64, "height" to 64,
                "duration" to 0, "_size" to file.length(), "bucket_id" to 1L, "bucket_display_name" to "Pictures",
                "_display_name" to file.name, "date_added" to file.lastModified() / 1000, "count" to pictures.size,
                "media_type" to MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, "orientation" to 0
            )
            cursor.addRow(columns.map { row[it] })
        }
        return cursor
    }

    private fun idOf(index: Int) = (pictures.size - index).toLong()

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val index = pictures.indices.firstOrNull { idOf(it) == uri.lastPathSegment?.toLongOrNull() }
            ?: throw java.io.FileNotFoundException(uri.toString())
        return ParcelFileDescriptor.open(pictures[index], ParcelFileDescriptor.MODE_READ_ONLY)
    }

    override fun getType(uri: Uri) = "image/png"
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    companion object {
        fun install() {
            Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
        }
    }
}
