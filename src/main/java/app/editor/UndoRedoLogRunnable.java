/*
 * Stateless runnable that deletes every cached bitmap whose name starts with "UndoRedo-". A single
 * shared instance is reused.
 */
package app.editor;

import app.consent.BitmapCache;

public final class UndoRedoLogRunnable implements Runnable {
    public static final UndoRedoLogRunnable instance = new UndoRedoLogRunnable();

    @Override
    public final void run() {
        BitmapCache.instance.deleteBitmapsWithPrefix("UndoRedo-");
    }
}
