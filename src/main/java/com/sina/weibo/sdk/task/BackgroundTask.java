/*
 * Wraps doInBackground in a FutureTask and hands its result to onPostExecute on the main thread.
 * The worker callable sets threadPriority on its thread before calling doInBackground, and the
 * future orders itself against others by priority. A main-looper Handler that receives message 1
 * with a TaskMessage calls onPostExecute with the message's first data element, then marks the
 * task finished.
 */
package com.sina.weibo.sdk.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public abstract class BackgroundTask<Params, Progress, Result> {

	/**
	 * Indicates the current status of the task.
	 */
	public enum Status {
		/**
		 * Indicates that the task has not been executed yet.
		 */
		STATUS_PENDING,

		/**
		 * Indicates that the task is running.
		 */
		STATUS_RUNNING,

		/**
		 * Indicates that {@link BackgroundTask#onPostExecute} has finished.
		 */
		STATUS_FINISHED
	}

	/**
	 * Volatile so the FINISHED state written on the main thread is seen by other threads.
	 */
	volatile Status status = Status.STATUS_PENDING;
	/**
	 * Android takes this as a nice value, so 5 runs below the default 0.
	 */
	int threadPriority = 5;
	Params[] params;

	static final class TaskMessage<Data> {
		final BackgroundTask owner;
		final Data[] data;

		TaskMessage(BackgroundTask owner, Data... data) {
			this.owner = owner;
			this.data = data;
		}
	}

	Handler handler = new Handler(Looper.getMainLooper()) {

		@Override
		@SuppressWarnings({"WeakerAccess", "unchecked"})
		public final void handleMessage(Message msg) {
			TaskMessage result = (TaskMessage) msg.obj;
			switch (msg.what) {
				case 1: {
					result.owner.onPostExecute(((Object[]) result.data)[0]);
					result.owner.status = Status.STATUS_FINISHED;
					msg.obj = null;
					break;
				}
			}
		}

	};

	/**
	 * Declared before future, since instance fields initialize in order and PriorityFuture reads
	 * worker.priority in its constructor.
	 */
	final WorkerCallable<Params, Result> worker = new WorkerCallable<Params, Result>() {

		@Override
		public final Result call() {
			android.os.Process.setThreadPriority(threadPriority);
			return doInBackground();
		}

	};

	final FutureTask<Result> future = new PriorityFuture(worker) {

		@Override
		public int compareTo(Object another) {
			// Higher priority sorts first: this at 10 against another at 5 gives 5 - 10 = -5.
			return ((PriorityFuture) another).priority - priority;
		}

	};

	abstract static class WorkerCallable<Params, Result> implements Callable<Result> {

		Params[] params;
		int priority = 10;

		private WorkerCallable() {
		}

	}

	abstract class PriorityFuture extends FutureTask<Result> implements Comparable<Object> {

		int priority;

		public PriorityFuture(WorkerCallable callable) {
			super(callable);
			priority = callable.priority;
		}

	}

	protected abstract Result doInBackground();

	protected void onPostExecute(Result result) {
	}

}
