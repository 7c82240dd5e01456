/*
 * Uses BaseWebActivity unchanged: it loads the url extra in a WebView.
 */
package com.dalvitor.common.base;

public class H5Activity extends BaseWebActivity {
}
