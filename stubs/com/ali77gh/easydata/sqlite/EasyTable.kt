// Stand-in for EasyData's EasyTable: models kept as Gson JSON in a SQLite table keyed by id.
package com.ali77gh.easydata.sqlite

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.google.gson.Gson

abstract class EasyTable<T : Model>(context: Context, private val type: Class<T>) {
    private val gson = Gson()
    private val helper = object : SQLiteOpenHelper(context, type.simpleName, null, 1) {
        override fun onCreate(db: SQLiteDatabase) = db.execSQL("CREATE TABLE items (id TEXT PRIMARY KEY, json TEXT NOT NULL)")

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    fun insert(item: T) {
        helper.writableDatabase.insertOrThrow("items", null, ContentValues().apply {
            put("id", item.id)
            put("json", gson.toJson(item))
        })
    }

    fun getById(id: String): T = query("id = ?", arrayOf(id)).firstOrNull() ?: throw NoSuchElementException("no item with id $id")

    fun delete(id: String) {
        helper.writableDatabase.delete("items", "id = ?", arrayOf(id))
    }

    fun toList(): ArrayList<T> = query(null, null)

    private fun query(where: String?, args: Array<String>?): ArrayList<T> =
        helper.readableDatabase.query("items", arrayOf("json"), where, args, null, null, "rowid").use { cursor ->
            ArrayList<T>().apply { while (cursor.moveToNext()) add(gson.fromJson(cursor.getString(0), type)) }
        }
}
