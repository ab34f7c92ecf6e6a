/*
 * Turns one feed record (Data) into a single adapter row (MultiItemModel) and appends it to a
 * caller-supplied list, choosing the model class and layout from srcArticleId, showType and image
 * count. addItems picks one create* method. Each create* method builds a model whose setup lambda
 * first calls fillItemModel to fill the shared author, counter, praise and topic state, then sets
 * the text and media for its type. All rich-text fields share htmlClickListener, which sends
 * tapped topics, mentions and links to ARouter routes or BaseWebActivity.
 */
package com.quanora.home.utils

import android.support.v4.content.ContextCompat
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.quanora.common.adapter.UniversalAdapter.MultiItemModel
import com.quanora.home.HomeBindingIds
import com.quanora.home.R
import com.quanora.home.entity.Data
import com.quanora.home.model.include.HomeItemModel
import com.quanora.home.model.include.HtmlType
import com.quanora.home.model.item.ForwardModel
import com.quanora.home.model.item.ImageModel
import com.quanora.home.model.item.LongModel
import com.quanora.home.model.item.PlaintTextModel
import com.quanora.home.model.item.VideoModel
import com.quanora.home.service.HomeItemService
import com.quanora.user.activity.BaseWebActivity
import com.quanora.user.info.UserInfo
import com.quanora.user.photoview.MyPhotoView
import com.quanora.user.photoview.PhotoEntity
import com.quanora.user.richtext.format.RichTextFormatter
import com.quanora.user.utils.OssImageUtils

object HomeItemFactory {

    /**
     * These three values are compared with showType and originArticle.showType; no code here
     * reassigns them.
     */
    private var IMAGE_TYPE = 1
    private var VIDEO_TYPE = 2
    private var LONG_TYPE = 3

    /**
     * @param data 需要创建的数据源结构
     * @param list 生成的数据保存在这个list中
     * @param service 点赞，转发和评论需要一个Service去处理
     * @param isShowAttention 本条item是否显示关注按钮
     * @param page 区分是“关注”页面还是"关注全部"页面
     * @param isShowClose 是否显示关闭按钮
     * @param topicId 点击转发和评论时带上这个topicId
     */
    fun addItems(data: Data, list: MutableList<in MultiItemModel<*>>,
                 service: HomeItemService, isShowAttention: Boolean,
                 page: String, isShowClose: Boolean = false, topicId: String = "",
                 topicUserId: Long = 0L) {

        // A non-empty srcArticleId wins over showType, so a repost always becomes a forward row
        // whatever its own showType says.
        if (data.srcArticleId.isNotEmpty()) {
            list.add(createForwardItem(data, service, isShowAttention,
                    isShowClose, page, topicId, topicUserId))

        } else if (data.showType == IMAGE_TYPE) {
            // An image post with no images falls back to the plain-text layout rather than an
            // empty image grid.
            if (data.images.isNotEmpty()) {
                list.add(createImageItem(data, service, isShowAttention,
                        isShowClose, page, topicId, topicUserId))
            } else {
                list.add(createPlainTextItem(data, service, isShowAttention,
                        isShowClose, page, topicId, topicUserId))
            }
        } else if (data.showType == VIDEO_TYPE) {
            list.add(createVideoItem(data, service, isShowAttention,
                    isShowClose, page, topicId, topicUserId))

        } else if (data.showType == LONG_TYPE) {
            // A record with no srcArticleId and a showType other than 1, 2 or 3 adds nothing, so
            // each call grows the list by zero or one item.
            list.add(createLongItem(data, service, isShowAttention,
                    isShowClose, page, topicId, topicUserId))
        }
    }

