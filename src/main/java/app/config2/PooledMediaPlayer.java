/*
 * Keeps up to five released players in a static singly linked free list guarded by one lock.
 * obtain pops the head or creates a new player; recycle pushes this player unless its state is 3
 * or the pool is full.
 */
package app.config2;

import android.media.MediaPlayer;

public final class PooledMediaPlayer extends MediaPlayer {
    private static final Object sPoolLock = new Object();
    private static PooledMediaPlayer sPool;
    private static int sPoolSize;
    /**
     * Link to the next pooled player; null while the player is handed out.
     */
    private PooledMediaPlayer next;


    public int state;
    public int errorCount;


    public PooledMediaPlayer() {
        this.state = 0;
        this.errorCount = 0;
    }


    public static PooledMediaPlayer obtain() {
        synchronized (sPoolLock) {
            if (sPool != null) {
                PooledMediaPlayer m = sPool;
                sPool = m.next;
                // Unlinking keeps a handed-out player from holding the rest of the pool.
                m.next = null;
                sPoolSize--;
                return m;
            }
        }
        // A reused player keeps the state and errorCount it had when recycled; only new players
        // start at zero.
        return new PooledMediaPlayer();
    }


    public final void recycle() {
        // A player in state 3 is never returned to the pool.
        if (3 == this.state) {
            return;
        }
        synchronized (sPoolLock) {
            int poolLimit = 5;
            // Beyond five pooled players, extra recycled ones are simply not kept.
            if (sPoolSize < poolLimit) {
                next = sPool;
                sPool = this;
                sPoolSize++;
            }
        }
    }

}
