package fontloader;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import androidx.core.util.Consumer;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * The font fetch thread, and running work on an executor with its reply on the caller's looper.
 */
class FontExecutors {

    /**
     * One thread at the given priority, started on demand and ended after keepAliveMs idle.
     */
    static ExecutorService createDefaultExecutor(
            final String threadName, final int priority, int keepAliveMs) {
        ThreadFactory threadFactory = new ThreadFactory() {
            @Override
            public Thread newThread(final Runnable runnable) {
                return new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Process.setThreadPriority(priority);
                        runnable.run();
                    }
                }, threadName);
            }
        };
        // Core size 0 with an unbounded queue means tasks wait behind the single thread. That
        // thread is created for the first task and ends after keepAliveMs idle.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, keepAliveMs,
                TimeUnit.MILLISECONDS, new LinkedBlockingDeque<Runnable>(), threadFactory);
        // This throws IllegalArgumentException unless keepAliveMs is greater than 0.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    /**
     * Runs callable on executor and posts its result (null if it threw) to reply on the calling
     * thread's looper, or the main looper if the calling thread has none.
     */
    static <T> void execute(Executor executor, final Callable<T> callable,
            final Consumer<T> reply) {
        Looper looper = Looper.myLooper();
        // The handler is built here, on the calling thread. Inside the task, Looper.myLooper()
        // would give the worker thread's looper, usually none.
        final Handler handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                T result;
                try {
                    result = callable.call();
                } catch (Exception e) {
                    // The exception is dropped, so reply cannot tell a failure from a callable
                    // that returned null.
                    result = null;
                }
                final T delivered = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        reply.accept(delivered);
                    }
                });
            }
        });
    }

    /**
     * Runs callable on executor and waits at most timeoutMs for its result; a timeout is thrown
     * as InterruptedException.
     */
    static <T> T submit(ExecutorService executor, Callable<T> callable, int timeoutMs)
            throws InterruptedException {
        try {
            // On timeout the task is not cancelled and may still run to completion on the
            // executor.
            return executor.submit(callable).get(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (ExecutionException e) {
            throw new RuntimeException(e);
        } catch (TimeoutException e) {
            throw new InterruptedException("timeout");
        }
    }
}
