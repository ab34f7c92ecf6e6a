/*
 * Creates editable text, reads spans of one type from a range, and builds span-marked strings for
 * topics and reminders. Both span creators strip the prefix, the suffix and every space from the
 * input, optionally truncate, then re-add the prefix and suffix. The resulting string is stored in
 * the span, which covers exactly that string while outerPrefix and outerSuffix stay outside it.
 */
package com.quanora.richtext.html

import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import com.quanora.richtext.span.RichRemindSpan
import com.quanora.richtext.span.RichTopicSpan

object SpanFactory {
    fun toEditable(content: String): Editable {
        return Editable.Factory.getInstance().newEditable(content)
    }

    fun toEditable(content: CharSequence): Editable {
        return Editable.Factory.getInstance().newEditable(content)
    }

    fun <S> getSpansOf(style: Class<S>, spannable: Spannable,startPort:Int,endPort:Int):Array<S> {
        return spannable.getSpans(startPort, endPort, style)
    }

    fun createTopicSpan(topic:String, maxLength:Int=-1, prefix:String="#", suffix:String="#", outerPrefix:String="", outerSuffix:String="",color:Int=RichTopicSpan.defaultColor):SpannableString{

        // Example with defaults: "#hello world#" becomes "helloworld"; with maxLength 5 it is cut
        // to "hello..." and then wrapped as "#hello...#".
        var s=topic.replace(prefix,"").replace(suffix,"").replace(" ","")

        if (maxLength!=-1&&s.length>maxLength){
            s=s.subSequence(0,maxLength).toString()+"..."
        }

        s=prefix+s+ suffix

        val builder = SpannableString(outerPrefix+s+outerSuffix)
        builder.setSpan(RichTopicSpan(s, color), outerPrefix.length,builder.length-outerSuffix.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return builder
    }

    fun createRemindSpan(remind:String, maxLength:Int=-1, prefix:String="@", suffix:String=" ", outerPrefix:String="", outerSuffix:String="",color: Int=RichRemindSpan.defaultColor): SpannableString {
        var s=remind.replace(prefix,"").replace(suffix,"").replace(" ","")

        if (maxLength!=-1&&s.length>maxLength){
            // Unlike topics, a truncated remind gets no ellipsis: "@longname" with maxLength 4
            // yields "@long " with the default suffix.
            s=s.subSequence(0,maxLength).toString()
        }

        s=prefix+s+ suffix

        val builder = SpannableString(outerPrefix+s+outerSuffix)
        builder.setSpan(RichRemindSpan(s, color), outerPrefix.length,builder.length-outerSuffix.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return builder
    }
}
