/*
 * Registers the "app" group's two activity routes in the router's path table. Each route is stored
 * under the same string that is passed as its path, and neither route has a parameter map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quanora.app.activity.MainActivity;
import com.quanora.app.advertisement.activity.AdvertiActivity;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Both entries here use priority -1 and extra Integer.MIN_VALUE. Only the route type, class
    // and path differ between them.
    atlas.put("/app/adverti_activity", RouteMeta.build(RouteType.ACTIVITY, AdvertiActivity.class, "/app/adverti_activity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/main_activity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/app/main_activity", "app", null, -1, Integer.MIN_VALUE));
  }
}
