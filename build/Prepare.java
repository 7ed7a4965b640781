// The build's Android step, run by maven-antrun-plugin in generate-sources (see pom.xml):
// - AARs that still use the support library are rewritten to AndroidX names with jetifier, as Gradle does;
// - each AAR's classes.jar and libs/*.jar are unpacked onto the class path (compile AARs into target/classes,
//   Robolectric's test-scope AARs into target/test-classes);
// - Debian's aapt makes R sources and the resource APK from src/main/res and every AAR's res;
// - Robolectric's test_config.properties names the manifest and the resource APK.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Main runs as a plain Java program with three arguments, and the three methods below do the AAR
 * work.
 */
public class Prepare {
    // support-library builds: smartadapters, recyclerview-swipe, rxbus, refresh-layout-kernel
    static final Set<String> SUPPORT_BUILDS = Set.of("library-1.3.1", "recyclerview-swipe-1.1.4", "rxbus-2.0.1", "refresh-layout-kernel-2.0.5");

    /**
     * args[0] is the project base directory, args[1] the build output directory and args[2] the
     * framework jar passed to aapt with -I.
     */
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]), target = Paths.get(args[1]);
        String framework = args[2];
        List<String> resDirs = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        unpack(target.resolve("aars"), target.resolve("classes"), target, resDirs, packages);
        // Test AARs pass null lists, so only their jars reach test-classes. Their res and package
        // names stay out of the aapt run.
        unpack(target.resolve("aars-test"), target.resolve("test-classes"), target, null, null);

        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        // -f lets aapt overwrite old output, and -m writes R sources into package folders under
        // -J. --auto-add-overlay lets the later -S folders add resources that the app's own res
        // lacks.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-S", base.resolve("src/main/res").toString()));
        // The library res folders follow the sorted order of AAR file names.
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        cmd.addAll(List.of("-I", framework, "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString()));
        // The app's own package is dropped so that --extra-packages names only library packages.
        // For example {com.a, com.b} becomes com.a:com.b.
        packages.remove("com.quaronix.pzst");
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        // The command is saved as one space-joined line before it runs, so a failed run can be
        // read back.
        Files.writeString(target.resolve("aapt.cmd"), String.join(" ", cmd) + "\n");
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero exit throws, which stops the build before the Robolectric config is written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));

        // The properties file goes into test-classes under com/android/tools, which puts it on the
        // test class path.
        Path conf = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(conf.getParent());
        Files.writeString(conf, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_custom_package=com.quaronix.pzst\n");
    }

    static void unpack(Path aars, Path classes, Path target, List<String> resDirs, Set<String> packages) throws Exception {
        // A missing directory is no error, and the method simply does nothing.
        if (!Files.isDirectory(aars)) return;
        List<Path> files = new ArrayList<>();
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(aars, "*.aar")) { ds.forEach(files::add); }
        // Sorting makes the order fixed. A later AAR's class file overwrites an earlier one at the
        // same path.
        Collections.sort(files);
        for (Path aar : files) {
            String name = aar.getFileName().toString().replace(".aar", "");
            // From here on, aar points at the jetified copy in target/jetified, so the original
            // file is never read for these builds.
            if (SUPPORT_BUILDS.contains(name)) aar = jetify(aar, target.resolve("jetified").resolve(name + ".aar"));
            Path res = target.resolve("aar-res").resolve(name);
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    // Classes come from nested jars, streamed out of the AAR without writing the
                    // jar itself to disk.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (InputStream in = zip.getInputStream(e)) { unzipClasses(in, classes); }
                    } else if (resDirs != null && n.startsWith("res/") && !e.isDirectory()) {
                        Path out = res.resolve(n);
                        Files.createDirectories(out.getParent());
                        try (InputStream in = zip.getInputStream(e)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
                    } else if (packages != null && n.equals("AndroidManifest.xml")) {
                        // Only the first package attribute counts. With no match, this AAR adds no
                        // package.
                        String xml = new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
                        Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(xml);
                        if (m.find()) packages.add(m.group(1));
                    }
                }
            }
            // The folder is listed only if at least one res file was taken out of this AAR.
            if (resDirs != null && Files.isDirectory(res.resolve("res"))) resDirs.add(res.resolve("res").toString());
        }
    }

    /**
     * Directories and META-INF entries are skipped. Each file entry is copied to its own path
     * under classes, replacing any file already there.
     */
    static void unzipClasses(InputStream jar, Path classes) throws IOException {
        // Not closed here. The caller's try-with-resources closes the underlying stream.
        ZipInputStream zin = new ZipInputStream(jar);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
            Path out = classes.resolve(e.getName());
            Files.createDirectories(out.getParent());
            Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * Rewrites the AAR at in into out with jetifier's default config, and returns out for the
     * caller to read.
     */
    static Path jetify(Path in, Path out) throws Exception {
        Files.createDirectories(out.getParent());
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        processor.transform2(Set.of(new FileMapping(in.toFile(), out.toFile())), true, false);
        return out;
    }
}
