/*
 * Gathers small system queries: the current process's oom_adj value, read either by running a
 * shell command or from the proc file, whether the screen is on, and a generic command runner.
 * Each method catches its own failures, prints the stack trace and reports it to LogAspect through
 * a static AspectJ join point. Instead of throwing, it returns an empty string or false.
 */
package com.ximalaya.ting.android.opensdk.util;

import android.content.Context;
import android.os.PowerManager;

import com.ximalaya.ting.android.remotelog.LogAspect;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SystemUtil {
	
	/**
	 * Goes through runCmd, so the result is lowercased and trimmed, and any failure yields an
	 * empty string.
	 */
	@Deprecated
	public static String getProOomAdj() { 
		int pid = android.os.Process.myPid();  
	    String  str  = "";  
	    String   pas  = "cat proc/" +pid +"/oom_adj";  
	    try {  
	        str  = runCmd(pas);  
	    } catch (Exception e) {  
			JoinPoint point = Factory.makeJP(oomAdjCmdFailurePoint, null, e);
			try {
				e.printStackTrace();
			} finally {
				LogAspect.getInstance().afterPrintStackTrace(point);
			}
	    	str = "";  
	    } 
	    return str;
	}

	private static final JoinPoint.StaticPart oomAdjCmdFailurePoint;

	/**
	 * 读取当前进程的oom_adj，读取失败时返回空字符串
	 */
	public static String getProOomAdjByFile() {
		String oomAdj = "";
		try {
			int pid = android.os.Process.myPid();
			File file = new File("/proc/" + pid + "/oom_adj");
			BufferedReader buffer = new BufferedReader(new FileReader(file));
			// On an empty file readLine returns null, so trim throws; the Throwable catch logs it
			// and the empty default is returned.
			oomAdj =  buffer.readLine().trim();
			buffer.close();

		} catch(Throwable e) {
			JoinPoint point = Factory.makeJP(oomAdjFileFailurePoint, null, e);
			try {
				e.printStackTrace();
			} finally {
				LogAspect.getInstance().afterPrintStackTrace(point);
			}
		}
		return oomAdj;
	}

	private static final JoinPoint.StaticPart oomAdjFileFailurePoint;

	public static boolean isScreenOn(Context context) {
		if (context == null)
			return false;

		PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		if (powerManager == null)
			return false;

		// Any exception from the power manager is treated as screen off.
		try {
			boolean screenOn = powerManager.isScreenOn();
			return screenOn;
		} catch(Exception e) {
			JoinPoint point = Factory.makeJP(screenOnFailurePoint, null, e);
			try {
				e.printStackTrace();
			} finally {
				LogAspect.getInstance().afterPrintStackTrace(point);
			}
			return false;
		}
	}

	private static final JoinPoint.StaticPart screenOnFailurePoint;

	/**
	 * Waits for the process to end before reading its standard output, then joins all lines with
	 * no separator, lowercases and trims the result. For example, output lines "-1" and "ABC" give
	 * "-1abc".
	 */
	public static String runCmd(String strCmd) {  
		Runtime runtime  = Runtime.getRuntime();
		BufferedReader reader = null;  
		StringBuilder  stringBuilder = null;  
		// 每条退出路径关闭reader时使用各自的切点，默认是未被捕获的异常路径
		JoinPoint.StaticPart closePoint = closeReaderFailurePoint4;
		try {
			java.lang.Process process   =runtime.exec(strCmd.trim());   
			process.waitFor();
			InputStream inputStream   = process.getInputStream();
			reader  = new BufferedReader(new InputStreamReader(inputStream));   

			stringBuilder   = new StringBuilder();   
			String line;   
			while ((line  =reader.readLine())!=null){
				stringBuilder.append(line);
			}
			closePoint = closeReaderFailurePoint1;
		} catch (IOException e) {
			JoinPoint point = Factory.makeJP(ioFailurePoint, null, e);
			try {
				e.printStackTrace();
			} finally {
				LogAspect.getInstance().afterPrintStackTrace(point);
			}
			closePoint = closeReaderFailurePoint2;
		} catch (InterruptedException e) {
			JoinPoint point = Factory.makeJP(interruptedFailurePoint, null, e);
			try {
				e.printStackTrace();
			} finally {
				LogAspect.getInstance().afterPrintStackTrace(point);
			}
			closePoint = closeReaderFailurePoint3;
		} finally {  
			if (reader  !=null){
				try {
					reader.close();
				} catch (IOException e) {
					JoinPoint point = Factory.makeJP(closePoint, null, e);
					try {
						e.printStackTrace();
					} finally {
						LogAspect.getInstance().afterPrintStackTrace(point);
					}
				}   
			}

		}

		// If exec fails, stringBuilder is still null and an empty string is returned. An
		// IOException while reading returns the lines read so far.
		return (stringBuilder !=null   ?  stringBuilder.toString().toLowerCase()
				: "").trim();
	}

	private static final JoinPoint.StaticPart closeReaderFailurePoint1;
	private static final JoinPoint.StaticPart ioFailurePoint;
	private static final JoinPoint.StaticPart closeReaderFailurePoint2;
	private static final JoinPoint.StaticPart interruptedFailurePoint;

	static{
		// Builds each static join point once at class load; each one describes a printStackTrace
		// call site by the exception type it takes.
		Factory factory = new Factory("SystemUtil.java", SystemUtil.class);
		screenOnFailurePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 37);
		oomAdjFileFailurePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Throwable", "", "", "", "void"), 51);
		oomAdjCmdFailurePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 63);
		closeReaderFailurePoint1 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 101);
		ioFailurePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 93);
		closeReaderFailurePoint2 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 101);
		interruptedFailurePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.InterruptedException", "", "", "", "void"), 95);
		closeReaderFailurePoint3 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 101);
		closeReaderFailurePoint4 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 101);
	}

	private static final JoinPoint.StaticPart closeReaderFailurePoint3;
	private static final JoinPoint.StaticPart closeReaderFailurePoint4;

}
