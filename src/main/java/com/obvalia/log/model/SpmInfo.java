/*
 * Holds the five dot-separated segments of an SPM string, each starting empty. setSpm fills
 * segments starting at A, and setSpmForAutoCodeGenerator fills them starting at B; segments not
 * covered keep their previous values. toString rebuilds a five-part string, filling a missing C or
 * D with underscores, and returns an empty string when A or B is empty.
 */
package com.obvalia.log.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

public class SpmInfo {
    private String segmentA = "";  // A位
    private String segmentB = "";  // B位
    private String segmentC = "";  // C位
    private String segmentD = "";  // D位
    private String segmentE = "";  // E位

    /**
     * 设置 SPM 值，按顺序填入 ABCD 位
     */
    public void setSpm(@NonNull String spm) {
        // String.split drops trailing empty pieces, so "a.b." yields two segments and "" yields
        // one empty segment. Segments beyond the input keep their old values: "x.y" after
        // "a.b.c.d" leaves C as "c" and D as "d".
        String[] segments = spm.split("\\.");
        if (segments.length > 4) {
            throw new RuntimeException("SPM string is illegal");
        }
        switch (segments.length) {
            case 4:
                this.segmentA = segments[0];
                this.segmentB = segments[1];
                this.segmentC = segments[2];
                this.segmentD = segments[3];
                break;
            case 3:
                this.segmentA = segments[0];
                this.segmentB = segments[1];
                this.segmentC = segments[2];
                break;
            case 2:
                this.segmentA = segments[0];
                this.segmentB = segments[1];
                break;
            case 1:
                this.segmentA = segments[0];
                break;
        }
    }


    /**
     * 设置 SPM 值，按顺序填入 BCD 位，A 位不变
     */
    public void setSpmForAutoCodeGenerator(@NonNull String spm) {
        String[] segments = spm.split("\\.");
        // Up to three pieces map to B, C and D while A stays unchanged, so "p.q" sets B to "p" and
        // C to "q".
        if (segments.length > 3) {
            throw new RuntimeException("SPM string is illegal");
        }
        switch (segments.length) {
            case 3:
                this.segmentB = segments[0];
                this.segmentC = segments[1];
                this.segmentD = segments[2];
                break;
            case 2:
                this.segmentB = segments[0];
                this.segmentC = segments[1];
                break;
            case 1:
                this.segmentB = segments[0];
                break;
        }
    }

    @Override
    public String toString() {
        StringBuilder spm = new StringBuilder();
        // AB位必须有，否则抛弃
        if (TextUtils.isEmpty(this.segmentA)) {
            return "";
        }
        spm.append(this.segmentA);
        if (TextUtils.isEmpty(this.segmentB)) {
            return "";
        }
        spm.append("." + this.segmentB);
        // C位不存在，只设置ABE
        if (TextUtils.isEmpty(this.segmentC) || this.segmentC.equals("_")) {
            // Example: A "a", B "b", C "_" and E "e" give "a.b._._.e"; an empty E leaves a
            // trailing dot, as in "a.b._._.".
            spm.append("._._." + this.segmentE);
        } else {
            spm.append("." + this.segmentC);
            // D is only checked for emptiness, so a D of "_" is kept as is; segments "a.b.c" with
            // E "e" give "a.b.c._.e".
            if (TextUtils.isEmpty(this.segmentD)) {
                // D位不存在，只设置ABCE
                spm.append("._." + this.segmentE);
            } else {
                // ABCDE都存在
                spm.append("." + this.segmentD + "." + this.segmentE);
            }
        }
        return spm.toString();
    }

    public String getA() {
        return this.segmentA;
    }

    public String getB() {
        return this.segmentB;
    }

    public String getC() {
        return this.segmentC;
    }

    public String getD() {
        return this.segmentD;
    }

    public String getE() {
        return this.segmentE;
    }

    public boolean isIllegal() {
        // Checks only for null, which the empty defaults never are; a segment becomes null only
        // through a setter, while empty segments are handled by toString instead.
        return this.segmentA == null || this.segmentB == null;
    }

    public boolean isPageSpm() {
        // Treats an empty C, or "_", as page-level, the same test toString uses when it writes
        // "._._.".
        return TextUtils.isEmpty(this.segmentC) || this.segmentC.equals("_");
    }

    public void setA(String a) {
        this.segmentA = a;
    }

    public void setB(String b) {
        this.segmentB = b;
    }

    public void setC(String c) {
        this.segmentC = c;
    }

    public void setD(String d) {
        this.segmentD = d;
    }

    public void setE(String e) {
        this.segmentE = e;
    }
}
