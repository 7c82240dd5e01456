import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;
import javax.tools.ToolProvider;

/**
 * Build step that Gradle's Android plugin would do: jetifies the copied AARs that still use android.support, puts their
 * classes on the class path, and runs aapt over the app's and the libraries' resources to make R and resources.ap_.
 * Run from the project root: java -cp JETIFIER tools/AndroidBuild.java
 */
public class AndroidBuild {
    static final String EXTRA = "com.dalvitor.common:org.devio.hi.ui:com.wuhenzhizao.titlebar";
    static final Set<String> CLASSES_ONLY = Set.of("pictureselector.aar");

    public static void main(String[] args) throws Exception {
        List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res",
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-J", "target/generated-sources/r",
                "-F", "target/resources.ap_"));
        StringBuilder extra = new StringBuilder(EXTRA);
        for (File aar : list("target/aars")) {
            File dir = new File("target/aar-x", aar.getName());
            unzip(jetify(aar), dir, null);
            classes(dir, "target/classes");
            File res = new File(dir, "res");
            if (!CLASSES_ONLY.contains(aar.getName()) && res.isDirectory() && res.list().length > 0) {
                aapt.add("-S");
                aapt.add(res.getPath());
            }
            File rtxt = new File(dir, "R.txt");
            if (rtxt.length() > 0 && !CLASSES_ONLY.contains(aar.getName())) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(new File(dir, "AndroidManifest.xml").toPath()));
                if (m.find()) extra.append(':').append(m.group(1));
            }
        }
        for (File aar : list("target/test-aars")) {
            File dir = new File("target/aar-x", "test-" + aar.getName());
            unzip(aar, dir, null);
            classes(dir, "target/test-classes");
        }
        aapt.add("--extra-packages");
        aapt.add(extra.toString());
        delete(new File("target/generated-sources/r"));
        new File("target/generated-sources/r").mkdirs();
        Process p = new ProcessBuilder(aapt).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // aapt v1 refuses the assets' Chinese file names, so they go into the apk here.
        try (FileSystem apk = FileSystems.newFileSystem(Path.of("target/resources.ap_"));
             var assets = Files.list(Path.of("src/main/assets"))) {
            Files.createDirectories(apk.getPath("assets"));
            for (Path a : (Iterable<Path>) assets::iterator) Files.copy(a, apk.getPath("assets", a.getFileName().toString()));
        }
        // R goes in compiled, as Gradle hands it over: as sources, Kotlin would hide the libraries' classes of R's packages.
        List<String> javac = new ArrayList<>(List.of("-nowarn", "-d", "target/classes"));
        try (var r = Files.walk(Path.of("target/generated-sources/r"))) {
            r.filter(f -> f.toString().endsWith(".java")).forEach(f -> javac.add(f.toString()));
        }
        if (ToolProvider.getSystemJavaCompiler().run(null, null, null, javac.toArray(new String[0])) != 0) throw new IllegalStateException("javac R failed");
        File config = new File("target/test-classes/com/android/tools/test_config.properties");
        config.getParentFile().mkdirs();
        String root = new File("").getAbsolutePath();
        Files.writeString(config.toPath(), "android_resource_apk=" + root + "/target/resources.ap_\n"
                + "android_merged_manifest=" + root + "/src/main/AndroidManifest.xml\n"
                + "android_merged_assets=" + root + "/src/main/assets\n"
                + "android_custom_package=com.dalvitor.app\n");
    }

    static File[] list(String dir) {
        File[] files = new File(dir).listFiles((d, n) -> n.endsWith(".aar"));
        if (files == null) return new File[0];
        Arrays.sort(files);
        return files;
    }

    /** An AAR whose classes are not androidx's own but still name android/support is rewritten to androidx. */
    static File jetify(File aar) throws Exception {
        byte[] classesJar = entry(aar, "classes.jar");
        if (classesJar == null || !needsJetifier(classesJar)) return aar;
        File out = new File("target/jetified", aar.getName());
        out.getParentFile().mkdirs();
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        processor.transform2(Set.of(new FileMapping(aar, out)), true, false);
        return out;
    }

    static boolean needsJetifier(byte[] jar) throws IOException {
        boolean support = false;
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(jar))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (e.getName().startsWith("androidx/")) return false;
                if (e.getName().endsWith(".class") && new String(zip.readAllBytes(), "ISO-8859-1").contains("android/support/")) support = true;
            }
        }
        return support;
    }

    static byte[] entry(File zipFile, String name) throws IOException {
        try (ZipFile zip = new ZipFile(zipFile)) {
            ZipEntry e = zip.getEntry(name);
            return e == null ? null : zip.getInputStream(e).readAllBytes();
        }
    }

    static void classes(File dir, String out) throws IOException {
        List<File> jars = new ArrayList<>(List.of(new File(dir, "classes.jar")));
        File[] libs = new File(dir, "libs").listFiles((d, n) -> n.endsWith(".jar"));
        if (libs != null) jars.addAll(List.of(libs));
        for (File jar : jars) if (jar.exists()) unzip(jar, new File(out), "META-INF/");
    }

    static void unzip(File zipFile, File dir, String skip) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFile))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (e.isDirectory() || (skip != null && e.getName().startsWith(skip))) continue;
                Path target = dir.toPath().resolve(e.getName()).normalize();
                if (!target.startsWith(dir.toPath().normalize())) continue;
                Files.createDirectories(target.getParent());
                Files.copy(zip, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) delete(c);
        f.delete();
    }
}
