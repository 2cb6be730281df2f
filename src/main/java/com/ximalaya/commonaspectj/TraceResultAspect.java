package com.ximalaya.commonaspectj;

/**
 * The inflate aspect under the name the trace result pages call it by: the same aspect as
 * {@link LayoutInflaterAspect} (aspectOf and aroundInflate are LayoutInflaterAspect's).
 */
public class TraceResultAspect extends LayoutInflaterAspect {
}
