/*
 * Resolves Android data-binding lookups for one app's layouts. getDataBinder takes a view already
 * inflated from a layout, plus that layout's resource id, and hands the view to the matching
 * binding class's static factory. getLayoutId turns a root view's tag string, such as
 * "layout/activity_main_0", back into that layout id. convertBrIdToString turns a numeric
 * binding-variable id into its name by indexing a static array. A caller that starts from a tag is
 * expected to call getLayoutId first and pass a non-zero result on to getDataBinder, because 0 and
 * null are how these two methods report "not found". The only data the methods share is that
 * static name array.
 */
package android.databinding;

import android.view.View;

import com.aihayou.wanbei.R;
import com.quanora.centre.databinding.AccountActivityBinding;
import com.quanora.centre.databinding.AccountEditBinding;
import com.quanora.centre.databinding.FollowActivityBinding;
import com.quanora.centre.databinding.FollowTopicActivityBinding;
import com.quanora.home.databinding.DetailPlainTextBinding;
import com.quanora.home.databinding.DetailTabBinding;
import com.quanora.home.databinding.CommentTabBinding;
import com.quanora.home.databinding.DetailTailBinding;
import com.quanora.home.databinding.DetailVideoBinding;
import com.quanora.home.databinding.ForwardBinding;
import com.quanora.home.databinding.ItemHomeImageBinding;
import com.quanora.home.databinding.ItemHomeImageManyBinding;
import com.quanora.home.databinding.ItemHomeImageMiddleBinding;
import com.quanora.home.databinding.ItemHomeInterestHeaderBinding;
import com.quanora.home.databinding.ItemHomeInterestTagBinding;
import com.quanora.home.databinding.ItemHomeLastwatchBinding;
import com.quanora.home.databinding.ItemHomeLongBinding;
import com.quanora.home.databinding.ItemHomePlainTextBinding;
import com.quanora.home.databinding.ItemHomeVideoBinding;
import com.quanora.home.databinding.LayoutHomeDetailCommentBinding;
import com.quanora.home.databinding.LayoutHomeDetailItemVideoBinding;
import com.quanora.home.databinding.ImageItemBinding;
import com.quanora.home.databinding.ItemImageManyBinding;
import com.quanora.home.databinding.ItemImageMiddleBinding;
import com.quanora.home.databinding.ItemLongBinding;
import com.quanora.home.databinding.HomeItemTextBinding;
import com.quanora.home.databinding.HomeItemVideoBinding;
import com.quanora.home.databinding.DetailHeadBinding;
import com.quanora.home.databinding.DetailImageBinding;
import com.quanora.home.databinding.DetailLongBinding;
import com.quanora.user.databinding.CommentEditBinding;
import com.quanora.user.databinding.CommentReportBinding;
import com.quanora.user.databinding.ActivityLoginInviteBinding;
import com.quanora.user.databinding.ActivityLoginMainBinding;
import com.quanora.user.databinding.ActivityLoginRegisterBinding;
import com.quanora.user.databinding.ActivityLongEditBinding;
import com.quanora.user.databinding.ActivityPhotoViewBinding;
import com.quanora.user.databinding.ActivityRichRemindBinding;
import com.quanora.user.databinding.ActivityRichTopicBinding;
import com.quanora.user.databinding.ActivityShortEditBinding;
import com.quanora.user.databinding.ActivityTestCheckBinding;
import com.quanora.user.databinding.ActivityUserRichAddTagBinding;
import com.quanora.user.databinding.DialogUserChoosegenderBinding;
import com.quanora.user.databinding.DialogUserChoosepostBinding;
import com.quanora.user.databinding.DialogUserShareBinding;
import com.quanora.user.databinding.HeaderRichBarBinding;
import com.quanora.user.databinding.ItemCommentCheckBinding;
import com.quanora.user.databinding.ItemDialogOtherBinding;
import com.quanora.user.databinding.ItemDialogShareBinding;

/**
 * Carries no instance fields, so every instance answers every lookup identically and nothing has
 * to be called before the lookup methods. Each answer is taken from the switch statements and the
 * name array below, so adding a layout means editing the code here rather than registering it at
 * runtime.
 */
