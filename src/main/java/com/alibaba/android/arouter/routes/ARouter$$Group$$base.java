/*
 * Adds the single /base/webview activity route to the path table, together with a map of the
 * extras that route accepts.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quanora.user.activity.BaseWebActivity;

import java.util.Map;

public class ARouter$$Group$$base implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A new anonymous HashMap is built on each call and names three extras. title and url share
    // type code 8, and isWebTitle has code 3.
    atlas.put("/base/webview", RouteMeta.build(RouteType.ACTIVITY, BaseWebActivity.class, "/base/webview", "base", new java.util.HashMap<String, Integer>(){{put("isWebTitle", 3); put("title", 8); put("url", 8); }}, -1, Integer.MIN_VALUE));
  }
}
