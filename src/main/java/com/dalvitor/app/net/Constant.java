/*
 * Three base URLs made by adding a path segment to HttpFactory.BASE_URL; they are computed once,
 * when this class is first loaded.
 */
package com.dalvitor.app.net;

import com.dalvitor.common.net.http.HttpFactory;

public class Constant {
    public static String pptUrl = HttpFactory.BASE_URL + "ppt/";
    public static String mengDouUrl = HttpFactory.BASE_URL + "taobao/";
    public static String picUrl = HttpFactory.BASE_URL + "files/";
}
