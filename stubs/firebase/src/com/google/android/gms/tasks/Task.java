/*
 * Stand-in for com.google.android.gms.tasks.Task of play-services-tasks (not on Maven Central): a task that is
 * complete and successful when made; listeners run at once.
 */
package com.google.android.gms.tasks;

public class Task<T> {

    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public boolean isSuccessful() {
        return true;
    }

    public T getResult() {
        return result;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