    fun createVideoItem(data: Data, service: HomeItemService, isShowAttention: Boolean,
                        isShowClose: Boolean, page: String, topicId: String,
                        topicUserId: Long): MultiItemModel<*> {
        // The lambda receives the new model as it. fillItemModel runs first with isForward false,
        // so the post's own tags and topic row are shown.
        val model = VideoModel(data.articleId, page) {
            fillItemModel(it, data, service, isShowAttention,
                    isShowClose, page, false, topicId, topicUserId)
            // The cover is passed with imageSize 1, so it is always reduced to a thumbnail URL.
            it.setVideoFieldValue(formatImageUrl(data.cover, 1), data.video)
            it.setTextFieldValue(data.title, data.content, htmlClickListener)
        }
        return MultiItemModel(R.layout.item_home_video, HomeBindingIds.variableId, model)
    }

    fun createImageItem(data: Data, service: HomeItemService, isShowAttention: Boolean,
                        isShowClose: Boolean, page: String, topicId: String,
                        topicUserId: Long): MultiItemModel<*> {
        val model = ImageModel(data.articleId, page) {
            fillItemModel(it, data, service, isShowAttention,
                    isShowClose, page, false, topicId, topicUserId)
            it.setTextFieldValue(data.title, data.content, htmlClickListener)
            val urlList = ArrayList<String>()
            val photoEntityList = ArrayList<PhotoEntity>()
            // The URL shown in the grid is a thumbnail only when the post has exactly one image (3
            // images give 3 raw URLs). PhotoEntity keeps the raw URL plus height and width for the
            // full-screen viewer.
            data.images.forEach {
                urlList.add(formatImageUrl(it.imageUrl, data.images.size))
                val entity = PhotoEntity(it.imageUrl, it.height, it.width)
                photoEntityList.add(entity)
            }
            // The inner it is the value addImages passes when an image is tapped. It goes to
            // MyPhotoView.navigate together with the whole entity list, not just the tapped URL.
            it.addImages(urlList) {
                MyPhotoView.navigate(photoEntityList, it)
            }
        }
        // The layout follows the image count: 5 or more use item_home_image_many, 2 to 4 use
        // item_home_image_middle, and 1 uses item_home_image. addItems only calls this method with
        // at least one image.
        return if (data.images.size > 4) {
            MultiItemModel(R.layout.item_home_image_many, HomeBindingIds.variableId, model)

        } else if (data.images.size > 1) {
            MultiItemModel(R.layout.item_home_image_middle, HomeBindingIds.variableId, model)

        } else {
            MultiItemModel(R.layout.item_home_image, HomeBindingIds.variableId, model)
        }
    }

    fun createPlainTextItem(data: Data, service: HomeItemService, isShowAttention: Boolean,
                            isShowClose: Boolean, page: String, topicId: String,
                            topicUserId: Long): MultiItemModel<*> {
        val model = PlaintTextModel(data.articleId, page) {
            fillItemModel(it, data, service, isShowAttention,
                    isShowClose, page, false, topicId, topicUserId)
            it.setTextFieldValue(data.title, data.content, htmlClickListener)
        }
        return MultiItemModel(R.layout.item_home_plainttext, HomeBindingIds.variableId, model)
    }

    fun createLongItem(data: Data, service: HomeItemService, isShowAttention: Boolean,
                       isShowClose: Boolean, page: String, topicId: String,
                       topicUserId: Long): MultiItemModel<*> {
        val model = LongModel(data.articleId, page) {
            fillItemModel(it, data, service, isShowAttention,
                    isShowClose, page, false, topicId, topicUserId)
            // Long posts show summary instead of content, and the title is set together with a
            // thumbnail of the cover.
            it.setLongContent(data.summary, htmlClickListener)
            it.setLongFieldValue(data.title, formatImageUrl(data.cover, 1))
        }
        return MultiItemModel(R.layout.item_home_long, HomeBindingIds.variableId, model)
    }

