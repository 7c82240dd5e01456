/*
 * Holds two app-wide static flags, both false until other code sets them.
 */
package com.dalvitor.app.activity;

public class C {
    public static boolean isStartAD = false;
    public static boolean VIP = false;
}
