/* Stand-in for the Luban image compressor's CompressionPredicate (not served by any registry): members the project calls only. */
package top.zibin.luban;

public interface CompressionPredicate {
    /** False leaves the file at this path as it is. */
    boolean apply(String path);
}
