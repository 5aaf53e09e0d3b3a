package cn.cydevex.offlinepackage;

/**
 * One file that a package's appinfo.json lists: its name, byte size, MD5 and key.
 */
public class ResourceInfo {
    private String name;
    private int size;
    private String md5;
    private String key;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