class DataBinderMapper {
  /**
   * A static final int initialised with a literal is a compile-time constant, so Java copies the
   * value 16 into any class that reads it. Changing it therefore means recompiling those readers
   * as well, or they keep the old number.
   */
  final static int TARGET_MIN_SDK = 16;
  /**
   * Empty and argument-free, so construction cannot fail and leaves nothing to initialise before
   * the first lookup.
   */
  public DataBinderMapper() {
  }
  /**
   * Chooses the binding class purely from layoutId and passes the given view and bindingComponent
   * straight through to that class's static factory. The result is returned as ViewDataBinding, so
   * callers cast it to the concrete type. Nothing here checks that the view really came from that
   * layout, so the caller must pass the root inflated from the same layout the id names. Every
   * case returns directly, so there is no fall-through between cases, and an id with no case falls
   * out of the switch to the null return after it.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Java accepts only compile-time constants as case labels, so this switch compiles only while
    // the R.layout fields it names are constant ints. A second case with the same value would be a
    // compile error, which guarantees that each layout id selects exactly one binding class here.
    switch(layoutId) {
      // Worked example: a view inflated from activity_account lands here and comes back as an
      // AccountActivityBinding. The binding class name does not have to echo the layout name, so
      // this table, not naming, decides which type a layout gets. Renaming a binding class means
      // editing its case and its import together.
      case R.layout.activity_account: {
        return AccountActivityBinding.bind(view, bindingComponent);
      }
      // AccountEditBinding resolves through the import at the top of the file. If that class moves
      // to another package, both the import and this case have to change, or the file stops
      // compiling.
      case R.layout.activity_account_edit: {
        return AccountEditBinding.bind(view, bindingComponent);
      }
      // Classes that are not imported are written with their full package name, which resolves
      // exactly like an import. The binding classes come from several packages, so the package
      // shown must match where each class is actually declared.
      case R.layout.activity_adverti: {
        return com.quanora.app.databinding.AdvertisementActivityBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_app_guide: {
        return com.quanora.user.databinding.AppGuideActivityBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_base_web: {
        return com.quanora.user.databinding.ActivityBaseWebBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_classify_search: {
        return com.quanora.search.databinding.ClassifySearchBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_comment_detail: {
        return com.quanora.home.databinding.CommentDetailBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_comment_edit: {
        return CommentEditBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_comment_report: {
        return CommentReportBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_debug_setting: {
        return com.quanora.centre.databinding.DebugSettingActivityBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_fans: {
        return com.quanora.centre.databinding.FansActivityBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_find_search_topic: {
        // This group's classes sit in a package ending in "binding" rather than "databinding".
        // Only the written package matters to the compiler, so keep it as written when copying a
        // case for a new layout from this group.
        return com.quanora.find.binding.FindSearchTopicBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_follow: {
        return FollowActivityBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_follow_topic: {
        return FollowTopicActivityBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_gallery: {
        return com.example.chooseview.databinding.ActivityGalleryBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_home_cliassify: {
        return com.quanora.home.databinding.HomeClassifyBinding.bind(view, bindingComponent);
      }
      // The detail screen's own root layout is bound here. The item layouts it may contain have
      // their own cases further down and are bound separately, each from its own root view and id.
      case R.layout.activity_home_detail: {
        return com.quanora.home.databinding.HomeDetailBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_home_interest: {
        return com.quanora.home.databinding.HomeInterestBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_login_create: {
        return com.quanora.user.databinding.LoginCreateBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_login_forget: {
        return com.quanora.user.databinding.LoginForgetBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_login_invite: {
        return ActivityLoginInviteBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_login_main: {
        return ActivityLoginMainBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_login_register: {
        return ActivityLoginRegisterBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_long_edit: {
        return ActivityLongEditBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_main: {
        return com.quanora.app.databinding.MainActivityBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_main_search: {
        return com.quanora.search.databinding.MainSearchBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_message_detail: {
        return com.quanora.message.databinding.ActivityMessageDetailBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_modify: {
        return com.quanora.centre.databinding.ModifyInfoActivityBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_net_search: {
        return com.quanora.search.databinding.NetSearchBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_photo_view: {
        return ActivityPhotoViewBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_rich_remind: {
        return ActivityRichRemindBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_rich_topic: {
        return ActivityRichTopicBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_setting: {
        return com.quanora.centre.databinding.ActivitySettingBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_short_edit: {
        return ActivityShortEditBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_tag_list: {
        return com.quanora.home.databinding.TagListBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_test_check: {
        return ActivityTestCheckBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_topic: {
        return com.quanora.find.binding.TopicBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_topic_detail: {
        return com.quanora.find.binding.TopicDetailBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_topic_edit: {
        return com.quanora.find.binding.TopicEditBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_universal_list: {
        return com.quanora.centre.databinding.ActivityUniversalListBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_user: {
        return com.quanora.centre.databinding.ActivityUserBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_user_rich_add_tag: {
        return ActivityUserRichAddTagBinding.bind(view, bindingComponent);
      }
      // Dialog layouts go through the same call as activity and fragment layouts. The switch makes
      // no distinction by kind of layout, only by id.
      case R.layout.dialog_home_sort: {
        return com.quanora.home.databinding.HomeSortDialogBinding.bind(view, bindingComponent);
      }
      case R.layout.dialog_home_uninterested: {
        return com.quanora.home.databinding.DialogHomeUninterestedBinding.bind(view, bindingComponent);
      }
      case R.layout.dialog_user_choosegender: {
        return DialogUserChoosegenderBinding.bind(view, bindingComponent);
      }
      case R.layout.dialog_user_choosepost: {
        return DialogUserChoosepostBinding.bind(view, bindingComponent);
      }
      case R.layout.dialog_user_share: {
        return DialogUserShareBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_boutique: {
        return com.quanora.home.databinding.FragmentBoutiqueBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_centre: {
        return com.quanora.centre.databinding.FragmentCentreBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_classify: {
        return com.quanora.home.databinding.FragmentClassifyBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_essence: {
        return com.quanora.find.binding.EssenceFragmentBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_find: {
        return com.quanora.find.binding.FragmentFindBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_home: {
        return com.quanora.home.databinding.FragmentHomeBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_knowledge: {
        return com.quanora.find.binding.FragmentKnowledgeBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_message: {
        return com.quanora.message.databinding.FragmentMessageBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_omnibus_ranking: {
        return com.quanora.find.binding.FragmentOmnibusRankingBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_topic: {
        return com.quanora.find.binding.FragmentTopicBinding.bind(view, bindingComponent);
      }
      case R.layout.header_find_essence_stick: {
        return com.quanora.find.binding.HeaderFindEssenceStickBinding.bind(view, bindingComponent);
      }
      case R.layout.header_home_sort: {
        return com.quanora.home.databinding.HeaderHomeSortBinding.bind(view, bindingComponent);
      }
      case R.layout.header_rich_bar: {
        return HeaderRichBarBinding.bind(view, bindingComponent);
      }
      case R.layout.header_search_bar: {
        return com.quanora.search.databinding.SearchBarBinding.bind(view, bindingComponent);
      }
      case R.layout.header_sort_bar: {
        return com.quanora.home.databinding.HeaderSortBarBinding.bind(view, bindingComponent);
      }
      // Layouts meant for inclusion in others also have cases. A view inflated from one of them on
      // its own, with its own id, can therefore be bound directly without going through a parent
      // layout.
      case R.layout.include_centre_core: {
        return com.quanora.centre.databinding.IncludeCentreCoreBinding.bind(view, bindingComponent);
      }
      case R.layout.include_centre_dynamic: {
        return com.quanora.centre.databinding.IncludeCentreDynamicBinding.bind(view, bindingComponent);
      }
      case R.layout.include_centre_function: {
        return com.quanora.centre.databinding.IncludeCentreFunctionBinding.bind(view, bindingComponent);
      }
      case R.layout.include_home_comment: {
        return com.quanora.home.databinding.IncludeHomeCommentBinding.bind(view, bindingComponent);
      }
      case R.layout.include_home_fun_download: {
        return com.quanora.home.databinding.IncludeHomeFunDownloadBinding.bind(view, bindingComponent);
      }
      case R.layout.include_home_fun_topic: {
        return com.quanora.home.databinding.HomeFunTopicBinding.bind(view, bindingComponent);
      }
      case R.layout.include_home_message: {
        return com.quanora.home.databinding.IncludeHomeMessageBinding.bind(view, bindingComponent);
      }
      case R.layout.include_message_horizontal_scroll_view: {
        return com.quanora.message.databinding.IncludeMessageHorizontalScrollViewBinding.bind(view, bindingComponent);
      }
      case R.layout.include_topic_head: {
        return com.quanora.find.binding.TopicHeadBinding.bind(view, bindingComponent);
      }
      case R.layout.include_topic_section: {
        return com.quanora.find.binding.TopicSectionBinding.bind(view, bindingComponent);
      }
      case R.layout.item_centre_fans: {
        return com.quanora.centre.databinding.ItemCentreFansBinding.bind(view, bindingComponent);
      }
      case R.layout.item_centre_follow: {
        return com.quanora.centre.databinding.ItemCentreFollowBinding.bind(view, bindingComponent);
      }
      case R.layout.item_centre_topic: {
        return com.quanora.centre.databinding.ItemCentreTopicBinding.bind(view, bindingComponent);
      }
      case R.layout.item_comment_check: {
        return ItemCommentCheckBinding.bind(view, bindingComponent);
      }
      case R.layout.item_dialog_other: {
        return ItemDialogOtherBinding.bind(view, bindingComponent);
      }
      case R.layout.item_dialog_share: {
        return ItemDialogShareBinding.bind(view, bindingComponent);
      }
      case R.layout.item_essence: {
        return com.quanora.find.binding.EssenceItemBinding.bind(view, bindingComponent);
      }
      case R.layout.item_find_knowledge: {
        return com.quanora.find.binding.KnowledgeItemBinding.bind(view, bindingComponent);
      }
      case R.layout.item_find_search_topic: {
        return com.quanora.find.binding.FindSearchTopicItemBinding.bind(view, bindingComponent);
      }
      case R.layout.item_home_classify_header: {
        return com.quanora.home.databinding.ItemHomeClassifyHeaderBinding.bind(view, bindingComponent);
      }
      case R.layout.item_home_classify_tag: {
        return com.quanora.home.databinding.ItemHomeClassifyTagBinding.bind(view, bindingComponent);
      }
      // The comment list's item, header and web-view layouts are separate ids with separate
      // binding classes. Passing the id of one while the view came from another would run the
      // wrong class's bind on that view.
      case R.layout.item_home_comment: {
        return com.quanora.home.databinding.CommentItemBinding.bind(view, bindingComponent);
      }
      case R.layout.item_home_comment_head: {
        return com.quanora.home.databinding.CommentHeadBinding.bind(view, bindingComponent);
      }
      case R.layout.item_home_comment_webview: {
        return com.quanora.home.databinding.CommentWebViewBinding.bind(view, bindingComponent);
      }
      case R.layout.item_home_detail_comment: {
        return com.quanora.home.databinding.HomeDetailCommentBinding.bind(view, bindingComponent);
      }
      case R.layout.item_home_detail_forward: {
        return com.quanora.home.databinding.DetailForwardBinding.bind(view, bindingComponent);
      }
      case R.layout.item_home_detail_head: {
        return DetailHeadBinding.bind(view, bindingComponent);
      }
      case R.layout.item_home_detail_image: {
        return DetailImageBinding.bind(view, bindingComponent);
      }
      case R.layout.item_home_detail_long: {
        return DetailLongBinding.bind(view, bindingComponent);
      }
      case R.layout.item_home_detail_plainttext: {
        return DetailPlainTextBinding.bind(view, bindingComponent);
      }
      case R.layout.item_home_detail_tab: {
        return DetailTabBinding.bind(view, bindingComponent);
      }
      // This case and the three after it call bindView instead of bind. The code compiles only if
      // each of those classes declares a static bindView(View, DataBindingComponent) whose result
      // can be returned as a ViewDataBinding, so keep that method signature if those classes
      // change.
      case R.layout.item_home_detail_tab_item: {
        return CommentTabBinding.bindView(view, bindingComponent);
      }
      case R.layout.item_home_detail_tail: {
        return DetailTailBinding.bindView(view, bindingComponent);
      }
      case R.layout.item_home_detail_video: {
        return DetailVideoBinding.bindView(view, bindingComponent);
      }
      case R.layout.item_home_forward: {
        return ForwardBinding.bindView(view, bindingComponent);
      }
      // item_home_image and layout_home_item_image are different layouts mapped to different
      // binding classes, namely ItemHomeImageBinding here and ImageItemBinding further down. Using
      // one layout's id for the other layout's view selects the wrong type.
      case R.layout.item_home_image: {
        return ItemHomeImageBinding.bind(view, bindingComponent);
      }
      case R.layout.item_home_image_many: {
        return ItemHomeImageManyBinding.bind(view, bindingComponent);
      }
      case R.layout.item_home_image_middle: {
        return ItemHomeImageMiddleBinding.bind(view, bindingComponent);
      }
      case R.layout.item_home_interest_header: {
        return ItemHomeInterestHeaderBinding.bind(view, bindingComponent);
      }
      case R.layout.item_home_interest_tag: {
        return ItemHomeInterestTagBinding.bind(view, bindingComponent);
      }
      case R.layout.item_home_lastwatch: {
        return ItemHomeLastwatchBinding.bind(view, bindingComponent);
      }
      case R.layout.item_home_long: {
        return ItemHomeLongBinding.bind(view, bindingComponent);
      }
      case R.layout.item_home_plainttext: {
        return ItemHomePlainTextBinding.bind(view, bindingComponent);
      }
      case R.layout.item_home_video: {
        return ItemHomeVideoBinding.bind(view, bindingComponent);
      }
      // Item layouts from the login flow are matched the same way as the other item layouts. The
      // view passed in must be the root of a single list item, not of the screen that shows the
      // list.
      case R.layout.item_login_create_user: {
        return com.quanora.user.databinding.ItemLoginCreateUserBinding.bind(view, bindingComponent);
      }
      case R.layout.item_message_detail: {
        return com.quanora.message.databinding.MessageDetailItemBinding.bind(view, bindingComponent);
      }
      case R.layout.item_message_notify: {
        return com.quanora.message.databinding.MessageNotifyItemBinding.bind(view, bindingComponent);
      }
      case R.layout.item_search_new_topic: {
        return com.quanora.user.databinding.SearchNewTopicBinding.bind(view, bindingComponent);
      }
      case R.layout.item_search_remind: {
        return com.quanora.user.databinding.SearchRemindBinding.bind(view, bindingComponent);
      }
      case R.layout.item_search_tag: {
        return com.quanora.user.databinding.SearchTagItemBinding.bind(view, bindingComponent);
      }
      case R.layout.item_search_topic: {
        return com.quanora.user.databinding.SearchTopicItemBinding.bind(view, bindingComponent);
      }
      case R.layout.item_topic_collect: {
        return com.quanora.find.binding.TopicCollectItemBinding.bind(view, bindingComponent);
      }
      case R.layout.item_topic_edit: {
        return com.quanora.find.binding.TopicEditItemBinding.bind(view, bindingComponent);
      }
      case R.layout.item_topic_face: {
        return com.quanora.find.binding.TopicFaceItemBinding.bind(view, bindingComponent);
      }
      case R.layout.item_topic_head: {
        return com.quanora.find.binding.TopicHeadItemBinding.bind(view, bindingComponent);
      }
      case R.layout.item_topic_ranking: {
        return com.quanora.find.binding.ItemTopicRankingBinding.bind(view, bindingComponent);
      }
      case R.layout.item_topic_tab: {
        return com.quanora.find.binding.ItemTopicTabBinding.bind(view, bindingComponent);
      }
      case R.layout.item_topic_user: {
        return com.quanora.find.binding.TopicUserItemBinding.bind(view, bindingComponent);
      }
      case R.layout.item_topic_user_apply: {
        return com.quanora.find.binding.ItemTopicUserApplyBinding.bind(view, bindingComponent);
      }
      case R.layout.item_user_post: {
        return com.quanora.user.databinding.UserPostItemBinding.bind(view, bindingComponent);
      }
      case R.layout.item_user_rich_net_search: {
        return com.quanora.user.databinding.UserRichNetSearchItemBinding.bind(view, bindingComponent);
      }
      // Layouts from the common package are shared rather than tied to one screen, so this one
      // case serves any screen that inflates layout_empty.
      case R.layout.layout_empty: {
        return com.quanora.common.databinding.LayoutEmptyBinding.bind(view, bindingComponent);
      }
      case R.layout.layout_home_detail_comment: {
        return LayoutHomeDetailCommentBinding.bind(view, bindingComponent);
      }
      case R.layout.layout_home_detail_item_video: {
        return LayoutHomeDetailItemVideoBinding.bind(view, bindingComponent);
      }
      // The layout_home_item_* layouts form a family separate from the item_home_* family above.
      // Each id needs its own case, even where the shapes of the two layouts sound alike.
      case R.layout.layout_home_item_image: {
        return ImageItemBinding.bind(view, bindingComponent);
      }
      case R.layout.layout_home_item_image_many: {
        return ItemImageManyBinding.bind(view, bindingComponent);
      }
      case R.layout.layout_home_item_image_middle: {
        return ItemImageMiddleBinding.bind(view, bindingComponent);
      }
      case R.layout.layout_home_item_long: {
        return ItemLongBinding.bind(view, bindingComponent);
      }
      case R.layout.layout_home_item_text: {
        return HomeItemTextBinding.bind(view, bindingComponent);
      }
      case R.layout.layout_home_item_video: {
        return HomeItemVideoBinding.bind(view, bindingComponent);
      }
      case R.layout.layout_info_edit: {
        return com.quanora.centre.databinding.LayoutInfoEditBinding.bind(view, bindingComponent);
      }
      // The login edit fragments are bound one layout at a time. A screen that inflates several of
      // them gets one binding per inflated root, each looked up with its own id.
      case R.layout.layout_login_edit_account: {
        return com.quanora.user.databinding.LoginEditAccountBinding.bind(view, bindingComponent);
      }
      case R.layout.layout_login_edit_identi_code: {
        return com.quanora.user.databinding.LoginEditIdentiCodeBinding.bind(view, bindingComponent);
      }
      case R.layout.layout_login_edit_invite: {
        return com.quanora.user.databinding.LoginEditInviteBinding.bind(view, bindingComponent);
      }
      case R.layout.layout_login_edit_password: {
        return com.quanora.user.databinding.LoginEditPasswordBinding.bind(view, bindingComponent);
      }
      case R.layout.layout_login_edit_picture: {
        return com.quanora.user.databinding.LoginEditPictureBinding.bind(view, bindingComponent);
      }
      case R.layout.layout_login_password_login: {
        return com.quanora.user.databinding.LayoutLoginPasswordLoginBinding.bind(view, bindingComponent);
      }
      case R.layout.layout_login_sms_login: {
        return com.quanora.user.databinding.LayoutLoginSmsLoginBinding.bind(view, bindingComponent);
      }
      case R.layout.layout_message_card: {
        return com.quanora.message.databinding.MessageCardBinding.bind(view, bindingComponent);
      }
      case R.layout.layout_ranking_footer: {
        return com.quanora.find.binding.RankingFooterBinding.bind(view, bindingComponent);
      }
      case R.layout.layout_search_history: {
        return com.quanora.search.databinding.SearchHistoryBinding.bind(view, bindingComponent);
      }
      case R.layout.layout_search_hot: {
        return com.quanora.search.databinding.SearchHotBinding.bind(view, bindingComponent);
      }
      case R.layout.layout_search_item_history: {
        return com.quanora.search.databinding.SearchItemHistoryBinding.bind(view, bindingComponent);
      }
      case R.layout.layout_setting: {
        return com.quanora.centre.databinding.SettingItemBinding.bind(view, bindingComponent);
      }
      case R.layout.layout_toolbar: {
        return com.quanora.common.databinding.LayoutToolbarBinding.bind(view, bindingComponent);
      }
      case R.layout.layout_user: {
        return com.quanora.centre.databinding.LayoutUserBinding.bind(view, bindingComponent);
      }
      case R.layout.layout_user_rich_bar: {
        return com.quanora.user.databinding.RichBarBinding.bind(view, bindingComponent);
      }
      // This is the last case, and there is no default branch, so any id not matched above leaves
      // the switch and reaches the null return below.
      case R.layout.layout_web: {
        return com.quanora.common.databinding.LayoutWebBinding.bind(view, bindingComponent);
      }
    }
    // Reached only for ids with no case above, for example 0 returned by getLayoutId for an
    // unknown tag. Callers must treat null as meaning "no binding class for this layout" and not
    // cast it.
    return null;
  }
  /**
   * This overload is for a layout that inflates into several root views. It ignores all three
   * arguments and returns null for every layout id, so a caller gets no binding from it, whatever
   * it passes.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
    return null;
  }
  /**
   * Turns the tag string found on a layout's root view into that layout's resource id. It returns
   * 0 for a null tag and for any tag that matches no case. Android never assigns 0 as a valid
   * resource id, so 0 can safely mean "not found", and callers should check for it before calling
   * getDataBinder.
   */
  int getLayoutId(String tag) {
    // This guard must come before the switch. A Java switch on a String calls hashCode on it
    // first, so a null tag would otherwise throw NullPointerException instead of returning 0.
    if (tag == null) {
      return 0;
    }
    // A String switch matches by hashCode and then equals, so only an exact, case-sensitive match
    // counts. The "layout/" prefix and the "_0" suffix must both be present. For example,
    // "layout/activity_main" without "_0" falls through and returns 0.
    switch(tag) {
      // The cases are in no particular order, and order does not affect the result because each
      // label is a distinct string. A duplicated label would be a compile error, so two tags can
      // never silently compete for the same match.
      case "layout/layout_login_edit_identi_code_0": {
        return R.layout.layout_login_edit_identi_code;
      }
      // Worked chain: the tag "layout/activity_account_edit_0" yields
      // R.layout.activity_account_edit, and getDataBinder maps that id to AccountEditBinding. If a
      // layout is added to only one of the two switches, getDataBinder will return null for it, or
      // its tag will resolve to 0.
      case "layout/activity_account_edit_0": {
        return R.layout.activity_account_edit;
      }
      case "layout/item_essence_0": {
        return R.layout.item_essence;
      }
      case "layout/layout_home_item_image_middle_0": {
        return R.layout.layout_home_item_image_middle;
      }
      case "layout/item_home_classify_tag_0": {
        return R.layout.item_home_classify_tag;
      }
      case "layout/item_topic_user_apply_0": {
        return R.layout.item_topic_user_apply;
      }
      case "layout/activity_home_interest_0": {
        return R.layout.activity_home_interest;
      }
      case "layout/item_message_notify_0": {
        return R.layout.item_message_notify;
      }
      case "layout/activity_long_edit_0": {
        return R.layout.activity_long_edit;
      }
      case "layout/activity_debug_setting_0": {
        return R.layout.activity_debug_setting;
      }
      case "layout/activity_topic_0": {
        return R.layout.activity_topic;
      }
      case "layout/item_search_remind_0": {
        return R.layout.item_search_remind;
      }
      case "layout/layout_search_item_history_0": {
        return R.layout.layout_search_item_history;
      }
      case "layout/include_centre_dynamic_0": {
        return R.layout.include_centre_dynamic;
      }
      case "layout/item_centre_fans_0": {
        return R.layout.item_centre_fans;
      }
      case "layout/item_login_create_user_0": {
        return R.layout.item_login_create_user;
      }
      case "layout/include_centre_core_0": {
        return R.layout.include_centre_core;
      }
      case "layout/activity_modify_0": {
        return R.layout.activity_modify;
      }
      case "layout/activity_setting_0": {
        return R.layout.activity_setting;
      }
      case "layout/activity_login_create_0": {
        return R.layout.activity_login_create;
      }
      case "layout/activity_comment_report_0": {
        return R.layout.activity_comment_report;
      }
      case "layout/activity_test_check_0": {
        return R.layout.activity_test_check;
      }
      case "layout/fragment_find_0": {
        return R.layout.fragment_find;
      }
      case "layout/item_home_interest_header_0": {
        return R.layout.item_home_interest_header;
      }
      case "layout/fragment_omnibus_ranking_0": {
        return R.layout.fragment_omnibus_ranking;
      }
      case "layout/activity_message_detail_0": {
        return R.layout.activity_message_detail;
      }
      case "layout/dialog_user_share_0": {
        return R.layout.dialog_user_share;
      }
      case "layout/item_comment_check_0": {
        return R.layout.item_comment_check;
      }
      case "layout/fragment_home_0": {
        return R.layout.fragment_home;
      }
      case "layout/activity_login_main_0": {
        return R.layout.activity_login_main;
      }
      case "layout/include_home_fun_download_0": {
        return R.layout.include_home_fun_download;
      }
      case "layout/layout_login_edit_password_0": {
        return R.layout.layout_login_edit_password;
      }
      case "layout/layout_login_edit_account_0": {
        return R.layout.layout_login_edit_account;
      }
      case "layout/activity_base_web_0": {
        return R.layout.activity_base_web;
      }
      // The id returned here leads getDataBinder to a case that calls bindView rather than bind.
      // Callers see the same ViewDataBinding result either way, so nothing at this level needs to
      // change for that difference.
      case "layout/item_home_detail_video_0": {
        return R.layout.item_home_detail_video;
      }
      case "layout/activity_net_search_0": {
        return R.layout.activity_net_search;
      }
      case "layout/activity_app_guide_0": {
        return R.layout.activity_app_guide;
      }
      case "layout/layout_info_edit_0": {
        return R.layout.layout_info_edit;
      }
      case "layout/item_home_forward_0": {
        return R.layout.item_home_forward;
      }
      case "layout/item_topic_ranking_0": {
        return R.layout.item_topic_ranking;
      }
      case "layout/layout_home_item_long_0": {
        return R.layout.layout_home_item_long;
      }
      case "layout/activity_main_search_0": {
        return R.layout.activity_main_search;
      }
      case "layout/include_centre_function_0": {
        return R.layout.include_centre_function;
      }
      case "layout/fragment_knowledge_0": {
        return R.layout.fragment_knowledge;
      }
      case "layout/activity_follow_0": {
        return R.layout.activity_follow;
      }
      case "layout/item_dialog_share_0": {
        return R.layout.item_dialog_share;
      }
      case "layout/item_home_video_0": {
        return R.layout.item_home_video;
      }
      case "layout/activity_account_0": {
        return R.layout.activity_account;
      }
      case "layout/layout_login_sms_login_0": {
        return R.layout.layout_login_sms_login;
      }
      case "layout/dialog_home_uninterested_0": {
        return R.layout.dialog_home_uninterested;
      }
      case "layout/layout_web_0": {
        return R.layout.layout_web;
      }
      case "layout/activity_universal_list_0": {
        return R.layout.activity_universal_list;
      }
      case "layout/layout_home_detail_comment_0": {
        return R.layout.layout_home_detail_comment;
      }
      case "layout/activity_find_search_topic_0": {
        return R.layout.activity_find_search_topic;
      }
      case "layout/include_home_comment_0": {
        return R.layout.include_home_comment;
      }
      case "layout/layout_setting_0": {
        return R.layout.layout_setting;
      }
      case "layout/layout_user_0": {
        return R.layout.layout_user;
      }
      case "layout/layout_home_item_text_0": {
        return R.layout.layout_home_item_text;
      }
      case "layout/include_home_message_0": {
        return R.layout.include_home_message;
      }
      case "layout/item_home_lastwatch_0": {
        return R.layout.item_home_lastwatch;
      }
      case "layout/layout_login_edit_picture_0": {
        return R.layout.layout_login_edit_picture;
      }
      case "layout/activity_tag_list_0": {
        return R.layout.activity_tag_list;
      }
      // The shared empty-state layout resolves like any other layout. The tag is the layout file
      // name inside "layout/" and "_0", with no package, so layouts from different packages must
      // not share a file name.
      case "layout/layout_empty_0": {
        return R.layout.layout_empty;
      }
      case "layout/item_user_rich_net_search_0": {
        return R.layout.item_user_rich_net_search;
      }
      case "layout/activity_user_rich_add_tag_0": {
        return R.layout.activity_user_rich_add_tag;
      }
      case "layout/layout_login_password_login_0": {
        return R.layout.layout_login_password_login;
      }
      case "layout/item_home_detail_forward_0": {
        return R.layout.item_home_detail_forward;
      }
      case "layout/item_home_plainttext_0": {
        return R.layout.item_home_plainttext;
      }
      case "layout/include_topic_section_0": {
        return R.layout.include_topic_section;
      }
      case "layout/item_home_comment_0": {
        return R.layout.item_home_comment;
      }
      case "layout/activity_follow_topic_0": {
        return R.layout.activity_follow_topic;
      }
      case "layout/header_find_essence_stick_0": {
        return R.layout.header_find_essence_stick;
      }
      case "layout/item_home_classify_header_0": {
        return R.layout.item_home_classify_header;
      }
      case "layout/layout_home_item_video_0": {
        return R.layout.layout_home_item_video;
      }
      case "layout/activity_fans_0": {
        return R.layout.activity_fans;
      }
      case "layout/activity_comment_detail_0": {
        return R.layout.activity_comment_detail;
      }
      case "layout/layout_ranking_footer_0": {
        return R.layout.layout_ranking_footer;
      }
      case "layout/layout_message_card_0": {
        return R.layout.layout_message_card;
      }
      case "layout/dialog_home_sort_0": {
        return R.layout.dialog_home_sort;
      }
      case "layout/layout_search_hot_0": {
        return R.layout.layout_search_hot;
      }
      case "layout/activity_topic_edit_0": {
        return R.layout.activity_topic_edit;
      }
      case "layout/item_home_interest_tag_0": {
        return R.layout.item_home_interest_tag;
      }
      // Worked chain: "layout/activity_main_0" yields R.layout.activity_main, which getDataBinder
      // then binds with MainActivityBinding.
      case "layout/activity_main_0": {
        return R.layout.activity_main;
      }
      case "layout/item_home_detail_plainttext_0": {
        return R.layout.item_home_detail_plainttext;
      }
      case "layout/item_home_comment_head_0": {
        return R.layout.item_home_comment_head;
      }
      case "layout/activity_login_register_0": {
        return R.layout.activity_login_register;
      }
      case "layout/layout_login_edit_invite_0": {
        return R.layout.layout_login_edit_invite;
      }
      case "layout/activity_short_edit_0": {
        return R.layout.activity_short_edit;
      }
      case "layout/item_home_detail_image_0": {
        return R.layout.item_home_detail_image;
      }
      case "layout/item_dialog_other_0": {
        return R.layout.item_dialog_other;
      }
      case "layout/item_home_detail_comment_0": {
        return R.layout.item_home_detail_comment;
      }
      case "layout/item_search_tag_0": {
        return R.layout.item_search_tag;
      }
      case "layout/activity_user_0": {
        return R.layout.activity_user;
      }
      case "layout/item_find_search_topic_0": {
        return R.layout.item_find_search_topic;
      }
      case "layout/activity_adverti_0": {
        return R.layout.activity_adverti;
      }
      case "layout/item_home_image_many_0": {
        return R.layout.item_home_image_many;
      }
      case "layout/dialog_user_choosegender_0": {
        return R.layout.dialog_user_choosegender;
      }
      case "layout/item_home_long_0": {
        return R.layout.item_home_long;
      }
      case "layout/fragment_classify_0": {
        return R.layout.fragment_classify;
      }
      case "layout/item_search_new_topic_0": {
        return R.layout.item_search_new_topic;
      }
      case "layout/item_home_image_middle_0": {
        return R.layout.item_home_image_middle;
      }
      case "layout/fragment_centre_0": {
        return R.layout.fragment_centre;
      }
      case "layout/layout_home_detail_item_video_0": {
        return R.layout.layout_home_detail_item_video;
      }
      case "layout/item_centre_follow_0": {
        return R.layout.item_centre_follow;
      }
      case "layout/item_home_comment_webview_0": {
        return R.layout.item_home_comment_webview;
      }
      case "layout/activity_rich_remind_0": {
        return R.layout.activity_rich_remind;
      }
      // "layout/item_home_image_0" and "layout/layout_home_item_image_0" are separate cases
      // leading to separate ids. Because matching is exact, one tag can never be mistaken for the
      // other.
      case "layout/item_home_image_0": {
        return R.layout.item_home_image;
      }
      case "layout/item_user_post_0": {
        return R.layout.item_user_post;
      }
      case "layout/fragment_boutique_0": {
        return R.layout.fragment_boutique;
      }
      // "layout/item_home_detail_tab_0" matches only this case, even though
      // "layout/item_home_detail_tab_item_0" begins with the same letters. Whole-string equality,
      // not prefix matching, decides which case is taken.
      case "layout/item_home_detail_tab_0": {
        return R.layout.item_home_detail_tab;
      }
      // The tag has to carry the layout name exactly as it is spelled in R.layout. Correcting the
      // spelling in only one place makes this lookup return 0 for views tagged with the other
      // spelling.
      case "layout/activity_home_cliassify_0": {
        return R.layout.activity_home_cliassify;
      }
      case "layout/item_topic_tab_0": {
        return R.layout.item_topic_tab;
      }
      case "layout/include_message_horizontal_scroll_view_0": {
        return R.layout.include_message_horizontal_scroll_view;
      }
      case "layout/item_search_topic_0": {
        return R.layout.item_search_topic;
      }
      case "layout/item_topic_edit_0": {
        return R.layout.item_topic_edit;
      }
      case "layout/include_home_fun_topic_0": {
        return R.layout.include_home_fun_topic;
      }
      case "layout/item_topic_face_0": {
        return R.layout.item_topic_face;
      }
      case "layout/activity_photo_view_0": {
        return R.layout.activity_photo_view;
      }
      case "layout/item_home_detail_head_0": {
        return R.layout.item_home_detail_head;
      }
      case "layout/item_centre_topic_0": {
        return R.layout.item_centre_topic;
      }
      case "layout/header_search_bar_0": {
        return R.layout.header_search_bar;
      }
      case "layout/item_topic_head_0": {
        return R.layout.item_topic_head;
      }
      case "layout/include_topic_head_0": {
        return R.layout.include_topic_head;
      }
      case "layout/layout_user_rich_bar_0": {
        return R.layout.layout_user_rich_bar;
      }
      case "layout/activity_classify_search_0": {
        return R.layout.activity_classify_search;
      }
      case "layout/fragment_essence_0": {
        return R.layout.fragment_essence;
      }
      case "layout/item_home_detail_long_0": {
        return R.layout.item_home_detail_long;
      }
      case "layout/dialog_user_choosepost_0": {
        return R.layout.dialog_user_choosepost;
      }
      case "layout/activity_rich_topic_0": {
        return R.layout.activity_rich_topic;
      }
      case "layout/activity_comment_edit_0": {
        return R.layout.activity_comment_edit;
      }
      case "layout/activity_topic_detail_0": {
        return R.layout.activity_topic_detail;
      }
      case "layout/header_sort_bar_0": {
        return R.layout.header_sort_bar;
      }
      case "layout/fragment_message_0": {
        return R.layout.fragment_message;
      }
      case "layout/header_rich_bar_0": {
        return R.layout.header_rich_bar;
      }
      case "layout/item_home_detail_tail_0": {
        return R.layout.item_home_detail_tail;
      }
      case "layout/activity_login_forget_0": {
        return R.layout.activity_login_forget;
      }
      case "layout/layout_home_item_image_0": {
        return R.layout.layout_home_item_image;
      }
      case "layout/layout_search_history_0": {
        return R.layout.layout_search_history;
      }
      case "layout/item_topic_user_0": {
        return R.layout.item_topic_user;
      }
      case "layout/activity_gallery_0": {
        return R.layout.activity_gallery;
      }
      case "layout/layout_home_item_image_many_0": {
        return R.layout.layout_home_item_image_many;
      }
      case "layout/activity_home_detail_0": {
        return R.layout.activity_home_detail;
      }
      case "layout/activity_login_invite_0": {
        return R.layout.activity_login_invite;
      }
      // This is the tab item layout, whose getDataBinder case calls bindView. It shares a prefix
      // with the tab layout's tag but resolves to a different id.
      case "layout/item_home_detail_tab_item_0": {
        return R.layout.item_home_detail_tab_item;
      }
      case "layout/fragment_topic_0": {
        return R.layout.fragment_topic;
      }
      case "layout/item_topic_collect_0": {
        return R.layout.item_topic_collect;
      }
      case "layout/item_message_detail_0": {
        return R.layout.item_message_detail;
      }
      case "layout/layout_toolbar_0": {
        return R.layout.layout_toolbar;
      }
      case "layout/item_find_knowledge_0": {
        return R.layout.item_find_knowledge;
      }
      case "layout/header_home_sort_0": {
        return R.layout.header_home_sort;
      }
    }
    // Reached for any non-null tag that matched no case, including the tag of any layout left out
    // of this switch. The 0 returned here tells callers there is nothing to pass to getDataBinder.
    return 0;
  }
  /**
   * Uses id directly as an index into the static name array and returns the string stored there,
   * or null when id falls outside the array. Worked values: 0 gives "_all", 1 gives "aboutModel",
   * 53 gives "videoModel", and both -1 and 54 give null.
   */
  String convertBrIdToString(int id) {
    // Both bounds are checked before indexing, so an out-of-range id returns null instead of
    // throwing ArrayIndexOutOfBoundsException. The || short-circuits, so for a negative id the
    // array length is never read.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }
  /**
   * As a nested static class, it is initialised by the JVM only on first use, and the array is
   * built at that moment. Here that happens on the first convertBrIdToString call with a
   * non-negative id, since a negative id returns before sKeys is touched.
   */
  private static class InnerBrLookup {
    /**
     * An entry's position is its id. Index 0 holds "_all", and the entries follow in sorted order
     * through "videoModel" at index 53, 54 entries in all. Inserting, removing or reordering a
     * name shifts the id of every name after it, so ids held elsewhere would then map to the wrong
     * string.
     */
    static String[] sKeys = new String[]{
        "_all"
        ,"aboutModel"
        ,"account"
        ,"accountModel"
        ,"applyModel"
        ,"bindingModel"
        ,"cacheModel"
        ,"click"
        ,"collectModel"
        ,"comment"
        ,"commentModel"
        ,"con"
        ,"createUser"
        ,"edit1Model"
        ,"edit2Model"
        ,"editModel"
        ,"essenItem"
        ,"faceModel"
        ,"fans"
        ,"field"
        ,"follow"
        ,"forwardModel"
        ,"fragment"
        ,"headModel"
        ,"iamgeModel"
        ,"icon"
        ,"identi"
        ,"invite"
        ,"inviteActivity"
        ,"isHasPhone"
        ,"login_item_create"
        ,"longModel"
        ,"map"
        ,"message"
        ,"messageModel"
        ,"model"
        ,"password"
        ,"passwordModel"
        ,"picture"
        ,"plaintModel"
        ,"post"
        ,"questionModel"
        ,"select"
        ,"settingModel"
        ,"shieldModel"
        ,"tag"
        ,"tagModel"
        ,"text"
        ,"tips"
        ,"topic"
        ,"topicModel"
        ,"userInfo"
        ,"userModel"
        ,"videoModel"};
  }
}
