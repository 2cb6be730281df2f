/*
 * Runs one RichText loading pass with CpuAspect hooks around it. With cropImages set, it calls
 * loadImages(). Otherwise it runs the same three access steps as RichTextAsyncTask on the calling
 * thread, and stores the rewritten markup back into richText.html.
 */
package com.ximalaya.ting.android.host.view.richtext;

import android.text.Spanned;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class RichTextRunnable implements Runnable {
	final RichText richText;

	RichTextRunnable ( RichText richText) {
		super();
		this.richText = richText;
	}

	@Override()
	public void run() {
		JoinPoint joinPoint = Factory.makeJP(joinPointPart, this,this);
		// The finally block ensures afterRun follows beforeRun even when loading throws.
		try{
			CpuAspect.getInstance().beforeRun(joinPoint);
			{
				if (richText.cropImages) {
					richText.loadImages();
				} else {
					// Storing the result back means a later pass starts from the rewritten markup,
					// not the original.
					richText.html = RichText.access$9000(richText, richText.html);
					Spanned content = RichText.access$9100(richText, richText.html);
					RichText.access$9400(richText, content);
				}
			}
		}finally{
			CpuAspect.getInstance().afterRun(joinPoint);
		}    }

	private static JoinPoint.StaticPart joinPointPart = null;
	static {
		initAspectParts();
	}
	private static void initAspectParts() {
		Factory factory = new Factory("RichText.java",RichTextRunnable.class);
		joinPointPart =  factory.makeSJP("method-execution",
				factory.makeMethodSig("1","run","com.ximalaya.ting.android.host.view.richtext.RichText$1","","","","void"),127);
	}
}
