/* Stand-in for OkDownload's DownloadTask (obfuscated copy used by the Fox SDK, not served by any registry): downloads a URL to a file with OkHttp on a background thread. */
package g.f.a;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.selbevia.midunovel.base.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;


public class c_2 {
    private final String url;
    private final File file;
    private final int id;
    private final int minIntervalMillis;
    private final boolean autoCallbackToUIThread;
    private final SparseArray<Object> tags = new SparseArray<>();
    private volatile boolean canceled;
    private volatile okhttp3.Call call;

    c_2(a_2 builder) {
        this.url = builder.url;
        this.file = new File(builder.parentPath, builder.filename);
        this.id = (url + "|" + file.getAbsolutePath()).hashCode();
        this.minIntervalMillis = builder.minIntervalMillis;
        this.autoCallbackToUIThread = builder.autoCallbackToUIThread;
    }

    public String getUrl() {
        return url;
    }

    public File getFile() {
        return file;
    }

    /** getId */
    public int c() {
        return id;
    }

    /** addTag */
    public void i(int key, Object value) {
        tags.put(key, value);
    }

    /** cancel */
    public void j() {
        canceled = true;
        okhttp3.Call running = call;
        if (running != null) {
            running.cancel();
        }
    }

    /** enqueue: runs the download on a background thread and reports to the listener. */
    public void enqueue(final g.f.a.i.k.a_2 listener) {
        canceled = false;
        e_2.k().e().add(this);
        new Thread(() -> run(listener), "fox-download-" + id).start();
    }

    private void post(Runnable r) {
        if (autoCallbackToUIThread) {
            new Handler(Looper.getMainLooper()).post(r);
        } else {
            r.run();
        }
    }

    private void run(final g.f.a.i.k.a_2 listener) {
        final g.f.a.i.k.b.a_2.b model = new g.f.a.i.k.b.a_2.b(id);
        post(() -> listener.taskStart(this, model));
        g.f.a.i.e.a_2 cause;
        Exception realCause = null;
        File part = new File(file.getPath() + ".part");
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            call = OkGo.getClient().newCall(new okhttp3.Request.Builder().url(url).build());
            try (okhttp3.Response response = call.execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("HTTP " + response.code());
                }
                final long total = response.body().contentLength();
                model.totalLength = total;
                post(() -> listener.connected(this, 1, 0, total));
                long lastReport = 0;
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        if (canceled) {
                            throw new IOException("canceled");
                        }
                        out.write(buf, 0, n);
                        model.currentOffset += n;
                        long now = System.currentTimeMillis();
                        if (now - lastReport >= minIntervalMillis) {
                            lastReport = now;
                            final long current = model.currentOffset;
                            post(() -> listener.progress(this, current, total));
                        }
                    }
                }
            }
            if (file.exists() && !file.delete() || !part.renameTo(file)) {
                throw new IOException("cannot write " + file);
            }
            final long done = model.currentOffset;
            post(() -> listener.progress(this, done, model.totalLength > 0 ? model.totalLength : done));
            cause = g.f.a.i.e.a_2.COMPLETED;
        } catch (Exception e) {
            part.delete();
            realCause = e;
            cause = canceled ? g.f.a.i.e.a_2.CANCELED : g.f.a.i.e.a_2.ERROR;
        } finally {
            call = null;
            e_2.k().e().remove(this);
        }
        final g.f.a.i.e.a_2 endCause = cause;
        final Exception endException = realCause;
        post(() -> listener.taskEnd(this, endCause, endException, model));
    }

    /** Builder */
    public static class a_2 {
        final String url;
        final String parentPath;
        final String filename;
        int minIntervalMillis = 3000;
        boolean autoCallbackToUIThread = true;
        boolean passIfAlreadyCompleted = true;
        int connectionCount = 1;

        public a_2(String url, String parentPath, String filename) {
            this.url = url;
            this.parentPath = parentPath;
            this.filename = filename;
        }

        /** setMinIntervalMillisCallbackProcess */
        public a_2 d(int millis) {
            minIntervalMillis = millis;
            return this;
        }

        /** setPassIfAlreadyCompleted */
        public a_2 e(boolean pass) {
            passIfAlreadyCompleted = pass;
            return this;
        }

        /** setAutoCallbackToUIThread */
        public a_2 b(boolean auto) {
            autoCallbackToUIThread = auto;
            return this;
        }

        /** setConnectionCount (one connection is used here) */
        public a_2 c(int count) {
            connectionCount = count;
            return this;
        }

        /** build */
        public c_2 a() {
            return new c_2(this);
        }
    }
}
