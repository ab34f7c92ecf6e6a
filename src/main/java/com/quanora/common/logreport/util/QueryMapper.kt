/*
 * Runs anko select queries and turns each row into a map keyed by column name, which the caller's
 * parser converts to its own type. Both map and mapFirst use readRow for this.
 */
package com.quanora.common.logreport.util

import android.database.Cursor
import org.jetbrains.anko.db.SelectQueryBuilder

/**
 * Runs a select and hands each row to the parser as a column-name to value map.
 */
object QueryMapper {

    fun limit(query: SelectQueryBuilder, count: Long): SelectQueryBuilder {
        // The Long count is narrowed with toInt, so a value outside the Int range wraps.
        return query.limit(count.toInt())
    }

    fun <T> map(query: SelectQueryBuilder, parser: (Map<String, Any?>) -> T): List<T> {
        return query.exec {
            val rows = ArrayList<T>()
            while (moveToNext()) {
                rows.add(parser(readRow(this)))
            }
            rows
        }
    }

    /** Null when the query returns no row. */
    fun <T> mapFirst(query: SelectQueryBuilder, parser: (Map<String, Any?>) -> T): T? {
        return query.exec {
            if (moveToFirst()) parser(readRow(this)) else null
        }
    }

    private fun readRow(cursor: Cursor): Map<String, Any?> {
        val row = HashMap<String, Any?>()
        for (i in 0 until cursor.columnCount) {
            // Each value keeps its SQLite storage type, so integers come back as Long and floats
            // as Double. A parser that needs an Int must convert through Number rather than cast
            // directly.
            row[cursor.getColumnName(i)] = when (cursor.getType(i)) {
                Cursor.FIELD_TYPE_NULL -> null
                Cursor.FIELD_TYPE_INTEGER -> cursor.getLong(i)
                Cursor.FIELD_TYPE_FLOAT -> cursor.getDouble(i)
                Cursor.FIELD_TYPE_BLOB -> cursor.getBlob(i)
                else -> cursor.getString(i)
            }
        }
        return row
    }
}
