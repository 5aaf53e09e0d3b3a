package com.obvalia.glide;

public final class R {

    private R() {

    }

    public static final class anim {
        private anim() {

        }

    }

    public static final class animator {
        private animator() {

        }

    }

    public static final class array {
        private array() {

        }

    }

    public static final class attr {
        private attr() {

        }

    }

    public static final class bool {
        private bool() {

        }

    }

    public static final class color {
        private color() {

        }

    }

    public static final class dimen {
        private dimen() {

        }

    }

    public static final class drawable {
        private drawable() {

        }

    }

    public static final class id {
        private id() {

        }

    }

    public static final class integer {
        private integer() {

        }

    }

    public static final class layout {
        private layout() {

        }

    }

    public static final class string {
        private string() {

        }

    }

    public static final class style {
        private style() {

        }

    }

    public static final class styleable {
        private styleable() {

        }

        public static final int[] attrIds01 = {
            0x7f04004e, 0x7f040056, 0x7f040057, 0x7f0400f0, 0x7f0400f1, 0x7f0400f2, 0x7f0400f3, 0x7f0400f4
            , 0x7f0400f5, 0x7f04011d, 0x7f040131, 0x7f040132, 0x7f040150, 0x7f0401bb, 0x7f0401c2, 0x7f0401cb
            , 0x7f0401cc, 0x7f0401cf, 0x7f0401db, 0x7f0401ef, 0x7f040271, 0x7f0402e9, 0x7f04032c, 0x7f040338
            , 0x7f040339, 0x7f04041c, 0x7f040420, 0x7f040484, 0x7f040490
        };

        public static final int[] attrIds02 = {
            0x010100b3
        };

        public static final int[] attrIds03 = {
            0x0101013f
        };

        public static final int[] attrIds04 = {
            
        };

        public static final int[] attrIds05 = {
            0x7f04004e, 0x7f040056, 0x7f0400ca, 0x7f0401bb, 0x7f040420, 0x7f040490
        };

        public static final int[] attrIds06 = {
            0x7f040167, 0x7f0401e2
        };

        public static final int[] attrIds07 = {
            0x010100f2, 0x7f040088, 0x7f040089, 0x7f040266, 0x7f040267, 0x7f0402d1, 0x7f04039b, 0x7f0403a9
        };

        public static final int[] attrIds08 = {
            0x0101011c, 0x01010194, 0x01010195, 0x01010196, 0x0101030c, 0x0101030d
        };

        public static final int[] attrIds09 = {
            0x010100d0, 0x01010199
        };

        public static final int[] attrIds10 = {
            0x01010199, 0x01010449, 0x0101044a, 0x0101044b
        };

        public static final int[] attrIds11 = {
            0x01010119, 0x7f0403c1, 0x7f040482, 0x7f040483
        };

        public static final int[] attrIds12 = {
            0x01010142, 0x7f04047d, 0x7f04047e, 0x7f04047f
        };

        public static final int[] attrIds13 = {
            0x01010034, 0x0101016d, 0x0101016e, 0x0101016f, 0x01010170, 0x01010392, 0x01010393
        };

        public static final int[] attrIds14 = {
            0x01010034, 0x7f040046, 0x7f040047, 0x7f040048, 0x7f040049, 0x7f04004a, 0x7f04013f, 0x7f040140
            , 0x7f040141, 0x7f040142, 0x7f040144, 0x7f040145, 0x7f040146, 0x7f040147, 0x7f040183, 0x7f0401a3
            , 0x7f0401ad, 0x7f040208, 0x7f04025c, 0x7f040451, 0x7f04046d
        };

