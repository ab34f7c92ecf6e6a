/*
 * Adds the "message" group's two routes to the path table: one fragment and one activity. Each is
 * stored under a key equal to its path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quanora.message.activity.MessageDetailActivity;
import com.quanora.message.fragment.MessageFragment;

import java.util.Map;

public class ARouter$$Group$$message implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The two keys are distinct, so the order in which the entries are put has no effect on the
    // resulting map.
    atlas.put("/message/fragment_message", RouteMeta.build(RouteType.FRAGMENT, MessageFragment.class, "/message/fragment_message", "message", null, -1, Integer.MIN_VALUE));
    atlas.put("/message/message_detail", RouteMeta.build(RouteType.ACTIVITY, MessageDetailActivity.class, "/message/message_detail", "message", null, -1, Integer.MIN_VALUE));
  }
}
