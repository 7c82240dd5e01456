package com.dalvitor.app;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$app;
import com.alibaba.android.arouter.routes.ARouter$$Group$$common;
import com.dalvitor.common.manager.ThirdLibManager;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ThirdLibManager.INSTANCE.init(this);
        // ARouter.init must run before getInstance() is used, so the route groups are added after
        // it.
        ARouter.init(this);
        // The route groups are registered here, as ARouter's Gradle plugin would, so navigation works on any host.
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$app());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$common());
    }
}
