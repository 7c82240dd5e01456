// Small stand-in for the SmartRefreshLayout 1.x RefreshLayout interface, on the 2.x kernel.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
