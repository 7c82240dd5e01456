/*
 * Registers the common group's two activity routes into the map that ARouter looks paths up in.
 * App adds an instance at startup, so navigating to these paths reaches RegisterActivity or
 * UserInfoActivity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dalvitor.common.activity.RegisterActivity;
import com.dalvitor.common.activity.UserInfoActivity;

import java.util.Map;

/** Written by hand in the form that ARouter's compiler generates, for the common module's routes. */
public class ARouter$$Group$$common implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each key is the path that lookups use, and each entry records an activity route in group
    // common for the named class.
    atlas.put("/common/RegisterActivity", RouteMeta.build(RouteType.ACTIVITY, RegisterActivity.class, "/common/registeractivity", "common", null, -1, Integer.MIN_VALUE));
    atlas.put("/common/UserInfoActivity", RouteMeta.build(RouteType.ACTIVITY, UserInfoActivity.class, "/common/userinfoactivity", "common", null, -1, Integer.MIN_VALUE));
  }
}
