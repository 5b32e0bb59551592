/* Stand-in for OkDownload's OkDownload singleton (obfuscated copy used by the Fox SDK, not served by any registry): keeps the running tasks. */
package g.f.a;

import java.util.ArrayList;
import java.util.List;

public class e_2 {
    private static final e_2 INSTANCE = new e_2();
    private final Dispatcher dispatcher = new Dispatcher();

    /** with */
    public static e_2 k() {
        return INSTANCE;
    }

    /** downloadDispatcher */
    public Dispatcher e() {
        return dispatcher;
    }

    public static class Dispatcher {
        private final List<c_2> running = new ArrayList<>();

        synchronized void add(c_2 task) {
            running.add(task);
        }

        synchronized void remove(c_2 task) {
            running.remove(task);
        }

        synchronized boolean isRunning(c_2 task) {
            for (c_2 t : running) {
                if (t.c() == task.c()) {
                    return true;
                }
            }
            return false;
        }

        /** cancelAll */
        public synchronized void b() {
            for (c_2 t : new ArrayList<>(running)) {
                t.j();
            }
        }
    }
}
