/*
 * Fills the path table with the twelve routes of the "centre" group: eleven activities and one
 * fragment. Each route is stored under a key equal to its path argument. Each entry's group
 * argument is "centre", which matches the first segment of its path. None of the entries has a
 * parameter map, and all use priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quanora.centre.activity.AccountActivity;
import com.quanora.centre.activity.AccountEditActivity;
import com.quanora.centre.activity.FansActivity;
import com.quanora.centre.activity.FollowActivity;
import com.quanora.centre.activity.FollowTopicActivity;
import com.quanora.centre.activity.ModifyActivity;
import com.quanora.centre.activity.MyListActivity;
import com.quanora.centre.activity.PraiseListActivity;
import com.quanora.centre.activity.SettingActivity;
import com.quanora.centre.activity.UserActivity;
import com.quanora.centre.activity.debug.DebugSettingActivity;
import com.quanora.centre.fragment.CentreFragment;

import java.util.Map;

/**
 * The class holds no state. Calling loadInto again writes the same twelve keys, each paired with a
 * newly built RouteMeta object.
 */
public class ARouter$$Group$$centre implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/centre/account_activity", RouteMeta.build(RouteType.ACTIVITY, AccountActivity.class, "/centre/account_activity", "centre", null, -1, Integer.MIN_VALUE));
    atlas.put("/centre/account_activity_edit", RouteMeta.build(RouteType.ACTIVITY, AccountEditActivity.class, "/centre/account_activity_edit", "centre", null, -1, Integer.MIN_VALUE));
    atlas.put("/centre/debug_setting", RouteMeta.build(RouteType.ACTIVITY, DebugSettingActivity.class, "/centre/debug_setting", "centre", null, -1, Integer.MIN_VALUE));
    atlas.put("/centre/fans_activity", RouteMeta.build(RouteType.ACTIVITY, FansActivity.class, "/centre/fans_activity", "centre", null, -1, Integer.MIN_VALUE));
    atlas.put("/centre/follow_activity", RouteMeta.build(RouteType.ACTIVITY, FollowActivity.class, "/centre/follow_activity", "centre", null, -1, Integer.MIN_VALUE));
    atlas.put("/centre/follow_topic_activity", RouteMeta.build(RouteType.ACTIVITY, FollowTopicActivity.class, "/centre/follow_topic_activity", "centre", null, -1, Integer.MIN_VALUE));
    // This is the only FRAGMENT entry in the group. For this route type the router returns a
    // fragment object instead of starting a screen, so callers use the result rather than
    // launching it.
    atlas.put("/centre/fragment_centre", RouteMeta.build(RouteType.FRAGMENT, CentreFragment.class, "/centre/fragment_centre", "centre", null, -1, Integer.MIN_VALUE));
    // Lookup compares whole strings, so callers must pass this key exactly as written, including
    // "modeify".
    atlas.put("/centre/modeify_activity", RouteMeta.build(RouteType.ACTIVITY, ModifyActivity.class, "/centre/modeify_activity", "centre", null, -1, Integer.MIN_VALUE));
    atlas.put("/centre/my_list", RouteMeta.build(RouteType.ACTIVITY, MyListActivity.class, "/centre/my_list", "centre", null, -1, Integer.MIN_VALUE));
    atlas.put("/centre/praise_list", RouteMeta.build(RouteType.ACTIVITY, PraiseListActivity.class, "/centre/praise_list", "centre", null, -1, Integer.MIN_VALUE));
    atlas.put("/centre/setting_activity", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/centre/setting_activity", "centre", null, -1, Integer.MIN_VALUE));
    atlas.put("/centre/user_activity", RouteMeta.build(RouteType.ACTIVITY, UserActivity.class, "/centre/user_activity", "centre", null, -1, Integer.MIN_VALUE));
  }
}
