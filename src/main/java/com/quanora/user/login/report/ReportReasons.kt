/*
 * Supplies a fixed list of eight report reasons, each wrapped in an ItemReportModel, and a new
 * list is built on every call.
 */
package com.quanora.user.login.report

import com.quanora.common.model.ObservableModel

class ReportReasons : ObservableModel() {
    fun getReasons(): List<ItemReportModel> {
        return listOf(
                ItemReportModel("垃圾营销"),
                ItemReportModel("不实信息"),
                ItemReportModel("有害信息"),
                ItemReportModel("违法信息"),
                ItemReportModel("淫秽色情"),
                ItemReportModel("人身攻击"),
                ItemReportModel("抄袭我的内容"),
                ItemReportModel("其他"))
    }
}
