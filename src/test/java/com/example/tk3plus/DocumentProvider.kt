package com.example.tk3plus

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import java.io.File

/**
 * What the document picker hands back: content://documents/NAME, a file of the test's folder.
 * A NAME that starts with "unsized" has no size, as a remote file may have none.
 */
class DocumentProvider : ContentProvider() {
    companion object {
        lateinit var folder: File
        fun uri(name: String): Uri = Uri.parse("content://documents/$name")
    }

    private fun file(uri: Uri) = File(folder, uri.lastPathSegment!!)

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply {
            // Size is null for names starting with unsized, so a reader must cope with an unknown
            // length. Otherwise it is the file's byte length, which is 0 if the file does not
            // exist.
            addRow(arrayOf(uri.lastPathSegment, if (uri.lastPathSegment!!.startsWith("unsized")) null else file(uri).length()))
        }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode))

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
