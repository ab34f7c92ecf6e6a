/*
 * Adds the six routes of the "find" group to the path table: four activities and two fragments.
 * None has a parameter map, and all share priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quanora.find.topic.activity.FindSearchTopicActivity;
import com.quanora.find.topic.activity.TopicActivity;
import com.quanora.find.topic.activity.TopicDetailActivity;
import com.quanora.find.topic.activity.TopicEditActivity;
import com.quanora.find.topic.fragment.EssenceFragment;
import com.quanora.find.topic.fragment.FindFragment;

import java.util.Map;

/**
 * Each loadInto call creates six new RouteMeta objects and puts them under their path strings.
 */
public class ARouter$$Group$$find implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/find/find_search_topic", RouteMeta.build(RouteType.ACTIVITY, FindSearchTopicActivity.class, "/find/find_search_topic", "find", null, -1, Integer.MIN_VALUE));
    // The two fragment routes differ from the activity routes only in RouteType.FRAGMENT. That
    // value decides how the router treats the destination class.
    atlas.put("/find/fragment_essence", RouteMeta.build(RouteType.FRAGMENT, EssenceFragment.class, "/find/fragment_essence", "find", null, -1, Integer.MIN_VALUE));
    atlas.put("/find/fragment_find", RouteMeta.build(RouteType.FRAGMENT, FindFragment.class, "/find/fragment_find", "find", null, -1, Integer.MIN_VALUE));
    atlas.put("/find/topic_activity", RouteMeta.build(RouteType.ACTIVITY, TopicActivity.class, "/find/topic_activity", "find", null, -1, Integer.MIN_VALUE));
    atlas.put("/find/topic_detail_activity", RouteMeta.build(RouteType.ACTIVITY, TopicDetailActivity.class, "/find/topic_detail_activity", "find", null, -1, Integer.MIN_VALUE));
    atlas.put("/find/topic_edit_activity", RouteMeta.build(RouteType.ACTIVITY, TopicEditActivity.class, "/find/topic_edit_activity", "find", null, -1, Integer.MIN_VALUE));
  }
}
