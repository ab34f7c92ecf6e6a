/*
 * Registers the "search" group's three activity routes in the path table. None has a parameter
 * map, and all use priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quanora.search.activity.ClassifySearchActivity;
import com.quanora.search.activity.MainSearchActivity;
import com.quanora.search.activity.NetSearchActivity;

import java.util.Map;

public class ARouter$$Group$$search implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/search/classify_search_activity", RouteMeta.build(RouteType.ACTIVITY, ClassifySearchActivity.class, "/search/classify_search_activity", "search", null, -1, Integer.MIN_VALUE));
    atlas.put("/search/main_search_activity", RouteMeta.build(RouteType.ACTIVITY, MainSearchActivity.class, "/search/main_search_activity", "search", null, -1, Integer.MIN_VALUE));
    atlas.put("/search/net_search_activity", RouteMeta.build(RouteType.ACTIVITY, NetSearchActivity.class, "/search/net_search_activity", "search", null, -1, Integer.MIN_VALUE));
  }
}
