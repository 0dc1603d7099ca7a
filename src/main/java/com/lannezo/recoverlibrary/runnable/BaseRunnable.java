/*
 * Base for worker tasks whose subclass loop in running() calls checkPause and then checkStop
 * between steps. run wraps running so that any exception, including the "stop" exception thrown by
 * checkStop, is logged, and complete() then runs once. pause only sets a flag; the worker blocks
 * at its next checkPause until resume or stop notifies on the shared lock object.
 */
package com.lannezo.recoverlibrary.runnable;

import android.util.Log;

/**
 * Describe: 工作线程基础类，控制线程的运行和暂停
 */

public abstract class BaseRunnable implements Runnable {
    // 是否暂停
    public volatile boolean isPause = false;
    // 是否停止
    public volatile boolean isStop = false;

    // 进入等待
    private Object mObject = new Object();

    @Override
    public void run() {
        try {
            running();
        } catch (Exception e) {
            // A stop request also ends here, because checkStop unwinds running() by throwing.
            Log.i("RecoverTask","e:"+e.toString());
        } finally {
            // In finally, so callbacks get complete() on a normal end, on stop and on error alike.
            complete();
        }
    }

    // 暂停
    public void pause() {
        isPause = true;
    }

    // 启动
    public void resume() {
        synchronized (mObject) {
            isPause = false;
            mObject.notify();
        }
    }

    // 停止
    public void stop() {
        synchronized (mObject) {
            isStop = true;
            mObject.notify();
        }
    }

    // 检查是否暂停
    public void checkPause() {
        synchronized (mObject) {
            // A stopped task never waits here; once woken, it returns, and the checkStop that
            // follows in each shown loop throws if stop was requested.
            if (isPause && !isStop)
                try {
                    // Blocks the worker until resume() clears the flag or stop() sets isStop, each
                    // notifying under the same lock.
                    mObject.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
        }
    }

    // 检查是否停止
    public synchronized void checkStop() {
        if (isStop) {
            throw new RuntimeException("stop");
        }
    }

    abstract public void running();

    abstract public void complete();
}
