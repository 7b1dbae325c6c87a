/*
 * All three triggers do the same thing: they ask the shared recorder for an action report and then
 * an event report. The periodic one is called from the handler's 30-second tick. The action report
 * is posted first, so the looper handles it first.
 */
package app.recorder;

/**
 * 管理Action的上报节奏，按节奏调用@RecorderManager上报Action，和事件。
 * 1、定时上报
 * 2、切回前台上报
 * 3、切到后台上报
 */
public class ReportScheduler {
    /**
     * 定时上报
     */
    public static void reportPeriodically() {
        RecorderManager.getInstance().reportActions();
        RecorderManager.getInstance().reportEvents();
    }

    /**
     * 切回前台上报
     */
    public static void reportOnForeground() {
        RecorderManager.getInstance().reportActions();
        RecorderManager.getInstance().reportEvents();
    }

    /**
     * 切到后台上报
     */
    public static void reportOnBackground() {
        RecorderManager.getInstance().reportActions();
        RecorderManager.getInstance().reportEvents();
    }
}
