/*
 * Builds the fixed list of twelve selectable posts, each pairing a drawable, a label and a postId,
 * with checked set to false. Each call creates new items, so checked state from an earlier dialog
 * does not carry over.
 */
package com.quanora.user.dialog.personalmodel.choosepost

import android.content.Context
import com.quanora.common.model.ObservableModel
import com.quanora.user.R

class ChoosePostModel(private val context: Context) : ObservableModel() {

    fun createPostItems(): List<PostItem> {
        // With the dialog's three-row horizontal grid, cells fill column by column, so the top row
        // reads ids 1 to 4, the middle row 5 to 8 and the bottom row 9 to 12.
        return listOf(
                PostItem(R.drawable.select_user_cehua, "策划/产品", false, 1),
                PostItem(R.drawable.select_user_yunying, "游戏运营", false, 5),
                PostItem(R.drawable.select_user_producer, "制作人", false, 9),
                PostItem(R.drawable.select_user_jishu, "程序开发", false, 2),
                PostItem(R.drawable.select_user_yingxiao, "市场营销", false, 6),
                PostItem(R.drawable.select_user_xiangmu, "项目管理", false, 10),
                PostItem(R.drawable.select_user_sheji, "美术/设计", false, 3),
                PostItem(R.drawable.select_user_qudao, "商务渠道", false, 7),
                PostItem(R.drawable.select_user_zhineng, "职能/其他", false, 11),
                PostItem(R.drawable.select_user_video, "音频/视频", false, 4),
                PostItem(R.drawable.select_user_service, "客服", false, 8),
                PostItem(R.drawable.select_user_boss, "BOSS", false, 12)
        )
    }
}
