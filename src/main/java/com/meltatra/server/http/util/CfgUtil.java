/*
 * Exposes a single boolean query that is answered by a native method.
 */
package com.meltatra.server.http.util;

public class CfgUtil
{
    public static native boolean isSingleProcess();
}
