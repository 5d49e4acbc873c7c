// Stand-in for RxFFmpeg (not served by any registry): receives the outcome of one command on the main thread until disposed.
package io.microshow.rxffmpeg;

public abstract class RxFFmpegSubscriber {
    private volatile boolean disposed;

    public abstract void onFinish();

    public abstract void onProgress(int progress, long progressTime);

    public abstract void onCancel();

    public abstract void onError(String message);

    public void dispose() {
        disposed = true;
    }

    boolean isDisposed() {
        return disposed;
    }
}
