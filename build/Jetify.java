import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.jar.JarOutputStream;

/**
 * The build's jetifier step, as Android's Gradle plugin does it for an app that uses AndroidX: a library jar
 * that still names the old support library (here arouter-api) is rewritten to name the AndroidX classes.
 * Usage (run by pom.xml in initialize): java -cp asm.jar:asm-commons.jar build/Jetify.java IN.jar OUT.jar
 */
public class Jetify {
    private static final Map<String, String> CLASSES = Map.of(
            "android/support/v4/app/Fragment", "androidx/fragment/app/Fragment",
            "android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat",
            "android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat");

    public static void main(String[] args) throws Exception {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                if (CLASSES.containsKey(name)) {
                    return CLASSES.get(name);
                }
                return name.startsWith("android/support/annotation/")
                        ? "androidx/annotation/" + name.substring("android/support/annotation/".length()) : name;
            }
        };
        try (JarInputStream in = new JarInputStream(Files.newInputStream(Path.of(args[0])));
             JarOutputStream out = new JarOutputStream(Files.newOutputStream(Path.of(args[1])))) {
            for (JarEntry entry; (entry = in.getNextJarEntry()) != null; ) {
                byte[] data = in.readAllBytes();
                if (entry.getName().endsWith(".class")) {
                    ClassWriter writer = new ClassWriter(0);
                    new ClassReader(data).accept(new ClassRemapper(writer, remapper), 0);
                    data = writer.toByteArray();
                }
                out.putNextEntry(new JarEntry(entry.getName()));
                out.write(data);
                out.closeEntry();
            }
        }
    }
}
