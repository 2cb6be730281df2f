package com.ximalaya.ting.android.remotelog;

/**
 * The exception-logging aspect under the name some woven classes call it by: the same aspect as
 * {@link LogAspect} (aspectOf and afterPrintStackTrace are LogAspect's).
 */
public class ExceptionLogAspect extends LogAspect {
}
