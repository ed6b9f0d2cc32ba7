package session;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import adapter.BaseAdapter;
import ads.AdFormat;

/**
 * One fetch of an ad format: the fetching thread waits on condition until a loaded adapter is
 * set under lock.
 */
public final class AdSession {
    public final AdFormat type;
    public final ReentrantLock lock = new ReentrantLock();
    public final Condition condition = lock.newCondition();
    public BaseAdapter adapter;

    public AdSession(AdFormat type) {
        this.type = type;
    }
}
