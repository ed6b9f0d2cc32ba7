// Stand-in for Play services' task listener: hears a finished task.
package com.google.android.gms.tasks;

public interface OnCompleteListener {

    void onComplete(Task task);
}
