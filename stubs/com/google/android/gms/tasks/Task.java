// Stand-in for Play services' Task: a result that completes on the main looper and then calls its listeners there; not the real library.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    private Task() {}

    /** A task that succeeds with result on the main looper. */
    public static <T> Task<T> forResult(final T result) {
        final Task<T> task = new Task<>();
        task.mainHandler.post(new Runnable() { @Override public void run() { task.finish(result, null); } });
        return task;
    }

    /** A task that fails with e on the main looper. */
    public static <T> Task<T> forException(final Exception e) {
        final Task<T> task = new Task<>();
        task.mainHandler.post(new Runnable() { @Override public void run() { task.finish(null, e); } });
        return task;
    }

    private void finish(TResult result, Exception e) {
        this.result = result;
        this.exception = e;
        complete = true;
        for (Runnable r : waiting) r.run();
        waiting.clear();
    }

    private void whenComplete(Runnable r) {
        if (complete) mainHandler.post(r);
        else waiting.add(r);
    }

    public boolean isComplete() { return complete; }

    public boolean isSuccessful() { return complete && exception == null; }

    public Exception getException() { return exception; }

    public TResult getResult() {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        if (exception != null) throw new RuntimeException(exception);
        return result;
    }

    public Task<TResult> addOnSuccessListener(final OnSuccessListener<? super TResult> listener) {
        whenComplete(new Runnable() { @Override public void run() { if (exception == null) listener.onSuccess(result); } });
        return this;
    }

    public Task<TResult> addOnFailureListener(final OnFailureListener listener) {
        whenComplete(new Runnable() { @Override public void run() { if (exception != null) listener.onFailure(exception); } });
        return this;
    }

    public Task<TResult> addOnCompleteListener(final OnCompleteListener<TResult> listener) {
        whenComplete(new Runnable() { @Override public void run() { listener.onComplete(Task.this); } });
        return this;
    }
}
