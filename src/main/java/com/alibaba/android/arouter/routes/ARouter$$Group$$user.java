/*
 * Fills the path table with the 23 routes of the "user" group: 17 activities and 6 fragments, none
 * with a parameter map. ARouter$$Root$$user maps the name "user" to this class. That lets the
 * router create the class and call loadInto when it needs these routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quanora.user.activity.FitWebActivity;
import com.quanora.user.gsyvideoplayer.GsyVideoActivity;
import com.quanora.user.guide.activity.WelcomePage;
import com.quanora.user.guide.activity.fragment.GuideFragment1;
import com.quanora.user.guide.activity.fragment.GuideFragment2;
import com.quanora.user.guide.activity.fragment.GuideFragment3;
import com.quanora.user.guide.activity.fragment.GuideFragment4;
import com.quanora.user.guide.appguide.AppGuide;
import com.quanora.user.login.forget.ForgetPasswordActivity;
import com.quanora.user.login.invite.InviteCodeActivity;
import com.quanora.user.login.login.LoginActivity;
import com.quanora.user.login.login.PasswordLoginFragment;
import com.quanora.user.login.login.SmsLoginFragment;
import com.quanora.user.login.register.CreateUserActivity;
import com.quanora.user.login.register.RegisterActivity;
import com.quanora.user.login.report.ReportActivity;
import com.quanora.user.richtext.activity.AddTagActivity;
import com.quanora.user.richtext.activity.CommentEditActivity;
import com.quanora.user.richtext.activity.LongEditActivity;
import com.quanora.user.richtext.activity.ReleaseActivity;
import com.quanora.user.richtext.activity.RichRemindActivity;
import com.quanora.user.richtext.activity.RichTopicActivity;
import com.quanora.user.richtext.activity.ShortEditActivity;

import java.util.Map;

/**
 * The class has no fields and only supplies loadInto. Creating a fresh instance and calling it
 * yields the same 23 entries each time.
 */
public class ARouter$$Group$$user implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/user/add_tag", RouteMeta.build(RouteType.ACTIVITY, AddTagActivity.class, "/user/add_tag", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/appguide", RouteMeta.build(RouteType.ACTIVITY, AppGuide.class, "/user/appguide", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/comment_edit", RouteMeta.build(RouteType.ACTIVITY, CommentEditActivity.class, "/user/comment_edit", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/create_user_activity", RouteMeta.build(RouteType.ACTIVITY, CreateUserActivity.class, "/user/create_user_activity", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/fit_web", RouteMeta.build(RouteType.ACTIVITY, FitWebActivity.class, "/user/fit_web", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/forget_password_activity", RouteMeta.build(RouteType.ACTIVITY, ForgetPasswordActivity.class, "/user/forget_password_activity", "user", null, -1, Integer.MIN_VALUE));
    // Guide fragments 1 to 4 use consecutive keys, fragment_guide1 to fragment_guide4, mapped to
    // their classes in the same order. Adding a fifth guide page would need both a new key and a
    // new class entry here.
    atlas.put("/user/fragment_guide1", RouteMeta.build(RouteType.FRAGMENT, GuideFragment1.class, "/user/fragment_guide1", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/fragment_guide2", RouteMeta.build(RouteType.FRAGMENT, GuideFragment2.class, "/user/fragment_guide2", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/fragment_guide3", RouteMeta.build(RouteType.FRAGMENT, GuideFragment3.class, "/user/fragment_guide3", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/fragment_guide4", RouteMeta.build(RouteType.FRAGMENT, GuideFragment4.class, "/user/fragment_guide4", "user", null, -1, Integer.MIN_VALUE));
    // The two login fragments are FRAGMENT routes like the guide pages. The router yields
    // instances of them instead of launching a screen.
    atlas.put("/user/fragment_login_password", RouteMeta.build(RouteType.FRAGMENT, PasswordLoginFragment.class, "/user/fragment_login_password", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/fragment_login_sms", RouteMeta.build(RouteType.FRAGMENT, SmsLoginFragment.class, "/user/fragment_login_sms", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/invite_code_activity", RouteMeta.build(RouteType.ACTIVITY, InviteCodeActivity.class, "/user/invite_code_activity", "user", null, -1, Integer.MIN_VALUE));
    // This key is spelled "acitivity", as is /user/player_acitivity. Callers must use these exact
    // strings.
    atlas.put("/user/login_acitivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/user/login_acitivity", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/long_edit", RouteMeta.build(RouteType.ACTIVITY, LongEditActivity.class, "/user/long_edit", "user", null, -1, Integer.MIN_VALUE));
    // The destination class, GsyVideoActivity, determines what opens; the key's name does not.
    atlas.put("/user/player_acitivity", RouteMeta.build(RouteType.ACTIVITY, GsyVideoActivity.class, "/user/player_acitivity", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/register_activity", RouteMeta.build(RouteType.ACTIVITY, RegisterActivity.class, "/user/register_activity", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/release_activity", RouteMeta.build(RouteType.ACTIVITY, ReleaseActivity.class, "/user/release_activity", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/report_activity", RouteMeta.build(RouteType.ACTIVITY, ReportActivity.class, "/user/report_activity", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/rich_search_remind", RouteMeta.build(RouteType.ACTIVITY, RichRemindActivity.class, "/user/rich_search_remind", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/rich_search_topic", RouteMeta.build(RouteType.ACTIVITY, RichTopicActivity.class, "/user/rich_search_topic", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/short_edit", RouteMeta.build(RouteType.ACTIVITY, ShortEditActivity.class, "/user/short_edit", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/welcomepage", RouteMeta.build(RouteType.ACTIVITY, WelcomePage.class, "/user/welcomepage", "user", null, -1, Integer.MIN_VALUE));
  }
}
