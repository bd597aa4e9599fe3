/* Stand-in for com.google.android.gms.tasks.OnCompleteListener of play-services-tasks (not on Maven Central). */
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
