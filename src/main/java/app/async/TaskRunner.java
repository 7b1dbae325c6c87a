package app.async;

import android.os.AsyncTask;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 在后台执行一次任务，完成后通知 {@link ResultCallback}
 */
public class TaskRunner {

    /**
     * With an unbounded queue the pool never grows past its 5 core threads, so the maximum of 10
     * and the 30 s keep-alive are never reached.
     */
    public static Executor executor = new ThreadPoolExecutor(5, 10, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    /**
     * 定义一个在后台运行的任务。
     *
     * @param <T> 任务执行完成后的结果类型
     */
    public static abstract class BackgroundTask<T> {

        public abstract T run();
    }

    /**
     * 任务结果回调。
     * 注意回调发生在 UI 线程中，所以不要在这里执行很费时的操作。
     *
     * @param <T> 任务执行结果的数据类型
     */
    public static abstract class ResultCallback<T> {

        public abstract void onResult(T data);
    }

    /**
     * 在后台执行一次任务，完成后通知 {@link ResultCallback}。
     *
     * @param task     任务
     * @param callback 任务结果回调
     * @param <T>      任务执行结果的数据类型
     */
    public static <T> void execute(BackgroundTask<T> task, final ResultCallback<T> callback) {

        new AsyncTask<TaskRunner.BackgroundTask<T>, Integer, T>() {
            // 在后台执行，不是在 UI 线程里
            @Override
            public T doInBackground(TaskRunner.BackgroundTask<T>[] tasks) {
                // With no task given, null is delivered to the callback.
                if ((tasks != null) && (tasks.length > 0)) {
                    return tasks[0].run();
                } else {
                    return null;
                }
            }

            // 在 UI 线程中执行
            @Override
            public void onPostExecute(T result) {
                // A null callback still runs the task but discards its result.
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        }.executeOnExecutor(executor, task);
    }
}
