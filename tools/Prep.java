import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven in generate-sources: unpacks the AAR dependencies (their classes go to
 * target/classes or target/test-classes), runs Debian's aapt over src/main/res and the AARs' res,
 * and writes the R classes: the app's, each library's, and the extra packages the code imports.
 * Usage: java tools/Prep.java TARGET_DIR FRAMEWORK_RES_APK
 */
public class Prep {
    /** R classes the first commit imports beside the app's own; they hold the app's resources. */
    static final String[] EXTRA_PACKAGES = {
        "app", "com.qq.e", "evvitra.cn.game", "evvitra.cn.ad", "evvitra.cn.ks",
        "com.selbevia.midunovel.view", "com.selbevia.midunovel.base", "com.pelridex.sdk"
    };
    static final String APP_PACKAGE = "com.dorletor.vlwalk";

    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]);
        String framework = args[1];
        Path base = target.getParent();
        Path res = base.resolve("src/main/res"), manifest = base.resolve("src/main/AndroidManifest.xml");
        Path assets = base.resolve("src/main/assets");
        List<Path> mainAars = list(target.resolve("aars-main.txt")), testAars = list(target.resolve("aars-test.txt"));
        Path stamp = target.resolve("prep.stamp");
        long newest = Math.max(newest(res), Math.max(newest(manifest), newest(assets)));
        for (Path aar : mainAars) newest = Math.max(newest, Files.getLastModifiedTime(aar).toMillis());
        for (Path aar : testAars) newest = Math.max(newest, Files.getLastModifiedTime(aar).toMillis());
        newest = Math.max(newest, newest(target.resolve("aars-test.txt")));
        newest = Math.max(newest, newest(base.resolve("tools")));
        if (Files.exists(stamp) && Files.isDirectory(target.resolve("classes/androidx"))
                && Files.getLastModifiedTime(stamp).toMillis() >= newest) {
            System.out.println("[prep] up to date");
            return;
        }
        Path unpacked = target.resolve("aar");
        List<Path> resDirs = new ArrayList<>();
        Map<Path, String> libPackages = new LinkedHashMap<>();
        for (Path aar : mainAars) {
            Path dir = unpack(aar, unpacked);
            copyClasses(dir, target.resolve("classes"));
            Path r = dir.resolve("res");
            if (Files.isDirectory(r) && hasEntries(r)) {
                fixResources(r);
                resDirs.add(r);
            }
            Path m = dir.resolve("AndroidManifest.xml");
            if (Files.exists(m)) {
                Matcher pm = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(m));
                if (pm.find()) libPackages.put(dir, pm.group(1));
            }
        }
        for (Path aar : testAars) copyClasses(unpack(aar, unpacked), target.resolve("test-classes"));

        Path rTxtDir = target.resolve("r-txt");
        Files.createDirectories(rTxtDir);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", framework, "-J", target.resolve("aapt-r").toString(),
                "--output-text-symbols", rTxtDir.toString(), "-F", target.resolve("resources.ap_").toString()));
        Files.createDirectories(target.resolve("aapt-r"));
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        if (Files.isDirectory(res)) { cmd.add("-S"); cmd.add(res.toString()); }
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        List<String> symbols = Files.readAllLines(rTxtDir.resolve("R.txt"));
        Path gen = target.resolve("generated-sources/r");
        deleteTree(gen);
        writeR(gen, APP_PACKAGE, symbols, null);
        for (String pkg : EXTRA_PACKAGES) writeR(gen, pkg, symbols, null);
        Set<String> written = new HashSet<>(List.of(EXTRA_PACKAGES));
        written.add(APP_PACKAGE);
        for (Map.Entry<Path, String> e : libPackages.entrySet()) {
            Path libR = e.getKey().resolve("R.txt");
            if (!Files.exists(libR) || !written.add(e.getValue())) continue;
            Set<String> own = Files.readAllLines(libR).stream().map(Prep::key).collect(Collectors.toSet());
            writeR(gen, e.getValue(), symbols, own);
        }
        Files.write(stamp, new byte[0]);
        System.out.println("[prep] " + mainAars.size() + " AARs, R for " + written.size() + " packages");
    }

    static List<Path> list(Path file) throws IOException {
        if (!Files.exists(file)) return List.of();
        String text = Files.readString(file).trim();
        if (text.isEmpty()) return List.of();
        return Arrays.stream(text.split(File.pathSeparator)).map(Paths::get).collect(Collectors.toList());
    }

    private static boolean hasEntries(Path dir) throws IOException {
        try (Stream<Path> s = Files.list(dir)) {
            return s.findAny().isPresent();
        }
    }

    static long newest(Path p) throws IOException {
        if (!Files.exists(p)) return 0;
        try (Stream<Path> s = Files.walk(p)) {
            return s.mapToLong(f -> f.toFile().lastModified()).max().orElse(0);
        }
    }

    static Path unpack(Path aar, Path into) throws IOException {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = into.resolve(name);
        deleteTree(dir);
        unzip(Files.newInputStream(aar), dir);
        return dir;
    }

    static void unzip(InputStream in, Path dir) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                Path out = dir.resolve(e.getName()).normalize();
                if (!out.startsWith(dir)) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void copyClasses(Path aarDir, Path classes) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(aarDir.resolve("classes.jar"))) jars.add(aarDir.resolve("classes.jar"));
        if (Files.isDirectory(aarDir.resolve("libs")))
            try (Stream<Path> s = Files.list(aarDir.resolve("libs"))) { s.filter(f -> f.toString().endsWith(".jar")).forEach(jars::add); }
        for (Path jar : jars) {
            try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(jar))) {
                for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                    if (e.isDirectory() || !e.getName().endsWith(".class") || e.getName().startsWith("META-INF")) continue;
                    Path out = classes.resolve(e.getName());
                    Files.createDirectories(out.getParent());
                    Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** Rewrites the few AAR resource forms aapt1 rejects. */
    static void fixResources(Path res) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList())) {
                String text = Files.readString(f), fixed = text;
                if (f.getParent().getFileName().toString().startsWith("values")) {
                    fixed = fixed.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                    fixed = fixed.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
                    fixed = fixed.replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"", "<attr name=\"$1\"");
                } else if (f.getParent().getFileName().toString().startsWith("layout")) {
                    fixed = fixed.replaceAll("\"@id/", "\"@+id/");
                }
                if (!fixed.equals(text)) Files.writeString(f, fixed);
            }
        }
    }

    static String key(String line) {
        String[] parts = line.split(" ");
        return parts.length > 2 ? parts[1] + " " + parts[2] : line;
    }

    static void writeR(Path gen, String pkg, List<String> symbols, Set<String> only) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : symbols) {
            String[] parts = line.split(" ", 4);
            if (parts.length < 4 || (only != null && !only.contains(parts[1] + " " + parts[2]))) continue;
            String value = parts[0].equals("int[]") ? "{ " + parts[3].replaceAll("[{}]", "").trim() + " }" : parts[3];
            types.computeIfAbsent(parts[1], t -> new StringBuilder())
                    .append("    public static final ").append(parts[0]).append(' ').append(parts[2])
                    .append(" = ").append(value).append(";\n");
        }
        StringBuilder out = new StringBuilder("/* Generated by tools/Prep.java from aapt's R.txt. */\npackage " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet())
            out.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
        out.append("}\n");
        Path file = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, out);
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
