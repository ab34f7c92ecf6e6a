/*
 * Registers the eight "home" group routes: seven activities and one fragment. Only
 * /home/contentDetail carries a parameter map, so it is the one route here whose extras are listed
 * by name with an integer type code.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quanora.home.activity.CommentDetailActivity;
import com.quanora.home.activity.HomeClassifyActivity;
import com.quanora.home.activity.HomeDetailActivity;
import com.quanora.home.activity.HomeSortActivity;
import com.quanora.home.activity.InterestActivity;
import com.quanora.home.activity.TagListActivity;
import com.quanora.home.activity.UninterestedActivity;
import com.quanora.home.fragment.HomeFragment;

import java.util.Map;

public class ARouter$$Group$$home implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/home/classify", RouteMeta.build(RouteType.ACTIVITY, HomeClassifyActivity.class, "/home/classify", "home", null, -1, Integer.MIN_VALUE));
    // The key keeps the "acitivity" spelling. Callers must use it verbatim, because lookup matches
    // the whole string.
    atlas.put("/home/comment_detail_acitivity", RouteMeta.build(RouteType.ACTIVITY, CommentDetailActivity.class, "/home/comment_detail_acitivity", "home", null, -1, Integer.MIN_VALUE));
    // Six extras are named, each with a type code. topicId and articleId share 8, logType and
    // ascIndex share 3, topicUserId has 4 and isComment has 0. Keys are case-sensitive, so a
    // caller's extra name must match exactly.
    atlas.put("/home/contentDetail", RouteMeta.build(RouteType.ACTIVITY, HomeDetailActivity.class, "/home/contentDetail", "home", new java.util.HashMap<String, Integer>(){{put("logType", 3); put("topicId", 8); put("isComment", 0); put("ascIndex", 3); put("articleId", 8); put("topicUserId", 4); }}, -1, Integer.MIN_VALUE));
    // This is the group's only FRAGMENT route. The router yields an instance of HomeFragment
    // instead of starting a screen.
    atlas.put("/home/fragment_home", RouteMeta.build(RouteType.FRAGMENT, HomeFragment.class, "/home/fragment_home", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/interest_activity", RouteMeta.build(RouteType.ACTIVITY, InterestActivity.class, "/home/interest_activity", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/sort", RouteMeta.build(RouteType.ACTIVITY, HomeSortActivity.class, "/home/sort", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/tag_list", RouteMeta.build(RouteType.ACTIVITY, TagListActivity.class, "/home/tag_list", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/uninterested", RouteMeta.build(RouteType.ACTIVITY, UninterestedActivity.class, "/home/uninterested", "home", null, -1, Integer.MIN_VALUE));
  }
}
