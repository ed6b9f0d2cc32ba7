// Stand-in for Play services' task: a finished task, failed with its exception or not; a listener
// added to it hears it at once.
package com.google.android.gms.tasks;

public final class Task {
    private final Exception exception;

    public Task(Exception exception) {
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Exception getException() {
        return exception;
    }

    public Task addOnCompleteListener(OnCompleteListener listener) {
        listener.onComplete(this);
        return this;
    }
}
