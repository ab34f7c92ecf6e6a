/*
 * Adds the one route of group PhotoView to the route table passed to loadInto, so the path
 * resolves to the MyPhotoView activity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quanora.user.photoview.MyPhotoView;

import java.util.Map;

public class ARouter$$Group$$PhotoView implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key and the path argument are the same string, so a lookup by that path finds this
    // entry.
    atlas.put("/PhotoView/MyPhoto", RouteMeta.build(RouteType.ACTIVITY, MyPhotoView.class, "/PhotoView/MyPhoto", "PhotoView", null, -1, Integer.MIN_VALUE));
  }
}
