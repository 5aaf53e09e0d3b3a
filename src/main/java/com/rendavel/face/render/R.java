package com.rendavel.face.render;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}
    }
    public static final class animator {
        private animator() {}
    }
    public static final class attr {
        private attr() {}
    }
    public static final class bool {
        private bool() {}
    }
    public static final class color {
        private color() {}
    }
    public static final class dimen {
        private dimen() {}
    }
    public static final class drawable {
        private drawable() {}
    }
    public static final class id {
        private id() {}
    }
    public static final class integer {
        private integer() {}
    }
    public static final class interpolator {
        private interpolator() {}
    }
    public static final class layout {
        private layout() {}
    }
    public static final class string {
        private string() {}
    }
    public static final class style {
        private style() {}
    }
    public static final class styleable {
        private styleable() {}
        public static final int[] ActionBar = {
            2130968654, 2130968662, 2130968663, 2130968816, 2130968817, 2130968818, 2130968819, 2130968820,
            2130968821, 2130968861, 2130968881, 2130968882, 2130968912, 2130969019, 2130969026, 2130969035,
            2130969036, 2130969039, 2130969051, 2130969071, 2130969201, 2130969321, 2130969388, 2130969400,
            2130969401, 2130969628, 2130969632, 2130969732, 2130969744
        };
        public static final int[] ActionBarLayout = { 16842931 };
        public static final int[] ActionMenuItemView = { 16843071 };
        public static final int[] ActionMenuView = new int[0];
        public static final int[] ActionMode = {
            2130968654, 2130968662, 2130968778, 2130969019, 2130969632, 2130969744
        };
        public static final int[] ActivityChooserView = { 2130968935, 2130969058 };
        public static final int[] AlertDialog = {
            16842994, 2130968712, 2130968713, 2130969190, 2130969191, 2130969297, 2130969499, 2130969513
        };
        public static final int[] AnimatedStateListDrawableCompat = {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
        };
        public static final int[] AnimatedStateListDrawableItem = { 16842960, 16843161 };
        public static final int[] AnimatedStateListDrawableTransition = { 16843161, 16843849, 16843850, 16843851 };
        public static final int[] AppCompatImageView = { 16843033, 2130969537, 2130969730, 2130969731 };
        public static final int[] AppCompatSeekBar = { 16843074, 2130969725, 2130969726, 2130969727 };
        public static final int[] AppCompatTextHelper = {
            16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
        };
        public static final int[] AppCompatTextView = {
            16842804, 2130968646, 2130968647, 2130968648, 2130968649, 2130968650, 2130968895, 2130968896,
            2130968897, 2130968898, 2130968900, 2130968901, 2130968902, 2130968903, 2130968963, 2130968995,
            2130969005, 2130969096, 2130969180, 2130969681, 2130969709
        };
        public static final int[] AppCompatTheme = {
            16842839, 16842926, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582,
            2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968591,
            2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599,
            2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607,
            2130968608, 2130968609, 2130968613, 2130968619, 2130968620, 2130968621, 2130968622, 2130968645,
            2130968687, 2130968705, 2130968706, 2130968707, 2130968708, 2130968709, 2130968714, 2130968715,
            2130968730, 2130968739, 2130968786, 2130968787, 2130968788, 2130968789, 2130968790, 2130968791,
            2130968792, 2130968799, 2130968800, 2130968806, 2130968831, 2130968878, 2130968879, 2130968880,
            2130968886, 2130968888, 2130968906, 2130968907, 2130968909, 2130968910, 2130968911, 2130969035,
            2130969049, 2130969186, 2130969187, 2130969188, 2130969189, 2130969192, 2130969193, 2130969194,
            2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969354, 2130969355,
            2130969356, 2130969387, 2130969389, 2130969425, 2130969427, 2130969428, 2130969429, 2130969475,
            2130969476, 2130969477, 2130969478, 2130969533, 2130969534, 2130969643, 2130969692, 2130969694,
            2130969695, 2130969696, 2130969698, 2130969699, 2130969700, 2130969701, 2130969704, 2130969705,
            2130969746, 2130969747, 2130969748, 2130969749, 2130969800, 2130969816, 2130969817, 2130969818,
            2130969819, 2130969820, 2130969821, 2130969822, 2130969823, 2130969824, 2130969825
        };
        public static final int[] ButtonBarLayout = { 2130968626 };
        public static final int[] Capability = { 2130969424, 2130969488 };
        public static final int[] ColorStateListItem = { 16843173, 16843551, 16844359, 2130968627, 2130969092 };
        public static final int[] CompoundButton = { 16843015, 2130968710, 2130968716, 2130968717 };
        public static final int[] CoordinatorLayout = { 2130969091, 2130969621 };
        public static final int[] CoordinatorLayout_Layout = {
            16842931, 2130969103, 2130969104, 2130969105, 2130969150, 2130969162, 2130969163
        };
        public static final int[] DrawerArrowToggle = {
            2130968642, 2130968643, 2130968669, 2130968785, 2130968899, 2130969010, 2130969532, 2130969713
        };
        public static final int[] FontFamily = {
            2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969002, 2130969003
        };
        public static final int[] FontFamilyFont = {
            16844082, 16844083, 16844095, 16844143, 16844144, 2130968994, 2130969004, 2130969005, 2130969006,
            2130969773
        };
        public static final int[] Fragment = { 16842755, 16842960, 16842961 };
        public static final int[] FragmentContainerView = { 16842755, 16842961 };
        public static final int[] GradientColor = {
            16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049,
            16844050, 16844051
        };
        public static final int[] GradientColorItem = { 16843173, 16844052 };
        public static final int[] LinearLayoutCompat = {
            16842927, 16842948, 16843046, 16843047, 16843048, 2130968882, 2130968887, 2130969260, 2130969495
        };
        public static final int[] LinearLayoutCompat_Layout = { 16842931, 16842996, 16842997, 16843137 };
        public static final int[] ListPopupWindow = { 16843436, 16843437 };
        public static final int[] MenuGroup = { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };
        public static final int[] MenuItem = {
            16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235,
            16843236, 16843237, 16843375, 2130968590, 2130968610, 2130968612, 2130968628, 2130968815, 2130969045,
            2130969046, 2130969333, 2130969490, 2130969751
        };
        public static final int[] MenuView = {
            16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969394, 2130969626
        };
        public static final int[] PopupWindow = { 16843126, 16843465, 2130969342 };
        public static final int[] PopupWindowBackgroundState = { 2130969615 };
        public static final int[] RecycleListView = { 2130969346, 2130969352 };
        public static final int[] SearchView = {
            16842970, 16843039, 16843296, 16843364, 2130968771, 2130968807, 2130968871, 2130969012, 2130969047,
            2130969098, 2130969422, 2130969423, 2130969473, 2130969474, 2130969627, 2130969636, 2130969802
        };
        public static final int[] Spinner = { 16842930, 16843126, 16843131, 16843362, 2130969388 };
        public static final int[] StateListDrawable = {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
        };
        public static final int[] StateListDrawableItem = { 16843161 };
        public static final int[] SwitchCompat = {
            16843044, 16843045, 16843074, 2130969498, 2130969535, 2130969640, 2130969642, 2130969644, 2130969719,
            2130969720, 2130969721, 2130969756, 2130969763, 2130969764
        };
        public static final int[] TextAppearance = {
            16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108,
            16843692, 16844165, 2130968995, 2130969005, 2130969681, 2130969709
        };
        public static final int[] Toolbar = {
            16842927, 16843072, 2130968711, 2130968779, 2130968780, 2130968816, 2130968817, 2130968818,
            2130968819, 2130968820, 2130968821, 2130969201, 2130969202, 2130969251, 2130969261, 2130969318,
            2130969319, 2130969388, 2130969628, 2130969630, 2130969631, 2130969732, 2130969736, 2130969737,
            2130969738, 2130969739, 2130969740, 2130969741, 2130969742, 2130969743
        };
        public static final int[] View = { 16842752, 16842970, 2130969348, 2130969351, 2130969711 };
        public static final int[] ViewBackgroundHelper = { 16842964, 2130968664, 2130968665 };
        public static final int[] ViewStubCompat = { 16842960, 16842994, 16842995 };
    }
}
