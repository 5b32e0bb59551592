/* Stand-in for OkDownload's UnifiedListenerManager (obfuscated copy used by the Fox SDK, not served by any registry): several listeners per task id. */
package g.f.a;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import g.f.a.i.k.a_2;

public class UnifiedListenerManager {
    private final SparseArray<List<a_2>> listeners = new SparseArray<>();

    private final a_2 dispatch = new a_2() {
        @Override
        public void taskStart(c_2 task, g.f.a.i.k.b.a_2.b model) {
            for (a_2 l : of(task)) l.taskStart(task, model);
        }

        @Override
        public void retry(c_2 task, g.f.a.i.e.b cause) {
            for (a_2 l : of(task)) l.retry(task, cause);
        }

        @Override
        public void connected(c_2 task, int blockCount, long currentOffset, long totalLength) {
            for (a_2 l : of(task)) l.connected(task, blockCount, currentOffset, totalLength);
        }

        @Override
        public void progress(c_2 task, long currentOffset, long totalLength) {
            for (a_2 l : of(task)) l.progress(task, currentOffset, totalLength);
        }

        @Override
        public void taskEnd(c_2 task, g.f.a.i.e.a_2 cause, Exception realCause, g.f.a.i.k.b.a_2.b model) {
            for (a_2 l : of(task)) l.taskEnd(task, cause, realCause, model);
        }
    };

    private synchronized List<a_2> of(c_2 task) {
        List<a_2> list = listeners.get(task.c());
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /** detachListener(id) */
    public synchronized void b(int id) {
        listeners.remove(id);
    }

    /** attachListener */
    public synchronized void c(c_2 task, a_2 listener) {
        List<a_2> list = listeners.get(task.c());
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(task.c(), list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    /** enqueueTaskWithUnifiedListener */
    public void e(c_2 task, a_2 listener) {
        c(task, listener);
        task.enqueue(dispatch);
    }
}
