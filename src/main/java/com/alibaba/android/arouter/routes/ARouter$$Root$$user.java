/*
 * Maps three group names to the classes that load their routes. The router can then find a group's
 * path table by the first segment of a path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$user implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("PhotoView", ARouter$$Group$$PhotoView.class);
    routes.put("base", ARouter$$Group$$base.class);
    routes.put("user", ARouter$$Group$$user.class);
  }
}
