/* Stand-in for OkDownload's DownloadListener1 (obfuscated copy used by the Fox SDK, not served by any registry). */
package g.f.a.i.k;

import g.f.a.c_2;
import g.f.a.i.e.b;

public abstract class a_2 {
    public abstract void taskStart(c_2 task, g.f.a.i.k.b.a_2.b model);

    public abstract void retry(c_2 task, b cause);

    public abstract void connected(c_2 task, int blockCount, long currentOffset, long totalLength);

    public abstract void progress(c_2 task, long currentOffset, long totalLength);

    public abstract void taskEnd(c_2 task, g.f.a.i.e.a_2 cause, Exception realCause, g.f.a.i.k.b.a_2.b model);
}