        public static final int[] attrIds15 = {
            0x01010057, 0x010100ae, 0x7f040001, 0x7f040002, 0x7f040003, 0x7f040004, 0x7f040005, 0x7f040006
            , 0x7f040007, 0x7f040008, 0x7f040009, 0x7f04000a, 0x7f04000b, 0x7f04000c, 0x7f04000d, 0x7f04000f
            , 0x7f040010, 0x7f040011, 0x7f040012, 0x7f040013, 0x7f040014, 0x7f040015, 0x7f040016, 0x7f040017
            , 0x7f040018, 0x7f040019, 0x7f04001a, 0x7f04001b, 0x7f04001c, 0x7f04001d, 0x7f04001e, 0x7f04001f
            , 0x7f040020, 0x7f040021, 0x7f040025, 0x7f04002b, 0x7f04002c, 0x7f04002d, 0x7f04002e, 0x7f040045
            , 0x7f04006f, 0x7f040081, 0x7f040082, 0x7f040083, 0x7f040084, 0x7f040085, 0x7f04008a, 0x7f04008b
            , 0x7f04009a, 0x7f0400a3, 0x7f0400d2, 0x7f0400d3, 0x7f0400d4, 0x7f0400d5, 0x7f0400d6, 0x7f0400d7
            , 0x7f0400d8, 0x7f0400df, 0x7f0400e0, 0x7f0400e6, 0x7f0400ff, 0x7f04012e, 0x7f04012f, 0x7f040130
            , 0x7f040136, 0x7f040138, 0x7f04014a, 0x7f04014b, 0x7f04014d, 0x7f04014e, 0x7f04014f, 0x7f0401cb
            , 0x7f0401d9, 0x7f040262, 0x7f040263, 0x7f040264, 0x7f040265, 0x7f040268, 0x7f040269, 0x7f04026a
            , 0x7f04026b, 0x7f04026c, 0x7f04026d, 0x7f04026e, 0x7f04026f, 0x7f040270, 0x7f04030a, 0x7f04030b
            , 0x7f04030c, 0x7f04032b, 0x7f04032d, 0x7f040351, 0x7f040353, 0x7f040354, 0x7f040355, 0x7f040383
            , 0x7f040384, 0x7f040385, 0x7f040386, 0x7f0403bd, 0x7f0403be, 0x7f04042b, 0x7f04045c, 0x7f04045e
            , 0x7f04045f, 0x7f040460, 0x7f040462, 0x7f040463, 0x7f040464, 0x7f040465, 0x7f040468, 0x7f040469
            , 0x7f040492, 0x7f040493, 0x7f040494, 0x7f040495, 0x7f0404c8, 0x7f0404d8, 0x7f0404d9, 0x7f0404da
            , 0x7f0404db, 0x7f0404dc, 0x7f0404dd, 0x7f0404de, 0x7f0404df, 0x7f0404e0, 0x7f0404e1
        };

        public static final int[] attrIds16 = {
            0x7f040032
        };

        public static final int[] attrIds17 = {
            0x010101a5, 0x0101031f, 0x01010647, 0x7f040033, 0x7f040204
        };

        public static final int[] attrIds18 = {
            0x01010107, 0x7f040086, 0x7f04008c, 0x7f04008d
        };

        public static final int[] attrIds19 = {
            0x010100c4, 0x010100d5, 0x010100d6, 0x010100d7, 0x010100d8, 0x010100d9, 0x010100dc, 0x0101011f
            , 0x01010120, 0x0101013f, 0x01010140, 0x010103b3, 0x010103b4, 0x01010440, 0x7f040060, 0x7f040061
            , 0x7f040062, 0x7f040098, 0x7f0400e8, 0x7f0400eb, 0x7f0400ec, 0x7f04018f, 0x7f040190, 0x7f040191
            , 0x7f040192, 0x7f040193, 0x7f040194, 0x7f040195, 0x7f040196, 0x7f040197, 0x7f040198, 0x7f040199
            , 0x7f04019a, 0x7f04019b, 0x7f04019d, 0x7f04019e, 0x7f04019f, 0x7f0401a0, 0x7f0401a1, 0x7f04020b
            , 0x7f040214, 0x7f040215, 0x7f040216, 0x7f040217, 0x7f040218, 0x7f040219, 0x7f04021a, 0x7f04021b
            , 0x7f04021c, 0x7f04021d, 0x7f04021e, 0x7f04021f, 0x7f040220, 0x7f040221, 0x7f040222, 0x7f040223
            , 0x7f040224, 0x7f040225, 0x7f040226, 0x7f040227, 0x7f040228, 0x7f040229, 0x7f04022a, 0x7f04022b
            , 0x7f04022c, 0x7f04022d, 0x7f04022e, 0x7f04022f, 0x7f040230, 0x7f040231, 0x7f040232, 0x7f040233
            , 0x7f040234, 0x7f040235, 0x7f040236, 0x7f040237, 0x7f040238, 0x7f040239, 0x7f04023a, 0x7f04023b
            , 0x7f04023c, 0x7f04023d, 0x7f04023f, 0x7f040240, 0x7f040244, 0x7f040245, 0x7f040246, 0x7f040247
            , 0x7f040248, 0x7f040249, 0x7f040250
        };

        public static final int[] attrIds20 = {
            0x7f0400ee, 0x7f04031f
        };

