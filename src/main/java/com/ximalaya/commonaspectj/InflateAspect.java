package com.ximalaya.commonaspectj;

/**
 * The inflate aspect under the name some woven classes call it by: the same aspect as
 * {@link LayoutInflaterAspect}.
 */
public class InflateAspect extends LayoutInflaterAspect {
}