    fun createForwardItem(data: Data, service: HomeItemService, isShowAttention: Boolean,
                          isShowClose: Boolean, page: String, topicId: String,
                          topicUserId: Long): MultiItemModel<*> {
        val model = ForwardModel(data.articleId, page) {
            fillItemModel(it, data, service, isShowAttention,
                    isShowClose, page, true, topicId, topicUserId)
            val originArticle = data.originArticle
            it.setItemTags(originArticle.tags)
            it.setTextFieldValue(data.title, data.content, htmlClickListener)
            // Every @ is removed from the original author's nickname and a single one is put in
            // front, so "@@bob" becomes "@bob".
            val originName = "@${originArticle.author.nickname.replace("@", "")}"
            if (originArticle.showType == LONG_TYPE) {
                // The name-click callback opens the original author's page only when its argument
                // is non-null; the argument itself is not used.
                it.setForwardLongValue(originName, originArticle.summary, htmlClickListener, {
                    if (it != null) openUserPage(userId = originArticle.author.userId)
                })
            } else {
                it.setForwardFieldValue(originName, originArticle.content, htmlClickListener, {
                    if (it != null) openUserPage(userId = originArticle.author.userId)
                })
            }
            when {
                originArticle.video.isNotEmpty() -> {
                    it.setVideoFieldValue(formatImageUrl(originArticle.cover, 1), originArticle.video)
                }
                originArticle.images.isNotEmpty() -> {
                    val urlList = ArrayList<String>()
                    val photoEntityList = ArrayList<PhotoEntity>()
                    originArticle.images.forEach {
                        // The same thumbnail rule applies, based on how many images the original
                        // has.
                        urlList.add(formatImageUrl(it.imageUrl, originArticle.images.size))
                        val entity = PhotoEntity(it.imageUrl, it.height, it.width)
                        photoEntityList.add(entity)
                    }
                    it.addImages(urlList) {
                        MyPhotoView.navigate(photoEntityList, it)
                    }
                }
                originArticle.showType == LONG_TYPE -> {
                    it.setLongFieldValue(originArticle.title, formatImageUrl(originArticle.cover, 1))
                }
            }
        }
        return MultiItemModel(R.layout.item_home_forward, HomeBindingIds.variableId, model)
    }

    /**
     * Fills the state every row type shares. canAttention is true when (isShowAttention and the
     * author is not already followed) or (page is "attention" and fromTopic is set), and in both
     * cases only if the author's nickname differs from UserInfo.nickname. For example, a followed
     * author on the attention page with fromTopic set still gets the button.
     */
    private fun fillItemModel(model: HomeItemModel, data: Data, service: HomeItemService,
                      isShowAttention: Boolean, isShowClose: Boolean, page: String,
                      isForward: Boolean, topicId: String, topicUserId: Long) {

        // The "from topic" note is shown only on the attention page, and only when fromTopic is
        // non-empty.
        if (page == "attention" && !TextUtils.isEmpty(data.fromTopic)) {
            model.setLocalNotifyInfo("来自话题: ${data.fromTopic}",
                    ContextCompat.getDrawable(model.context, R.drawable.icon_home_form_topic))
        }

        // A header type of 0 means the record has no header, so setNotifyInfo is skipped.
        if (data.articleHeaderResp.type != 0) {
            model.setNotifyInfo(data.articleHeaderResp.icon, data.articleHeaderResp.name)
        }
        //是否显示关闭按钮
        model.showCloseBt.set(isShowClose)
        //点击作者头像
        model.clickUserInfoListener = {
            openUserPage(userId = data.author.userId)
        }
        //点击事件监听
        model.setClickListener(service, data, topicId, topicUserId)
        //是否点过赞
        model.isPraise.set(data.isLiked)
        //是否关注过作者
        model.isAttention.set(data.isWatchAuthor)
        //让首页用户不能再关注自己
        model.canAttention.set(((isShowAttention && !data.isWatchAuthor)
                || (page == "attention" && !TextUtils.isEmpty(data.fromTopic)))
                && UserInfo.nickname != data.author.nickname)
        //点赞、评论、转发的总数量
        model.setComment(data.likeCount, data.commentCount, data.forwardedCount)
        //用户基本信息
        model.setMessage(OssImageUtils.getThumbnailUrl(data.author.avatar),
                data.author.nickname, data.publishTime, "",
                data.author.userGroupType == 3)
        //点赞人的头像
        if (data.commentUsers.isNotEmpty()) {
            // Collects thumbnail avatars in commentUsers order. When there are no commentUsers,
            // addPraiseFaces is never called.
            val list = ArrayList<String>()
            data.commentUsers.forEach {
                list.add(OssImageUtils.getThumbnailUrl(it.avatar))
            }
            model.addPraiseFaces(list)
        }
        //如果不是转发的类型
        if (!isForward) {
            model.setItemTag(data.tags)
            // The topic row is added only when firstTopic has an id. Tapping it navigates by
            // topicId, so openTopicPage takes its id branch.
            if (data.firstTopic.topicId.isNotEmpty()) {
                model.addTopicFun(data.firstTopic.topic, data.firstTopic.attendCount,
                        data.firstTopic.readCount, data.firstTopic.imageUrl) {
                    openTopicPage(topicId = data.firstTopic.topicId)
                }
            }
        }
    }

