/* Stand-in for OkDownload's EndCause (obfuscated copy used by the Fox SDK, not served by any registry). */
package g.f.a.i.e;

public enum a_2 {
    COMPLETED, ERROR, CANCELED
}
