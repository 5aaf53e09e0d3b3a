import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Gives each module's R its own resource where two modules use one short name for different content.
 *
 * In the original app every module had its own R, so com.obvalia.permission.R.layout.a and
 * com.obvalia.log.R.layout.a named different layouts; aapt 1 makes all R classes from one table. A resource
 * file named {@code <R package, dots as underscores>__<name>} (e.g. layout/com_obvalia_permission__a.xml) is
 * that package's own copy (in values, an entry so named): this step points the package's R field {@code <name>} at it.
 *
 * Usage: java build/ModuleRes.java RES_DIR GENERATED_R_DIR
 */
public class ModuleRes {
    private static final Pattern VALUE = Pattern.compile(
            "<(string|color|dimen|integer|bool|string-array|plurals|style) name=\"([a-z0-9_]+?)__(\\w+)\"");

    public static void main(String[] args) throws IOException {
        Path res = Path.of(args[0]);
        Path gen = Path.of(args[1]);
        try (Stream<Path> files = Files.walk(res, 2)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                String fileName = file.getFileName().toString();
                if (file.getParent().getFileName().toString().startsWith("values")) {
                    Matcher entry = VALUE.matcher(Files.readString(file, StandardCharsets.UTF_8));
                    while (entry.find()) {
                        String type = entry.group(1).equals("string-array") ? "array" : entry.group(1);
                        point(rOf(gen, entry.group(2)), type, entry.group(3), entry.group(2) + "__" + entry.group(3));
                    }
                    continue;
                }
                int split = fileName.indexOf("__");
                if (split <= 0 || !Files.isRegularFile(file)) {
                    continue;
                }
                String type = file.getParent().getFileName().toString().split("-")[0];
                String owner = fileName.substring(0, split);
                String own = fileName.substring(0, fileName.indexOf('.') > 0 ? fileName.indexOf('.') : fileName.length());
                String name = own.substring(split + 2);
                point(rOf(gen, owner), type, name, own);
            }
        }
    }

    private static Path rOf(Path gen, String owner) throws IOException {
        Path r = gen.resolve(owner.replace('_', '/')).resolve("R.java");
        // the package itself may hold an underscore (com.obvalia.junior_homework)
        r = Files.exists(r) ? r : findR(gen, owner);
        if (r == null) {
            throw new IllegalStateException("no R for " + owner);
        }
        return r;
    }

    private static Path findR(Path gen, String owner) throws IOException {
        try (Stream<Path> rs = Files.walk(gen)) {
            return rs.filter(p -> p.getFileName().toString().equals("R.java"))
                    .filter(p -> gen.relativize(p.getParent()).toString().replace('/', '_').replace('\\', '_').equals(owner))
                    .findFirst().orElse(null);
        }
    }

    private static void point(Path r, String type, String name, String own) throws IOException {
        String text = Files.readString(r, StandardCharsets.UTF_8);
        int start = text.indexOf("public static final class " + type + " {");
        int end = text.indexOf("\n    }", start);
        String body = text.substring(start, end);
        Matcher value = Pattern.compile("int " + Pattern.quote(own) + "=(0x[0-9a-f]+);").matcher(body);
        if (!value.find()) {
            throw new IllegalStateException(own + " not in " + r);
        }
        String pointed = body.replaceFirst("int " + Pattern.quote(name) + "=0x[0-9a-f]+;", "int " + name + "=" + value.group(1) + ";");
        Files.writeString(r, text.substring(0, start) + pointed + text.substring(end), StandardCharsets.UTF_8);
    }
}
