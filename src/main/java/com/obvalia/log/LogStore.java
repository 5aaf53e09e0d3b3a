/*
 * Keeps a bounded queue of JSON lines in one file, and reads that file into memory once, on the
 * first call that needs it. Every public method calls load() first, so lines is null only before
 * that first use. Adding one item appends one line to the file, unless trimming cut the head; then
 * save() rewrites the whole file. All methods that touch lines hold the store's lock. Write errors
 * are only logged, so the in-memory list can run ahead of the file.
 */
package com.obvalia.log;

import com.obvalia.utils.IOUtil;
import com.obvalia.utils.LogEx;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A queue of log items kept in one file, one JSON object a line, oldest first. When more than
 * limit items are held the oldest are dropped.
 */
public class LogStore {

    private final File file;

    /**
     * Null until load() runs. After that it mirrors the file, with the oldest line at index 0.
     */
    private List<String> lines;

    /**
     * A value of zero or below turns trimming off, because trim() returns false for it.
     */
    private int limit = 10000;

    public LogStore(File file) {
        this.file = file;
    }

    public synchronized int getLimit() {
        return limit;
    }

    public synchronized void setLimit(int limit) {
        this.limit = limit;
        // Only a loaded list is trimmed here. An unloaded store is trimmed on the next add() or
        // mergeFrom(), which call load() and then trim().
        if (lines != null && trim()) {
            save();
        }
    }

    public synchronized void add(LogItem item) {
        load();
        lines.add(item.toString());
        // Trimming removed lines from the head, so a plain append would leave those lines in the
        // file; the file is rewritten instead.
        if (trim()) {
            save();
        } else {
            append(item.toString());
        }
    }

    /**
     * Up to max items from the head, without removing them.
     */
    public synchronized List<LogItem> read(int max) {
        load();
        List<LogItem> items = new ArrayList<>();
        // Lines that fail to parse are skipped and do not count toward max.
        for (int i = 0; i < lines.size() && items.size() < max; i++) {
            LogItem item = LogItem.fromJson(lines.get(i));
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    public synchronized void removeFirst(int count) {
        load();
        // Clamps count to the list size, so a count of zero or below changes nothing and writes
        // nothing.
        int n = Math.min(count, lines.size());
        if (n > 0) {
            lines.subList(0, n).clear();
            save();
        }
    }

    /**
     * Moves every item of other behind this store's items and empties other.
     */
    public void mergeFrom(LogStore other) {
        if (other == null || other == this) {
            return;
        }
        // Other's lines are taken while holding only other's lock, before this store's lock is
        // taken, so the two locks are never held at once.
        List<String> moved = other.takeAll();
        if (moved.isEmpty()) {
            return;
        }
        synchronized (this) {
            load();
            lines.addAll(moved);
            // The result of trim is ignored because save() below rewrites the file either way.
            trim();
            save();
        }
    }

    /**
     * Time of the oldest item, or 0 when the store is empty.
     */
    public synchronized long getFirstTime() {
        load();
        if (lines.isEmpty()) {
            return 0L;
        }
        // A head line that fails to parse also gives 0.
        LogItem first = LogItem.fromJson(lines.get(0));
        return first == null ? 0L : first.getTime();
    }

    public synchronized long getSize() {
        load();
        return lines.size();
    }

    private synchronized List<String> takeAll() {
        load();
        List<String> all = new ArrayList<>(lines);
        if (!lines.isEmpty()) {
            lines.clear();
            save();
        }
        return all;
    }

    private boolean trim() {
        if (limit <= 0 || lines.size() <= limit) {
            return false;
        }
        // Example: with limit 3 and 5 lines, the sublist 0..2 is cleared, which drops the 2 oldest
        // lines and keeps the newest 3.
        lines.subList(0, lines.size() - limit).clear();
        return true;
    }

    private void load() {
        if (lines != null) {
            return;
        }
        // lines is set before the read, so a failed or partial read is not retried, and any lines
        // read before an error are kept.
        lines = new ArrayList<>();
        if (!file.isFile()) {
            return;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank lines are dropped, so they never count toward size or limit.
                if (!line.isEmpty()) {
                    lines.add(line);
                }
            }
        } catch (Exception e) {
            LogEx.logError("LogStore load " + file + ": " + e);
        } finally {
            IOUtil.closeQuietly(reader);
        }
    }

    private void append(String line) {
        write(true, java.util.Collections.singletonList(line));
    }

    private void save() {
        write(false, lines);
    }

    private void write(boolean append, List<String> content) {
        Writer writer = null;
        try {
            File parent = file.getParentFile();
            // Missing parent directories are created so that the first write into a new directory
            // can succeed; the result of mkdirs is not checked.
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // With append true, content is added to the end of the file; with false, the file is
            // truncated and content is written from the start.
            writer = new OutputStreamWriter(new FileOutputStream(file, append), StandardCharsets.UTF_8);
            for (String line : content) {
                writer.write(line);
                writer.write('\n');
            }
            writer.flush();
        } catch (Exception e) {
            LogEx.logError("LogStore write " + file + ": " + e);
        } finally {
            IOUtil.closeQuietly(writer);
        }
    }
}
