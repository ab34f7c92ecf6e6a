// Stand-in for Anko sqlite 0.10.x (org.jetbrains.anko.db, not served), on Android's SQLiteDatabase: the managed
// helper, table creation, and the insert/update/select builders its callers use. Values go in as bound arguments.
package org.jetbrains.anko.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** Counts the users of the open database and closes it when the last one is done. */
abstract class ManagedSQLiteOpenHelper(ctx: Context, name: String?, factory: SQLiteDatabase.CursorFactory?, version: Int)
    : SQLiteOpenHelper(ctx, name, factory, version) {

    private var openCounter = 0
    private var db: SQLiteDatabase? = null

    @Synchronized
    private fun openDatabase(): SQLiteDatabase {
        if (++openCounter == 1 || db?.isOpen != true) {
            db = writableDatabase
        }
        return db!!
    }

    @Synchronized
    private fun closeDatabase() {
        if (--openCounter <= 0) {
            openCounter = 0
            db?.close()
        }
    }

    fun <T> use(f: SQLiteDatabase.() -> T): T {
        try {
            return openDatabase().f()
        } finally {
            closeDatabase()
        }
    }
}

interface SqlTypeModifier {
    val modifier: String
}

interface SqlType {
    val name: String
    operator fun plus(m: SqlTypeModifier): SqlType
}

private class SqlTypeImpl(override val name: String, private val modifiers: String? = null) : SqlType {
    override fun plus(m: SqlTypeModifier): SqlType =
            SqlTypeImpl(name, if (modifiers == null) m.modifier else "$modifiers ${m.modifier}")

    override fun toString() = if (modifiers == null) name else "$name $modifiers"
}

private class SqlTypeModifierImpl(override val modifier: String) : SqlTypeModifier

val INTEGER: SqlType = SqlTypeImpl("INTEGER")
val TEXT: SqlType = SqlTypeImpl("TEXT")
val PRIMARY_KEY: SqlTypeModifier = SqlTypeModifierImpl("PRIMARY KEY")
val AUTOINCREMENT: SqlTypeModifier = SqlTypeModifierImpl("AUTOINCREMENT")

fun SQLiteDatabase.createTable(tableName: String, ifNotExists: Boolean = false, vararg columns: Pair<String, SqlType>) {
    val escapedTableName = tableName.replace("`", "``")
    val ifNotExistsText = if (ifNotExists) "IF NOT EXISTS" else ""
    execSQL(columns.joinToString(", ", prefix = "CREATE TABLE $ifNotExistsText `$escapedTableName`(", postfix = ");") {
        "${it.first} ${it.second}"
    })
}

private fun Array<out Pair<String, Any?>>.toContentValues(): ContentValues {
    val values = ContentValues()
    for ((key, value) in this) {
        when (value) {
            null -> values.putNull(key)
            is Boolean -> values.put(key, value)
            is Byte -> values.put(key, value)
            is ByteArray -> values.put(key, value)
            is Double -> values.put(key, value)
            is Float -> values.put(key, value)
            is Int -> values.put(key, value)
            is Long -> values.put(key, value)
            is Short -> values.put(key, value)
            is String -> values.put(key, value)
            else -> throw IllegalArgumentException("Non-supported value type: ${value.javaClass.name}")
        }
    }
    return values
}

/** Returns the new row id, or -1 when the row could not be inserted. */
fun SQLiteDatabase.insert(tableName: String, vararg values: Pair<String, Any?>): Long {
    return insert(tableName, null, values.toContentValues())
}

fun SQLiteDatabase.update(tableName: String, vararg values: Pair<String, Any?>): UpdateQueryBuilder {
    return UpdateQueryBuilder(this, tableName, values)
}

fun SQLiteDatabase.select(tableName: String): SelectQueryBuilder {
    return SelectQueryBuilder(this, tableName)
}

class UpdateQueryBuilder(private val db: SQLiteDatabase, private val tableName: String,
                         private val values: Array<out Pair<String, Any?>>) {
    private var selection: String? = null
    private var selectionArgs: Array<out String>? = null

    /**
     * Anko throws an AnkoException when a selection is applied a second time. This stub instead
     * lets a later call replace the earlier selection and its arguments.
     */
    fun whereSimple(select: String, vararg args: String): UpdateQueryBuilder {
        selection = select
        selectionArgs = args
        return this
    }

    /** Returns the number of rows changed. */
    fun exec(): Int = db.update(tableName, values.toContentValues(), selection, selectionArgs?.let { arrayOf(*it) })
}

/** Several whereSimple calls are joined with AND. */
class SelectQueryBuilder(private val db: SQLiteDatabase, private val tableName: String) {
    private val selections = mutableListOf<String>()
    private val selectionArgs = mutableListOf<String>()
    private var limit: String? = null

    /**
     * Anko throws when a second selection is applied. Here each selection is wrapped in
     * parentheses and its arguments are added after the earlier ones, so placeholders bind in call
     * order. For example, whereSimple("a = ?", "1") followed by whereSimple("b = ?", "2") gives
     * "(a = ?) AND (b = ?)" with arguments ["1", "2"].
     */
    fun whereSimple(select: String, vararg args: String): SelectQueryBuilder {
        selections.add("($select)")
        selectionArgs.addAll(args)
        return this
    }

    fun limit(count: Int): SelectQueryBuilder {
        limit = count.toString()
        return this
    }

    fun <T> exec(f: Cursor.() -> T): T {
        val cursor = db.query(tableName, null,
                if (selections.isEmpty()) null else selections.joinToString(" AND "),
                if (selectionArgs.isEmpty()) null else selectionArgs.toTypedArray(),
                null, null, null, limit)
        return cursor.use { it.f() }
    }
}
