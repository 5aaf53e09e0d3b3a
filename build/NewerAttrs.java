import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Puts back the framework attributes newer than the framework that aapt 1 links against (Android 10).
 *
 * androidx.core reads {@code R.styleable.ColorStateListItem_android_lStar} (android:lStar, API 31) when it
 * inflates a colour state list; aapt 1 leaves that attribute out of every generated R. This step adds it to the
 * styleable, in sorted place, with its public framework id, so the libraries find the field and Robolectric's
 * framework (API 35) reads the attribute.
 *
 * Usage: java build/NewerAttrs.java GENERATED_R_DIR
 */
public class NewerAttrs {
    private static final String[][] NEWER = {{"ColorStateListItem", "lStar", "0x01010647"}};

    public static void main(String[] args) throws IOException {
        try (Stream<Path> rs = Files.walk(Path.of(args[0]))) {
            for (Path r : (Iterable<Path>) rs.filter(p -> p.getFileName().toString().equals("R.java"))::iterator) {
                String text = Files.readString(r, StandardCharsets.UTF_8);
                for (String[] attr : NEWER) {
                    text = add(text, attr[0], "android_" + attr[1], Integer.decode(attr[2]));
                }
                Files.writeString(r, text, StandardCharsets.UTF_8);
            }
        }
    }

    private static String add(String text, String styleable, String name, int id) {
        Matcher array = Pattern.compile("int\\[\\] " + styleable + " = \\{([^}]*)\\};").matcher(text);
        if (!array.find() || text.contains(styleable + "_" + name + " ")) {
            return text;
        }
        List<Integer> ids = new ArrayList<>();
        for (String value : array.group(1).split(",")) {
            ids.add(Integer.decode(value.trim()));
        }
        int at = 0;
        while (at < ids.size() && Integer.compareUnsigned(ids.get(at), id) < 0) {
            at++;
        }
        List<String> values = new ArrayList<>();
        ids.add(at, id);
        ids.forEach(value -> values.add(String.format("0x%08x", value)));
        text = text.substring(0, array.start(1)) + " " + String.join(", ", values) + " " + text.substring(array.end(1));
        // indexes at or after the new attribute move one on
        Matcher index = Pattern.compile("int " + styleable + "_(\\w+) = (\\d+);").matcher(text);
        StringBuilder out = new StringBuilder();
        while (index.find()) {
            int i = Integer.parseInt(index.group(2));
            index.appendReplacement(out, "int " + styleable + "_" + index.group(1) + " = " + (i >= at ? i + 1 : i) + ";");
        }
        index.appendTail(out);
        int end = out.indexOf("};", out.indexOf("int[] " + styleable + " = {")) + 2;
        out.insert(end, "\n        public static final int " + styleable + "_" + name + " = " + at + ";");
        return out.toString();
    }
}
