/*
 * Adds Date helpers that read one calendar field by numeric code, or format the date with a
 * SimpleDateFormat pattern supplied by the caller.
 */
package com.quanora.common.extend

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

// field: 0 year, 1 month (1-12), 2 day of month, 3 hour (12-hour), 4 minute, 5 second, 6 day of year
fun Date.getDateField(field: Int): Int {
    // The calendar uses the default time zone, so field values follow the device's zone.
    val ca = GregorianCalendar()
    ca.time = this

    var ret = 0
    when (field) {
        0 -> ret = ca.get(Calendar.YEAR)
        // Calendar.MONTH counts from 0, so January gives 0 + 1 = 1.
        1 -> ret = ca.get(Calendar.MONTH) + 1
        2 -> ret = ca.get(Calendar.DATE)
        3 -> ret = ca.get(Calendar.HOUR)
        4 -> ret = ca.get(Calendar.MINUTE)
        5 -> ret = ca.get(Calendar.SECOND)
        6 -> ret = ca.get(Calendar.DAY_OF_YEAR)
    }

    // Any field code outside 0 to 6 leaves ret at 0.
    return ret
}

@SuppressLint("SimpleDateFormat")
fun Date.formatDate(formatType: String): String {
    val simpleDateFormat = SimpleDateFormat(formatType)
    return simpleDateFormat.format(this)
}