    /**
     * Returns a thumbnail URL only when imageSize is exactly 1; any other count, including 0,
     * returns url unchanged.
     */
    fun formatImageUrl(url: String, imageSize: Int) =
            if (imageSize == 1) OssImageUtils.getThumbnailUrl(url)
            else url

    /**
     * 点击跳转话题页面
     */
    private fun openTopicPage(topic: String? = null, topicId: String? = null) {
        // topic is checked before topicId. The topic text from rich-text clicks has its
        // surrounding # marks trimmed, so "#cats#" is sent as "cats". With both arguments null,
        // nothing opens.
        if (topic != null) {
            ARouter.getInstance().build("/find/topic_activity")
                    .withString("topic", RichTextFormatter.trimAffixes(topic, "#", "#"))
                    .withTransition(R.anim.activity_in, R.anim.activity_out)
                    .navigation()
        } else if (topicId != null) {
            ARouter.getInstance().build("/find/topic_activity")
                    .withString("topicId", topicId)
                    .withTransition(R.anim.activity_in, R.anim.activity_out)
                    .navigation()
        }
    }


    /**
     * 点击跳转用户页面
     */
    private fun openUserPage(userName: String? = null, userId: Long? = null) {
        // userId is preferred over userName. A mention name has a leading @ and trailing space
        // trimmed, so "@bob " is sent as "bob". An empty or null name with no id opens nothing.
        if (userId != null) {
            ARouter.getInstance().build("/centre/user_activity")
                    .withString("user_id", userId.toString())
                    .withTransition(R.anim.activity_in, R.anim.activity_out)
                    .navigation()
        } else if (!TextUtils.isEmpty(userName)) {
            ARouter.getInstance().build("/centre/user_activity")
                    .withString("user_name", RichTextFormatter.trimAffixes(userName!!, "@", " "))
                    .withTransition(R.anim.activity_in, R.anim.activity_out)
                    .navigation()
        }
    }

    /**
     * Link targets open in BaseWebActivity with the URL exactly as given.
     */
    private fun openWebPage(url: String) {
        BaseWebActivity.open(url)
    }

    /**
     * Wired into every rich-text field built above. LINK and VIDEO both end in
     * BaseWebActivity.open, so they behave the same. Any other HtmlType is ignored.
     */
    private val htmlClickListener: (type: HtmlType, content: String) -> Unit = { type, content ->
        when (type) {
            HtmlType.TOPIC -> {
                openTopicPage(topic = content)
            }
            HtmlType.REMIND -> {
                openUserPage(userName = content)
            }
            HtmlType.LINK -> {
                openWebPage(url = content)
            }
            HtmlType.VIDEO -> openLinkPage(content)
            else -> {
            }
        }
    }

    private fun openLinkPage(url: String) {
        BaseWebActivity.open(url)
    }
}