        public static final int[] attrIds21 = {
            0x010100c4, 0x010100d0, 0x010100dc, 0x010100f4, 0x010100f5, 0x010100f7, 0x010100f8, 0x010100f9
            , 0x010100fa, 0x0101011f, 0x01010120, 0x0101013f, 0x01010140, 0x010101b5, 0x010101b6, 0x0101031f
            , 0x01010320, 0x01010321, 0x01010322, 0x01010323, 0x01010324, 0x01010325, 0x01010326, 0x01010327
            , 0x01010328, 0x010103b5, 0x010103b6, 0x010103fa, 0x01010440, 0x7f04003b, 0x7f040060, 0x7f040061
            , 0x7f040062, 0x7f040098, 0x7f0400eb, 0x7f0400ec, 0x7f04012c, 0x7f04013e, 0x7f04018f, 0x7f040190
            , 0x7f040191, 0x7f040192, 0x7f040193, 0x7f040194, 0x7f040195, 0x7f040196, 0x7f040197, 0x7f040198
            , 0x7f040199, 0x7f04019a, 0x7f04019b, 0x7f04019d, 0x7f04019e, 0x7f04019f, 0x7f0401a0, 0x7f0401a1
            , 0x7f040214, 0x7f040215, 0x7f040216, 0x7f040217, 0x7f040218, 0x7f040219, 0x7f04021a, 0x7f04021b
            , 0x7f04021c, 0x7f04021d, 0x7f04021e, 0x7f04021f, 0x7f040220, 0x7f040221, 0x7f040222, 0x7f040223
            , 0x7f040224, 0x7f040225, 0x7f040226, 0x7f040227, 0x7f040228, 0x7f040229, 0x7f04022a, 0x7f04022b
            , 0x7f04022c, 0x7f04022d, 0x7f04022e, 0x7f04022f, 0x7f040230, 0x7f040231, 0x7f040232, 0x7f040233
            , 0x7f040234, 0x7f040235, 0x7f040236, 0x7f040237, 0x7f040238, 0x7f040239, 0x7f04023a, 0x7f04023b
            , 0x7f04023c, 0x7f04023d, 0x7f04023f, 0x7f040240, 0x7f040244, 0x7f040245, 0x7f040246, 0x7f040247
            , 0x7f040248, 0x7f040249, 0x7f0402cb, 0x7f0402cc, 0x7f040312, 0x7f040319, 0x7f0404a6, 0x7f0404a8
        };

        public static final int[] attrIds22 = {
            0x7f040203, 0x7f040415
        };

        public static final int[] attrIds23 = {
            0x010100b3, 0x7f04020f, 0x7f040210, 0x7f040211, 0x7f04023e, 0x7f04024a, 0x7f04024b
        };

        public static final int[] attrIds24 = {
            0x7f040042, 0x7f040043, 0x7f04005d, 0x7f0400d1, 0x7f040143, 0x7f0401b2, 0x7f0403bc, 0x7f040471
        };

        public static final int[] attrIds25 = {
            0x7f0401a5, 0x7f0401a6, 0x7f0401a7, 0x7f0401a8, 0x7f0401a9, 0x7f0401aa, 0x7f0401ab
        };

        public static final int[] attrIds26 = {
            0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f0401a2, 0x7f0401ac, 0x7f0401ad
            , 0x7f0401ae, 0x7f0404ad
        };

        public static final int[] attrIds27 = {
            0x01010003, 0x010100d0, 0x010100d1
        };

        public static final int[] attrIds28 = {
            0x01010003, 0x010100d1
        };

        public static final int[] attrIds29 = {
            0x7f040027, 0x7f040050, 0x7f04017b, 0x7f04017c, 0x7f04017d, 0x7f040300, 0x7f04031a, 0x7f04031b
            , 0x7f040333, 0x7f040335, 0x7f040336, 0x7f040337, 0x7f04035f, 0x7f040360, 0x7f040364, 0x7f040365
            , 0x7f040366, 0x7f040367, 0x7f040368, 0x7f04036a, 0x7f04036b, 0x7f04036c, 0x7f04036d, 0x7f04036e
            , 0x7f04036f, 0x7f040370, 0x7f040371, 0x7f040372, 0x7f0404c7
        };

        public static final int[] attrIds30 = {
            0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4, 0x01010201, 0x0101020b
            , 0x01010510, 0x01010511, 0x01010512, 0x01010513
        };

        public static final int[] attrIds31 = {
            0x010101a5, 0x01010514
        };

        public static final int[] attrIds32 = {
            0x010100af, 0x010100c4, 0x01010126, 0x01010127, 0x01010128, 0x7f040132, 0x7f040137, 0x7f0402ac
            , 0x7f040397
        };

        public static final int[] attrIds33 = {
            0x010100b3, 0x010100f4, 0x010100f5, 0x01010181
        };

