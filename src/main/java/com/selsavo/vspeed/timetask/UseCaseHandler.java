/*
 * A shared instance submits each use case to a cached thread pool and wraps the caller's callback.
 * The use case calls the wrapper on the worker thread, and the wrapper posts each report to the
 * main looper, where the caller's methods run. Each report is a separate post, and posts run in
 * the order they were made, so a timer's ticks arrive in sequence.
 */
package com.selsavo.vspeed.timetask;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs use cases on a worker thread and hands their results to the main thread, so callbacks may
 * update views.
 */
public class UseCaseHandler {

    private static UseCaseHandler INSTANCE;

    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * synchronized makes the lazy creation happen once even when several threads call at the same
     * time.
     */
    public static synchronized UseCaseHandler getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UseCaseHandler();
        }
        return INSTANCE;
    }

    public <T extends UseCase.RequestValues, R extends UseCase.ResponseValue> void execute(
            final UseCase<T, R> useCase, T values, UseCase.UseCaseCallback<R> callback) {
        useCase.setRequestValues(values);
        // Values and callback are stored on the use case object itself, so a second execute on the
        // same instance before the first run reads them replaces both.
        useCase.setUseCaseCallback(new UiCallbackWrapper<>(callback, this));
        // A cached pool starts a new thread when none is idle, so a long-running use case such as
        // the timer holds its own thread without delaying others.
        mExecutor.execute(useCase::run);
    }

    private <V extends UseCase.ResponseValue> void notifyResponse(final V response,
            final UseCase.UseCaseCallback<V> useCaseCallback) {
        // onSuccess runs later on the main thread, after the worker may already have moved on to
        // its next report.
        mMainHandler.post(() -> useCaseCallback.onSuccess(response));
    }

    private <V extends UseCase.ResponseValue> void notifyError(final int code, final String msg,
            final UseCase.UseCaseCallback<V> useCaseCallback) {
        mMainHandler.post(() -> useCaseCallback.onError(code, msg));
    }

    private static final class UiCallbackWrapper<V extends UseCase.ResponseValue> implements
            UseCase.UseCaseCallback<V> {
        private final UseCase.UseCaseCallback<V> mCallback;
        private final UseCaseHandler mUseCaseHandler;

        UiCallbackWrapper(UseCase.UseCaseCallback<V> callback, UseCaseHandler useCaseHandler) {
            mCallback = callback;
            mUseCaseHandler = useCaseHandler;
        }

        @Override
        public void onSuccess(V response) {
            mUseCaseHandler.notifyResponse(response, mCallback);
        }

        @Override
        public void onError(int code, String msg) {
            mUseCaseHandler.notifyError(code, msg, mCallback);
        }
    }
}
