/*
 * Pairs a received type name with its encoded body and turns them into a Wire message by matching
 * the name against the fully qualified names of the three debug message classes.
 */
package com.ximalaya.ting.android.remotelog.socket;

import XM.Debug.DebugLogPacket;
import XM.Debug.DebugLoginReq;
import XM.Debug.DebugLoginRsp;

import com.squareup.wire.Message;

import com.ximalaya.ting.android.remotelog.LogAspect;

import java.io.IOException;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 消息解码类
 *
 */
public class BaseMsg {

	public String typeName;
	
	public byte[] data;
	
	public BaseMsg(String typeName, byte[] data){
		this.typeName = typeName;
		this.data = data;
	}
	
	/**
	 * 解码
	 */
	public Message decode(){
		// An unmatched name falls through to return null, as does a decode error. ConnectThread
		// treats null or a wrong type as a failed login.
		try {
           if(DebugLoginReq.class.getName().equals(this.typeName)){ 
           		return DebugLoginReq.ADAPTER.decode(data);
           } else if(DebugLoginRsp.class.getName().equals(this.typeName)){
           		return DebugLoginRsp.ADAPTER.decode(data);
           } else if(DebugLogPacket.class.getName().equals(this.typeName)){
           		return DebugLogPacket.ADAPTER.decode(data);
           }
        } catch (IOException e) {
            // The stack trace is printed first and the join point then goes to LogAspect in
            // finally, so it is reported even if printing throws.
            JoinPoint joinPoint = Factory.makeJP(tracePoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
		return null;
	}


	private static JoinPoint.StaticPart tracePoint = null;

	static
	{
		initTracePoint();
	}

	private static void initTracePoint()
	{
		Factory localJoinPointFactory = new Factory("BaseMsg.java", BaseMsg.class);
		tracePoint = localJoinPointFactory.makeSJP("method-call", localJoinPointFactory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 46);
	}
}
