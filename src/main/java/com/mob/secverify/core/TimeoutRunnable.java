/*
 * Arms a main-thread timer for one verification stage and, if it fires before being removed, fails
 * whichever callback the caller attached for that stage. Callers attach the stage's callback
 * through setInternalCallback, setOperationCallback or setCallbacks before schedule(). The normal
 * completion path calls cancelTimeout(), so run never executes. When it does fire, run picks a
 * branch by the stage code, delivers a timeout VerifyException, drops its reference to the
 * callback, and reports through an ErrorReporter if an exception was built.
 */
package com.mob.secverify.core;

import android.os.Handler;
import android.os.Looper;

import com.mob.secverify.OperationCallback;
import com.mob.secverify.PageCallback;
import com.mob.secverify.VerifyCallback;
import com.mob.secverify.exception.VerifyException;
import com.mob.secverify.log.VerifyLog;
import com.mob.secverify.pure.entity.VerifyStage;
import com.mob.secverify.ui2.ErrorReporter;
import com.mob.secverify.ui2.InitStatus;
import com.mob.secverify.ui2.StringResolver;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 衔接在登录过程中的各个耗时阶段，防止因为启动登录页发生超时延迟没有回调
 *
 * 衔接初始化，预登陆阶段，页面登录过程
 */
public class TimeoutRunnable implements Runnable {
    /**
     * Bound to the main looper, so run and every callback it invokes execute on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Default delay in milliseconds, used when no valid timeout is given and no stage rule
     * overrides it.
     */
    private int timeoutMillis = 4000;
    /**
     * False from schedule() until run starts; true before schedule() is first called.
     */
    private AtomicBoolean armed = new AtomicBoolean(true);

    //操作类型0：初始化，1：预登录，2：登录过程
    private VerifyStage stage;

    /**
     * Only written by setCanceled and read by isCanceled; run does not consult it.
     */
    private boolean canceled = false;
    private ErrorReporter errorReporter;

    private OperationCallback operationCallback;
    private PageCallback pageCallback;
    private VerifyCallback verifyCallback;

    private int defaultInitTimeout = 2000;
    private InternalCallback internalCallback;

    /**
     * A timeout is kept only if it lies strictly between 0 and 10000 ms, so 5000 is used and 12000
     * leaves 4000. PRELOGIN and LOGIN then replace it with the CoreManager values, so the argument
     * only matters for other stages.
     */
    public TimeoutRunnable(VerifyStage stage, int timeout) {
        if (timeout > 0 && timeout < 10000) {
            timeoutMillis = timeout;
        }

        switch (stage) {
            case INIT:
                //如果有初始化状态，那么防止阻塞业务的超时时间设定2秒
                if (InitManager.getInstance().getInitResult() != null || InitStatus.getStatus() != null) {
                    // INIT drops to 2000 ms once an init result or status already exists.
                    timeoutMillis = defaultInitTimeout;
                }
                break;
            case PRELOGIN:
                timeoutMillis = CoreManager.getInstance().getPreLoginTimeout();
                break;
            case LOGIN:
                timeoutMillis = CoreManager.getInstance().getLoginTimeout();
                break;
            default:
                break;
        }
        this.stage = stage;
    }

    /**
     * LOGIN takes the login timeout; every other stage, INIT included, takes the pre-login
     * timeout.
     */
    public TimeoutRunnable(VerifyStage stage) {
        this.stage = stage;
        if (stage == VerifyStage.LOGIN) {
            timeoutMillis = CoreManager.getInstance().getLoginTimeout();
        } else {
            timeoutMillis = CoreManager.getInstance().getPreLoginTimeout();
        }
    }

    /**
     * Clearing the flag before posting lets isArmed report false while the timer is pending.
     */
    public void schedule() {
        armed.set(false);
        handler.postDelayed(this, timeoutMillis);
    }

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * Removes the pending post but leaves the armed flag unchanged.
     */
    public final void cancelTimeout() {
        handler.removeCallbacks(this);
    }

    public VerifyCallback getVerifyCallback() {
        return verifyCallback;
    }

    public boolean isArmed() {
        return armed.get();
    }

    @Override
    public void run() {
        try {
            VerifyLog.getInstance().d("[SecVerify] ==>%s", "Time out,DelayRunnable start run");

            // Set first, so isArmed turns true even if a callback below throws.
            this.armed.set(true);
            if (stage == null) {
                return;
            }
            if (errorReporter == null) {
                errorReporter = new ErrorReporter();
            }

            VerifyException exception = null;
            // With a page callback, that callback gets code 6119144 and the verify callback is
            // marked canceled; otherwise the verify callback gets failure 6119164. Both paths mark
            // CoreManager as timed out and record the error under 6119144.
            if (stage.getCode() == 2) {
                /**
                 * 超时，正在拉起页面，直接回调拉起页面失败
                 */
                if (pageCallback != null) {
                    exception = new VerifyException(6119144,
                            StringResolver.getString("pull_up_page_timeout","pull up page timeout"));
                    pageCallback.pageCallback(6119144, StringResolver.getString("pull_up_page_timeout","pull up page timeout"));
                    CoreManager.getInstance().setTimedOut(true);
                    pageCallback = null;

                    //取消停止
                    verifyCallback.setCanceled(true);
                    verifyCallback = null;
                } else {
                    // 超时，回调登录失败
                    exception = new VerifyException(6119164,
                            StringResolver.getString("pull_up_page_timeout","pull up page timeout"));
                    verifyCallback.onFailure(new VerifyException(6119164, StringResolver.getString("pull_up_page_timeout","pull up page timeout")));
                    CoreManager.getInstance().setTimedOut(true);

                    // 取消掉用户的回调，超时结束
                    verifyCallback.setCanceled(true);
                    verifyCallback = null;
                }
                errorReporter.addError(6119144, exception);
            } else if (stage.getCode() == 1) {
                // Acts only if an operation callback is attached: it is failed with 6119124,
                // marked canceled and released.
                if (operationCallback != null) {
                    exception = new VerifyException(6119124,
                            StringResolver.getString("preverify_timeout", "preverify timeout"));
                    operationCallback.onFailure(new VerifyException(6119124,
                            StringResolver.getString("preverify_timeout", "preverify timeout")));
                    operationCallback.setCanceled(true);
                    operationCallback = null;
                    errorReporter.addError(6119124, exception);
                }
            } else if (stage.getCode() == 0) {
                // Fails the internal callback with 6119104 without adding it to the reporter;
                // report still runs because an exception was built.
                if (this.internalCallback != null) {
                    exception = new VerifyException(6119104,
                            StringResolver.getString("init_timeout", "init timeout"));
                    internalCallback.onFailure(exception);
                    internalCallback = null;
                }
            }
            // A missing callback leaves exception null, so nothing is reported.
            if (exception != null) {
                errorReporter.report();
            }
        } catch (Throwable t) {
            // Anything thrown by callbacks or reporting is logged and swallowed.
            VerifyLog.getInstance().d(t, "[SecVerify] ==>%s", "Delayrunnable run error");
        }
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public void setErrorReporter(ErrorReporter errorReporter) {
        this.errorReporter = errorReporter;
    }

    public void setInternalCallback(InternalCallback internalCallback) {
        this.internalCallback = internalCallback;
    }

    public void setOperationCallback(OperationCallback operationCallback) {
        this.operationCallback = operationCallback;
    }

    public void setCallbacks(PageCallback pageCallback, VerifyCallback verifyCallback) {
        this.pageCallback = pageCallback;
        this.verifyCallback = verifyCallback;
    }

}
