/* Stand-in for OkDownload's ResumeFailedCause (obfuscated copy used by the Fox SDK, not served by any registry). */
package g.f.a.i.e;

public enum b {
    RESPONSE_CHANGED
}
