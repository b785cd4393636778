/*
 * Runs one background computation per instance through a FutureTask and hands its outcome to the
 * main thread. executeOnExecutor moves the status from PENDING to RUNNING, calls onPreExecute on
 * the calling thread, stores the parameters in the worker and submits the future to an executor.
 * The worker calls doInBackground and posts the result itself. The future's done hook posts a
 * result only when the worker never started; otherwise it posts any caught throwable for onError.
 * One lazily created handler on the main looper is shared by all instances and routes result,
 * progress and failure messages back to the task that sent them.
 */
package com.prirero.android.concurrent;

import static android.os.Process.THREAD_PRIORITY_BACKGROUND;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import common.AppLog;
import support.TaskExecutors;

/**
 * Variant of Android's AsyncTask that delivers results and progress on the main thread and reports
 * exceptions thrown by the background operation through {@link #onError(Throwable)}.
 */
public abstract class AsyncTask<Params, Progress, Result> {
	@NonNull
	private static final String LOG_TAG = AsyncTask.class.getSimpleName();
	private static final int MESSAGE_POST_RESULT = 0x1;
	private static final int MESSAGE_POST_PROGRESS = 0x2;
	private static final int MESSAGE_EXECUTION_FAILED = 0x3;
	/**
	 * Shared by every task; getHandler creates it on first use under the class lock, so a post
	 * from any thread reaches the main looper.
	 */
	private static MessageHandler sHandler;
	/**
	 * Volatile because executeOnExecutor writes it on the calling thread and finish writes it on
	 * the main thread, and both threads read it.
	 */
	private volatile Status mStatus = Status.PENDING;
	@NonNull
	private final AtomicBoolean mCancelled = new AtomicBoolean();
	@NonNull
	private final AtomicBoolean mTaskInvoked = new AtomicBoolean();
	@NonNull
	private final WorkerCallable<Params, Result> mWorker;
	@NonNull
	private final FutureTask<Result> mFuture;

	public AsyncTask() {
		super();
		mWorker = new WorkerCallable<Params, Result>() {
			@Override
			public final Result call() throws Exception {
				// Marked before any work so that a cancellation arriving later does not make
				// done() post a second result.
				mTaskInvoked.set(true);
				Process.setThreadPriority(THREAD_PRIORITY_BACKGROUND);
				// The result is posted from the worker thread before the future completes. If
				// doInBackground throws, nothing is posted here and the exception reaches done()
				// wrapped in an ExecutionException.
				return postResult(doInBackground(params));
			}
		};
		mFuture = new FutureTask<Result>(mWorker) {
			@Override
			protected final void done() {
				// get() returns at once here because done() runs only after the future has
				// completed.
				try {
					// After a normal run mTaskInvoked is true, so this posts nothing more; the
					// worker has already sent the result.
					postResultIfNotInvoked(get());
				} catch (InterruptedException e) {
					postThrowable(e);
				} catch (ExecutionException e) {
					postThrowable(e);
				} catch (CancellationException e) {
					// If cancellation came before the worker ran, a null result is posted, and
					// finish routes it to onCancelled because mCancelled is set.
					postResultIfNotInvoked(null);
				} catch (Throwable t) {
					postThrowable(t);
				}
			}
		};
	}

	private static Handler getHandler() {
		synchronized (AsyncTask.class) {
			if (sHandler == null) {
				sHandler = new MessageHandler();
			}
			return sHandler;
		}
	}

	/**
	 * When the worker has run, it either posted the result itself or threw, and a throw is
	 * reported through postThrowable instead.
	 */
	private void postResultIfNotInvoked(Result result) {
		final boolean wasTaskInvoked = mTaskInvoked.get();
		if (!wasTaskInvoked) {
			postResult(result);
		}
	}

	@NonNull
	private Throwable postThrowable(@NonNull final Throwable t) {
		getHandler().obtainMessage(MESSAGE_EXECUTION_FAILED, new TaskMessage<Throwable>(this, t)).sendToTarget();
		return t;
	}

	/**
	 * The result goes into a one-element array that handleMessage reads as data[0]. It is also
	 * returned, so call() can pass it on as the future's value.
	 */
	private Result postResult(Result result) {
		@SuppressWarnings("unchecked")
		final Handler handler = getHandler();
		Message message = handler.obtainMessage(MESSAGE_POST_RESULT, new TaskMessage<Result>(this, result));
		message.sendToTarget();
		return result;
	}

	public final Status getStatus() {
		return mStatus;
	}

	/**
	 * Reached on the main thread through the shared handler; by default it only logs, and
	 * subclasses can override it to handle failures.
	 */
	public void onError(@NonNull Throwable t) {
		AppLog.error(LOG_TAG, "An error has been thrown by the background operation", t);
	}

