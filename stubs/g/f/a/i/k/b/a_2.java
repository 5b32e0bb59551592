/* Stand-in for OkDownload's Listener1Assist (obfuscated copy used by the Fox SDK, not served by any registry): holds the Listener1Model. */
package g.f.a.i.k.b;

public class a_2 {
    /** Listener1Model: the progress of one task. */
    public static class b {
        public final int id;
        public long currentOffset;
        public long totalLength;

        public b(int id) {
            this.id = id;
        }
    }
}
