/* Stand-in for OkDownload's StatusUtil (obfuscated copy used by the Fox SDK, not served by any registry). */
package g.f.a;

public class g_2 {
    public enum a_2 {
        RUNNING, COMPLETED, IDLE
    }

    /** getStatus */
    public static a_2 b(c_2 task) {
        if (e_2.k().e().isRunning(task)) {
            return a_2.RUNNING;
        }
        return task.getFile().exists() ? a_2.COMPLETED : a_2.IDLE;
    }
}
