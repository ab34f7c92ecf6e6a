package com.quanora.user.info

object JobCategory {
    fun getCategoryName(category: Int) = when (category) {
        1 -> "策划/产品"
        2 -> "程序开发"
        3 -> "美术/设计"
        4 -> "音频/视频"
        5 -> "游戏运营"
        6 -> "市场营销"
        7 -> "商务渠道"
        8 -> "客服"
        9 -> "制作人"
        10 -> "项目管理"
        11 -> "职能/其他"
        12 -> "BOSS"
        else -> ""
    }
}