        public static final int[] attrIds34 = {
            0x010102ac, 0x010102ad
        };

        public static final int[] attrIds35 = {
            0x0101000e, 0x010100d0, 0x01010194, 0x010101de, 0x010101df, 0x010101e0
        };

        public static final int[] attrIds36 = {
            0x01010002, 0x0101000e, 0x010100d0, 0x01010106, 0x01010194, 0x010101de, 0x010101df, 0x010101e1
            , 0x010101e2, 0x010101e3, 0x010101e4, 0x010101e5, 0x0101026f, 0x7f04000e, 0x7f040022, 0x7f040024
            , 0x7f040034, 0x7f0400ef, 0x7f0401d5, 0x7f0401d6, 0x7f0402f5, 0x7f040392, 0x7f040497
        };

        public static final int[] attrIds37 = {
            0x010100ae, 0x0101012c, 0x0101012d, 0x0101012e, 0x0101012f, 0x01010130, 0x01010131, 0x7f040332
            , 0x7f04041a
        };

        public static final int[] attrIds38 = {
            0x01010176, 0x010102c9, 0x7f0402fe
        };

        public static final int[] attrIds39 = {
            0x7f04040f
        };

        public static final int[] attrIds40 = {
            0x7f040302, 0x7f040308
        };

        public static final int[] attrIds41 = {
            0x010100da, 0x0101011f, 0x01010220, 0x01010264, 0x7f0400c3, 0x7f0400e7, 0x7f040127, 0x7f0401b4
            , 0x7f0401d7, 0x7f04020a, 0x7f04034e, 0x7f04034f, 0x7f040381, 0x7f040382, 0x7f04041b, 0x7f040424
            , 0x7f0404ca
        };

        public static final int[] attrIds42 = {
            0x7f040026, 0x7f040027, 0x7f040028, 0x7f040050, 0x7f04017b, 0x7f04017c, 0x7f04017d, 0x7f040300
            , 0x7f04031a, 0x7f04031b, 0x7f040333, 0x7f040335, 0x7f040336, 0x7f040337, 0x7f04035f, 0x7f040360
            , 0x7f040364, 0x7f040365, 0x7f040366, 0x7f040367, 0x7f040368, 0x7f04036a, 0x7f04036b, 0x7f04036c
            , 0x7f04036d, 0x7f04036e, 0x7f04036f, 0x7f040370, 0x7f040371, 0x7f040372, 0x7f0404c7
        };

        public static final int[] attrIds43 = {
            0x010100b2, 0x01010176, 0x0101017b, 0x01010262, 0x7f04032c
        };

        public static final int[] attrIds44 = {
            0x0101011c, 0x01010194, 0x01010195, 0x01010196, 0x0101030c, 0x0101030d
        };

        public static final int[] attrIds45 = {
            0x01010199
        };

        public static final int[] attrIds46 = {
            0x01010124, 0x01010125, 0x01010142, 0x7f04039a, 0x7f0403bf, 0x7f040428, 0x7f04042a, 0x7f04042c
            , 0x7f040477, 0x7f040478, 0x7f040479, 0x7f04049c, 0x7f0404a3, 0x7f0404a4
        };

        public static final int[] attrIds47 = {
            0x01010095, 0x01010096, 0x01010097, 0x01010098, 0x0101009a, 0x0101009b, 0x01010161, 0x01010162
            , 0x01010163, 0x01010164, 0x010103ac, 0x01010585, 0x7f0401a3, 0x7f0401ad, 0x7f040451, 0x7f04046d
        };

        public static final int[] attrIds48 = {
            0x010100af, 0x01010140, 0x7f040087, 0x7f0400cb, 0x7f0400cc, 0x7f0400f0, 0x7f0400f1, 0x7f0400f2
            , 0x7f0400f3, 0x7f0400f4, 0x7f0400f5, 0x7f040271, 0x7f040272, 0x7f0402a3, 0x7f0402ad, 0x7f0402e6
            , 0x7f0402e7, 0x7f04032c, 0x7f04041c, 0x7f04041e, 0x7f04041f, 0x7f040484, 0x7f040488, 0x7f040489
            , 0x7f04048a, 0x7f04048b, 0x7f04048c, 0x7f04048d, 0x7f04048e, 0x7f04048f
        };

        public static final int[] attrIds49 = {
            0x01010000, 0x010100da, 0x7f040304, 0x7f040307, 0x7f04046f
        };

        public static final int[] attrIds50 = {
            0x010100d4, 0x7f040058, 0x7f040059
        };

        public static final int[] attrIds51 = {
            0x010100d0, 0x010100f2, 0x010100f3
        };

    }

}
