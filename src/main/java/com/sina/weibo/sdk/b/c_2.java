package com.sina.weibo.sdk.b;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * 异步任务。
 */
public abstract class c_2<Params, Progress, Result> {

	/** The state. */
	volatile int Q = b_2.Z;

	/** The thread priority. */
	int T = 5;

	/** The parameters. */
	Params[] U;

	/** The worker callable. */
	final d_2<Params, Result> R = new d_2<Params, Result>() {
		@Override
		public Result call() {
			// Applies T to the worker thread before running o().
			android.os.Process.setThreadPriority(T);
			return o();
		}
	};

	/** The future task. */
	public final FutureTask<Result> S = new FutureTask<Result>(R) {
		/**
		 * @see java.util.concurrent.FutureTask#done()
		 */
		@Override
		protected void done() {
			try {
				// done() runs only after the task completes, so get() returns without blocking.
				// The result is posted to the main-thread handler.
				c_2.this.x.obtainMessage(1, new a_2<Result>(c_2.this, get())).sendToTarget();
			} catch (InterruptedException e) {
				e.printStackTrace();
				c_2.this.x.obtainMessage(1, new a_2<Result>(c_2.this, (Result) null)).sendToTarget();
			} catch (ExecutionException e) {
				e.printStackTrace();
				c_2.this.x.obtainMessage(1, new a_2<Result>(c_2.this, (Result) null)).sendToTarget();
			}
		}
	};

	/** The handler. */
	Handler x = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message message) {
			// The handler uses the main looper, so onPostExecute always runs on the UI thread.
			a_2<?> result = (a_2<?>) message.obj;

			if (message.what == 1) {
				// onPostExecute
				result.X.onPostExecute(result.Y[0]);
				// The state becomes finished only after onPostExecute returns.
				result.X.Q = b_2.ab;
				// Clears the reference so the message no longer keeps the result and task
				// reachable.
				message.obj = null;
			}
		}
	};

	/**
	 * Do in background.
	 * 
	 * @return the result
	 */
	protected abstract Result o();

	/**
	 * Called when a post executed.
	 * 
	 * @param result
	 *            the post execution result
	 */
	protected void onPostExecute(Result result) {
	}

	/**
	 * A status indicates the current state of the task.
	 */
	public static final class b_2 {

		/** Indicates this task has not been executed yet. */
		public static final int Z = 0x01;

		/** Indicates this task is currently running. */
		public static final int aa = 0x02;

		/** Indicates this task has been finished. */
		public static final int ab = 0x03;

		/** All states. */
		private static final int[] ac = new int[]{Z, aa, ab};

		/**
		 * @return a copy of all states
		 */
		public static int[] p() {
			// Returns a copy so callers cannot change the shared state table.
			return ac.clone();
		}

		protected b_2() {
		}
	}

	/**
	 * The result of a task.
	 * 
	 * @param <Data>
	 */
	private final static class a_2<Data> {

		/** The task */
		final c_2 X;

		/** The data. */
		final Data[] Y;

		/**
		 * Instantiates a new result.
		 * 
		 * @param task
		 *            the task
		 * @param data
		 *            the data
		 */
		@SuppressWarnings("unchecked")
		a_2(c_2 task, Data... data) {
			this.X = task;
			// Varargs wraps the single result, which the handler reads as Y[0].
			this.Y = data;
		}
	}

	/**
	 * The worker callable.
	 * 
	 * @param <Params>
	 * @param <Result>
	 */
	private static abstract class d_2<Params, Result> implements Callable<Result> {

		/** The priority */
		int priority = 10;

		/** The parameters. */
		Params[] ad;
	}

	/**
	 * A future with a priority.
	 */
	private abstract class c_3 extends FutureTask<Result> implements Comparable<Object> {

		/** The priority */
		int priority;

		/**
		 * Instantiates a new future.
		 */
		public c_3(d_2<Params, Result> callable) {
			super(callable);
			// Takes the callable's priority, which defaults to 10.
			priority = callable.priority;
		}
	}
}