	protected void onPreExecute() {
	}

	// region: AsyncTask Impl
	protected abstract Result doInBackground(Params... params) throws Exception;

	@UiThread
	protected void onProgressUpdate(Progress... values) {
	}

	@UiThread
	protected void onSuccess(Result result) {
	}

	/**
	 * Receives the value that was posted, which is null when the task was cancelled before the
	 * worker started; by default it ignores the value and calls the no-argument form.
	 */
	@UiThread
	protected void onCancelled(Result result) {
		onCancelled();
	}

	@UiThread
	protected void onCancelled() {
	}

	public final boolean isCancelled() {
		return mCancelled.get();
	}

	/**
	 * The flag is set first, so later progress is dropped and finish chooses onCancelled; the
	 * return value is that of FutureTask.cancel, which is false if the future had already
	 * completed.
	 */
	public final boolean cancel(boolean mayInterruptIfRunning) {
		mCancelled.set(true);
		return mFuture.cancel(mayInterruptIfRunning);
	}

	/**
	 * Blocks until the future completes; a cancelled task makes this throw CancellationException.
	 */
	public final Result get() throws InterruptedException, ExecutionException {
		return mFuture.get();
	}

	public final Result get(long timeout, @NonNull TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
		return mFuture.get(timeout, unit);
	}

	/**
	 * Each instance can start only once, whichever execute variant is used.
	 */
	public final AsyncTask<Params, Progress, Result> execute(Params... params) {
		return executeOnExecutor(TaskExecutors.getDefaultExecutor(), params);
	}

	public final AsyncTask<Params, Progress, Result> executeSerial(Params... params) {
		return executeOnExecutor(TaskExecutors.getSerialExecutor(), params);
	}

	@NonNull
	public final AsyncTask<Params, Progress, Result> executeOnExecutor(@NonNull Executor exec, Params... params) {
		// PENDING is the only state allowed to start, so a second call throws and the default
		// branch just falls through.
		if (mStatus != Status.PENDING) {
			switch (mStatus) {
				case RUNNING:
					throw new IllegalStateException("Cannot execute task:" + " the task is already running.");
				case FINISHED:
					throw new IllegalStateException("Cannot execute task:" + " the task has already been executed (a task can be executed only once)");
				default:
					break;
			}
		}
		// Set before onPreExecute runs, so a call to execute from inside that callback throws.
		mStatus = Status.RUNNING;

		onPreExecute();

		// Must be stored before submission, because call() may run on another thread as soon as
		// the executor accepts the future.
		mWorker.params = params;
		try {
			exec.execute(mFuture);
		} catch (RejectedExecutionException e) {
			// A rejected submission is logged, the task is marked finished and onError receives
			// the exception.
			AppLog.logException(new Object[]{LOG_TAG, "Unable to execute AsyncTask", e},
					-1999120823, 1999120824, (int) System.currentTimeMillis());
			mStatus = Status.FINISHED;
			postThrowable(e);
		}
		return this;
	}

	@WorkerThread
	protected final void publishProgress(@NonNull Progress... values) {
		if (!isCancelled()) {
			getHandler().obtainMessage(MESSAGE_POST_PROGRESS, new TaskMessage<Progress>(this, values)).sendToTarget();
		}
	}

	@UiThread
	private void finish(Result result) {
		if (isCancelled()) {
			onCancelled(result);
		} else {
			onSuccess(result);
		}
		mStatus = Status.FINISHED;
	}

	public enum Status {
		PENDING, RUNNING, FINISHED,
	}

	/**
	 * Carries the parameters that executeOnExecutor sets, for call() to read on the worker thread.
	 */
	abstract static class WorkerCallable<Params, Result> implements Callable<Result> {
		Params[] params;
	}

	/**
	 * Pairs a task with its payload so the shared handler can route each message to the right
	 * instance. data is an array so that one class can carry a single result or throwable as well
	 * as a list of progress values.
	 */
	static final class TaskMessage<Data> {
		final AsyncTask task;
		final Data[] data;

		@SafeVarargs
		TaskMessage(@NonNull AsyncTask task, Data... data) {
			this.task = task;
			this.data = data;
		}
	}

	static class MessageHandler extends Handler {
		public MessageHandler() {
			super(Looper.getMainLooper());
		}

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(@NonNull Message msg) {
			final TaskMessage message = (TaskMessage) msg.obj;
			switch (msg.what) {
				case MESSAGE_POST_RESULT:
					message.task.finish(message.data[0]);
					break;
				case MESSAGE_POST_PROGRESS:
					message.task.onProgressUpdate(message.data);
					break;
				case MESSAGE_EXECUTION_FAILED:
					message.task.onError((Throwable) message.data[0]);
					break;
			}
		}
	}
	// endregion
}
