/*
 * Builds fixed catalogs: a list of photo ids from R.drawable, a palette of parsed color ints, and
 * two lists of frame descriptors built from MaskFrame and ThreeDFrame. Each static method
 * allocates and fills a new ArrayList on every call, so calls share no state and a caller may
 * reorder or trim its list without affecting later callers. Entries are appended in the order of
 * the add calls and nothing sorts them, so each item's list position is set by where its add call
 * sits. The methods are independent: none calls another, and any of them can be called first.
 */
package com.draronor.hd.lovehdphotoframes.catalog;

import android.graphics.Color;

import com.draronor.hd.lovehdphotoframes.vq2.R;
import com.draronor.hd.lovehdphotoframes.vq2.frames.model.MaskFrame;
import com.draronor.hd.lovehdphotoframes.vq2.frames.model.ThreeDFrame;

import java.util.ArrayList;

/**
 * Has no fields and no instance state, and every member is static, so callers use
 * AssetLists.getX() without constructing it; the implicit public constructor still exists, but an
 * instance would add nothing.
 */
public class AssetLists {

    /**
     * Returns 38 Integer ids from R.drawable, one add per entry. Callers index by list position,
     * not by the numeric suffix: index 0 is p19, index 1 is p22 and the last, index 37, is p147.
     * As written, the list is never empty and holds no duplicates.
     */
    public static ArrayList<Integer> getPhotoIds() {
        // A fresh list is made on each call, and each int id is autoboxed to an Integer as it is
        // added.
        ArrayList<Integer> photos = new ArrayList<>();

        // The suffixes ascend but skip values (19, 22, 26, ...). Inserting a new id anywhere but
        // the end shifts the position of every later photo.
        photos.add(R.drawable.p19);
        photos.add(R.drawable.p22);
        photos.add(R.drawable.p26);
        photos.add(R.drawable.p27);
        photos.add(R.drawable.p29);
        photos.add(R.drawable.p37);
        photos.add(R.drawable.p39);
        photos.add(R.drawable.p41);
        photos.add(R.drawable.p42);
        photos.add(R.drawable.p45);
        photos.add(R.drawable.p47);
        photos.add(R.drawable.p51);
        photos.add(R.drawable.p63);
        photos.add(R.drawable.p70);
        photos.add(R.drawable.p72);
        photos.add(R.drawable.p73);
        photos.add(R.drawable.p75);
        photos.add(R.drawable.p77);
        photos.add(R.drawable.p79);
        photos.add(R.drawable.p80);
        photos.add(R.drawable.p81);
        photos.add(R.drawable.p85);
        photos.add(R.drawable.p87);
        photos.add(R.drawable.p93);
        photos.add(R.drawable.p95);
        photos.add(R.drawable.p100);
        photos.add(R.drawable.p105);
        photos.add(R.drawable.p110);
        photos.add(R.drawable.p121);
        photos.add(R.drawable.p129);
        photos.add(R.drawable.p132);
        photos.add(R.drawable.p138);
        photos.add(R.drawable.p139);
        photos.add(R.drawable.p140);
        photos.add(R.drawable.p141);
        photos.add(R.drawable.p143);
        photos.add(R.drawable.p145);
        // This is the last entry, so appending a new photo after it leaves every existing position
        // unchanged.
        photos.add(R.drawable.p147);


        // The caller gets the list itself, but the next call builds a new one, so edits stay with
        // the caller that made them.
        return photos;
    }

    /**
     * Returns 256 ARGB color ints in the order the hex literals are written. Every call parses all
     * 256 strings again, so a caller that needs the palette more than once can keep the returned
     * list instead of calling again.
     */
    public static ArrayList<Integer> getColorPalette() {

        // The list is built anew on each call, like the other lists here. It ends at size 256
        // because there are 256 add calls and no filtering.
        ArrayList<Integer> colors = new ArrayList<>();


        // Color.parseColor turns a #rrggbb string into an int with full alpha. For example,
        // "#ffffff" becomes 0xFFFFFFFF, which is -1 as a signed int, and "#000000" becomes
        // 0xFF000000. A malformed string makes it throw IllegalArgumentException, so a typo in any
        // one literal makes the whole method fail, not just that entry.
        colors.add(Color.parseColor("#ffffff"));
        // Black is at index 1, right after white at index 0.
        colors.add(Color.parseColor("#000000"));
        // Entries from index 2 onward follow. To add a color without moving existing indexes,
        // append it after the last entry rather than inserting it here.
        colors.add(Color.parseColor("#ffebee"));
        colors.add(Color.parseColor("#ffcdd2"));
        colors.add(Color.parseColor("#ef9a9a"));
        colors.add(Color.parseColor("#e57373"));
        colors.add(Color.parseColor("#ef5350"));
        colors.add(Color.parseColor("#f44336"));
        colors.add(Color.parseColor("#e53935"));
        colors.add(Color.parseColor("#d32f2f"));
        colors.add(Color.parseColor("#c62828"));
        colors.add(Color.parseColor("#b71c1c"));
        colors.add(Color.parseColor("#ff8a80"));
        colors.add(Color.parseColor("#ff5252"));
        colors.add(Color.parseColor("#ff1744"));
        colors.add(Color.parseColor("#d50000"));
        colors.add(Color.parseColor("#fce4ec"));
        colors.add(Color.parseColor("#f8bbd0"));
        colors.add(Color.parseColor("#f48fb1"));
        colors.add(Color.parseColor("#f06292"));
        colors.add(Color.parseColor("#ec407a"));
        colors.add(Color.parseColor("#e91e63"));
        colors.add(Color.parseColor("#d81b60"));
        colors.add(Color.parseColor("#c2185b"));
        colors.add(Color.parseColor("#ad1457"));
        colors.add(Color.parseColor("#880e4f"));
        colors.add(Color.parseColor("#ff80ab"));
        colors.add(Color.parseColor("#ff4081"));
        colors.add(Color.parseColor("#f50057"));
        colors.add(Color.parseColor("#c51162"));
        colors.add(Color.parseColor("#f3e5f5"));
        colors.add(Color.parseColor("#e1bee7"));
        colors.add(Color.parseColor("#ce93d8"));
        colors.add(Color.parseColor("#ba68c8"));
        colors.add(Color.parseColor("#ab47bc"));
        colors.add(Color.parseColor("#9c27b0"));
        colors.add(Color.parseColor("#8e24aa"));
        colors.add(Color.parseColor("#7b1fa2"));
        colors.add(Color.parseColor("#6a1b9a"));
        colors.add(Color.parseColor("#4a148c"));
        colors.add(Color.parseColor("#ea80fc"));
        colors.add(Color.parseColor("#e040fb"));
        colors.add(Color.parseColor("#d500f9"));
        colors.add(Color.parseColor("#aa00ff"));
        colors.add(Color.parseColor("#ede7f6"));
        colors.add(Color.parseColor("#d1c4e9"));
        colors.add(Color.parseColor("#b39ddb"));
        colors.add(Color.parseColor("#9575cd"));
        colors.add(Color.parseColor("#7e57c2"));
        colors.add(Color.parseColor("#673ab7"));
        colors.add(Color.parseColor("#5e35b1"));
        colors.add(Color.parseColor("#512da8"));
        colors.add(Color.parseColor("#4527a0"));
        colors.add(Color.parseColor("#311b92"));
        colors.add(Color.parseColor("#b388ff"));
        colors.add(Color.parseColor("#7c4dff"));
        colors.add(Color.parseColor("#651fff"));
        colors.add(Color.parseColor("#6200ea"));
        colors.add(Color.parseColor("#e8eaf6"));
        colors.add(Color.parseColor("#c5cae9"));
        colors.add(Color.parseColor("#9fa8da"));
        colors.add(Color.parseColor("#7986cb"));
        colors.add(Color.parseColor("#5c6bc0"));
        colors.add(Color.parseColor("#3f51b5"));
        colors.add(Color.parseColor("#3949ab"));
        colors.add(Color.parseColor("#303f9f"));
        colors.add(Color.parseColor("#283593"));
        colors.add(Color.parseColor("#1a237e"));
        colors.add(Color.parseColor("#8c9eff"));
        colors.add(Color.parseColor("#536dfe"));
        colors.add(Color.parseColor("#3d5afe"));
        colors.add(Color.parseColor("#304ffe"));
        colors.add(Color.parseColor("#e3f2fd"));
        colors.add(Color.parseColor("#bbdefb"));
        colors.add(Color.parseColor("#90caf9"));
        colors.add(Color.parseColor("#64b5f6"));
        colors.add(Color.parseColor("#42a5f5"));
        colors.add(Color.parseColor("#2196f3"));
        colors.add(Color.parseColor("#1e88e5"));
        colors.add(Color.parseColor("#1976d2"));
        colors.add(Color.parseColor("#1565c0"));
        colors.add(Color.parseColor("#0d47a1"));
        colors.add(Color.parseColor("#82b1ff"));
        colors.add(Color.parseColor("#448aff"));
        colors.add(Color.parseColor("#2979ff"));
        colors.add(Color.parseColor("#2962ff"));
        colors.add(Color.parseColor("#e1f5fe"));
        colors.add(Color.parseColor("#b3e5fc"));
        colors.add(Color.parseColor("#81d4fa"));
        colors.add(Color.parseColor("#4fc3f7"));
        colors.add(Color.parseColor("#29b6f6"));
        colors.add(Color.parseColor("#03a9f4"));
        colors.add(Color.parseColor("#039be5"));
        colors.add(Color.parseColor("#0288d1"));
        colors.add(Color.parseColor("#0277bd"));
        colors.add(Color.parseColor("#01579b"));
        colors.add(Color.parseColor("#80d8ff"));
        colors.add(Color.parseColor("#40c4ff"));
        colors.add(Color.parseColor("#00b0ff"));
        colors.add(Color.parseColor("#0091ea"));
        colors.add(Color.parseColor("#e0f7fa"));
        colors.add(Color.parseColor("#b2ebf2"));
        colors.add(Color.parseColor("#80deea"));
        colors.add(Color.parseColor("#4dd0e1"));
        colors.add(Color.parseColor("#26c6da"));
        colors.add(Color.parseColor("#00bcd4"));
        colors.add(Color.parseColor("#00acc1"));
        colors.add(Color.parseColor("#0097a7"));
        colors.add(Color.parseColor("#00838f"));
        colors.add(Color.parseColor("#006064"));
        colors.add(Color.parseColor("#84ffff"));
        colors.add(Color.parseColor("#18ffff"));
        colors.add(Color.parseColor("#00e5ff"));
        colors.add(Color.parseColor("#00b8d4"));
        colors.add(Color.parseColor("#e0f2f1"));
        colors.add(Color.parseColor("#b2dfdb"));
        colors.add(Color.parseColor("#80cbc4"));
        colors.add(Color.parseColor("#4db6ac"));
        colors.add(Color.parseColor("#26a69a"));
        colors.add(Color.parseColor("#009688"));
        colors.add(Color.parseColor("#00897b"));
        colors.add(Color.parseColor("#00796b"));
        colors.add(Color.parseColor("#00695c"));
        colors.add(Color.parseColor("#004d40"));
        colors.add(Color.parseColor("#a7ffeb"));
        colors.add(Color.parseColor("#64ffda"));
        colors.add(Color.parseColor("#1de9b6"));
        colors.add(Color.parseColor("#00bfa5"));
        colors.add(Color.parseColor("#e8f5e9"));
        colors.add(Color.parseColor("#c8e6c9"));
        colors.add(Color.parseColor("#a5d6a7"));
        colors.add(Color.parseColor("#81c784"));
        colors.add(Color.parseColor("#66bb6a"));
        colors.add(Color.parseColor("#4caf50"));
        colors.add(Color.parseColor("#43a047"));
        colors.add(Color.parseColor("#388e3c"));
        colors.add(Color.parseColor("#2e7d32"));
        colors.add(Color.parseColor("#1b5e20"));
        colors.add(Color.parseColor("#b9f6ca"));
        colors.add(Color.parseColor("#69f0ae"));
        colors.add(Color.parseColor("#00e676"));
        colors.add(Color.parseColor("#00c853"));
        colors.add(Color.parseColor("#f1f8e9"));
        colors.add(Color.parseColor("#dcedc8"));
        colors.add(Color.parseColor("#c5e1a5"));
        colors.add(Color.parseColor("#aed581"));
        colors.add(Color.parseColor("#9ccc65"));
        colors.add(Color.parseColor("#8bc34a"));
        colors.add(Color.parseColor("#7cb342"));
        colors.add(Color.parseColor("#689f38"));
        colors.add(Color.parseColor("#558b2f"));
        colors.add(Color.parseColor("#33691e"));
        colors.add(Color.parseColor("#ccff90"));
        colors.add(Color.parseColor("#b2ff59"));
        colors.add(Color.parseColor("#76ff03"));
        colors.add(Color.parseColor("#64dd17"));
        colors.add(Color.parseColor("#f9fbe7"));
        colors.add(Color.parseColor("#f0f4c3"));
        colors.add(Color.parseColor("#e6ee9c"));
        colors.add(Color.parseColor("#dce775"));
        colors.add(Color.parseColor("#d4e157"));
        colors.add(Color.parseColor("#cddc39"));
        colors.add(Color.parseColor("#c0ca33"));
        colors.add(Color.parseColor("#afb42b"));
        colors.add(Color.parseColor("#9e9d24"));
        colors.add(Color.parseColor("#827717"));
        colors.add(Color.parseColor("#f4ff81"));
        colors.add(Color.parseColor("#eeff41"));
        colors.add(Color.parseColor("#c6ff00"));
        colors.add(Color.parseColor("#aeea00"));
        colors.add(Color.parseColor("#fffde7"));
        colors.add(Color.parseColor("#fff9c4"));
        colors.add(Color.parseColor("#fff59d"));
        colors.add(Color.parseColor("#fff176"));
        colors.add(Color.parseColor("#ffee58"));
        colors.add(Color.parseColor("#ffeb3b"));
        colors.add(Color.parseColor("#fdd835"));
        colors.add(Color.parseColor("#fbc02d"));
        colors.add(Color.parseColor("#f9a825"));
        colors.add(Color.parseColor("#f57f17"));
        colors.add(Color.parseColor("#ffff8d"));
        colors.add(Color.parseColor("#ffff00"));
        colors.add(Color.parseColor("#ffea00"));
        colors.add(Color.parseColor("#ffd600"));
        colors.add(Color.parseColor("#fff8e1"));
        colors.add(Color.parseColor("#ffecb3"));
        colors.add(Color.parseColor("#ffe082"));
        colors.add(Color.parseColor("#ffd54f"));
        colors.add(Color.parseColor("#ffca28"));
        colors.add(Color.parseColor("#ffc107"));
        colors.add(Color.parseColor("#ffb300"));
        colors.add(Color.parseColor("#ffa000"));
        colors.add(Color.parseColor("#ff8f00"));
        colors.add(Color.parseColor("#ff6f00"));
        colors.add(Color.parseColor("#ffe57f"));
        colors.add(Color.parseColor("#ffd740"));
        colors.add(Color.parseColor("#ffc400"));
        colors.add(Color.parseColor("#ffab00"));
        colors.add(Color.parseColor("#fff3e0"));
        colors.add(Color.parseColor("#ffe0b2"));
        colors.add(Color.parseColor("#ffcc80"));
        colors.add(Color.parseColor("#ffb74d"));
        colors.add(Color.parseColor("#ffa726"));
        colors.add(Color.parseColor("#ff9800"));
        colors.add(Color.parseColor("#fb8c00"));
        colors.add(Color.parseColor("#f57c00"));
        colors.add(Color.parseColor("#ef6c00"));
        colors.add(Color.parseColor("#e65100"));
        colors.add(Color.parseColor("#ffd180"));
        colors.add(Color.parseColor("#ffab40"));
        colors.add(Color.parseColor("#ff9100"));
        colors.add(Color.parseColor("#ff6d00"));
        colors.add(Color.parseColor("#fbe9e7"));
        colors.add(Color.parseColor("#ffccbc"));
        colors.add(Color.parseColor("#ffab91"));
        colors.add(Color.parseColor("#ff8a65"));
        colors.add(Color.parseColor("#ff7043"));
        colors.add(Color.parseColor("#ff5722"));
        colors.add(Color.parseColor("#f4511e"));
        colors.add(Color.parseColor("#e64a19"));
        colors.add(Color.parseColor("#d84315"));
        colors.add(Color.parseColor("#bf360c"));
        colors.add(Color.parseColor("#ff9e80"));
        colors.add(Color.parseColor("#ff6e40"));
        colors.add(Color.parseColor("#ff3d00"));
        colors.add(Color.parseColor("#dd2c00"));
        colors.add(Color.parseColor("#efebe9"));
        colors.add(Color.parseColor("#d7ccc8"));
        colors.add(Color.parseColor("#bcaaa4"));
        colors.add(Color.parseColor("#a1887f"));
        colors.add(Color.parseColor("#8d6e63"));
        colors.add(Color.parseColor("#795548"));
        colors.add(Color.parseColor("#6d4c41"));
        colors.add(Color.parseColor("#5d4037"));
        colors.add(Color.parseColor("#4e342e"));
        colors.add(Color.parseColor("#3e2723"));
        colors.add(Color.parseColor("#fafafa"));
        colors.add(Color.parseColor("#f5f5f5"));
        colors.add(Color.parseColor("#eeeeee"));
        colors.add(Color.parseColor("#e0e0e0"));
        colors.add(Color.parseColor("#bdbdbd"));
        colors.add(Color.parseColor("#9e9e9e"));
        colors.add(Color.parseColor("#757575"));
        colors.add(Color.parseColor("#616161"));
        colors.add(Color.parseColor("#424242"));
        colors.add(Color.parseColor("#212121"));
        colors.add(Color.parseColor("#eceff1"));
        colors.add(Color.parseColor("#cfd8dc"));
        colors.add(Color.parseColor("#b0bec5"));
        colors.add(Color.parseColor("#90a4ae"));
        colors.add(Color.parseColor("#78909c"));
        colors.add(Color.parseColor("#607d8b"));
        colors.add(Color.parseColor("#546e7a"));
        colors.add(Color.parseColor("#455a64"));
        colors.add(Color.parseColor("#37474f"));
        // This is the last palette entry, at index 255.
        colors.add(Color.parseColor("#263238"));

        // No duplicate check is made, so a repeated literal would appear twice in the returned
        // list.
        return colors;

    }

    /**
     * Returns 17 MaskFrame objects named M-0 through M-16. Each is built from a name, three ints
     * and an R.drawable id. The fourth constructor argument always equals both the number in the
     * name and the entry's list index; for example, M-9 is built with 9 and lands at index 9.
     * Across all entries, the second argument is either 2 or 4 and the third is either 0 or 1.
     */
    public static ArrayList<MaskFrame> getMaskFrames() {
        ArrayList<MaskFrame> maskFrames = new ArrayList<>();
        // One local variable is reused for every entry. Each step assigns a new object before the
        // add, so the list holds 17 distinct objects, not 17 references to one.
        MaskFrame maskFrame;

        // This is the first entry: index 0, name M-0, fourth argument 0 and drawable m_0. The name
        // suffix, the fourth argument and the drawable suffix all match here, and every later
        // entry keeps that pattern.
        maskFrame = new MaskFrame("M-0", 2, 0, 0, R.drawable.m_0);
        maskFrames.add(maskFrame);

        maskFrame = new MaskFrame("M-1", 2, 0, 1, R.drawable.m_1);
        maskFrames.add(maskFrame);

        maskFrame = new MaskFrame("M-2", 2, 0, 2, R.drawable.m_2);
        maskFrames.add(maskFrame);

        // M-3 is the first entry whose third argument is 1 rather than 0. The entries that pass 0
        // are M-0, M-1, M-2, M-9 and M-11.
        maskFrame = new MaskFrame("M-3", 2, 1, 3, R.drawable.m_3);
        maskFrames.add(maskFrame);

        maskFrame = new MaskFrame("M-4", 2, 1, 4, R.drawable.m_4);
        maskFrames.add(maskFrame);

        // M-5 to M-8 and M-13 to M-16 pass 4 as the second argument; every other mask passes 2.
        maskFrame = new MaskFrame("M-5", 4, 1, 5, R.drawable.m_5);
        maskFrames.add(maskFrame);

        maskFrame = new MaskFrame("M-6", 4, 1, 6, R.drawable.m_6);
        maskFrames.add(maskFrame);

        maskFrame = new MaskFrame("M-7", 4, 1, 7, R.drawable.m_7);
        maskFrames.add(maskFrame);

        maskFrame = new MaskFrame("M-8", 4, 1, 8, R.drawable.m_8);
        maskFrames.add(maskFrame);

        // After the run of 4s, the second argument drops back to 2 for M-9 to M-12. The 2s and 4s
        // therefore do not form contiguous index ranges, so code that filters on them cannot
        // assume one block of each.
        maskFrame = new MaskFrame("M-9", 2, 0, 9, R.drawable.m_9);
        maskFrames.add(maskFrame);

        maskFrame = new MaskFrame("M-10", 2, 1, 10, R.drawable.m_10);
        maskFrames.add(maskFrame);

        maskFrame = new MaskFrame("M-11", 2, 0, 11, R.drawable.m_11);
        maskFrames.add(maskFrame);

        maskFrame = new MaskFrame("M-12", 2, 1, 12, R.drawable.m_12);
        maskFrames.add(maskFrame);

        maskFrame = new MaskFrame("M-13", 4, 1, 13, R.drawable.m_13);
        maskFrames.add(maskFrame);

        maskFrame = new MaskFrame("M-14", 4, 1, 14, R.drawable.m_14);
        maskFrames.add(maskFrame);

        maskFrame = new MaskFrame("M-15", 4, 1, 15, R.drawable.m_15);
        maskFrames.add(maskFrame);

        // This is the last mask, at index 16. A mask appended after it should pass 17 so that the
        // argument still equals its index.
        maskFrame = new MaskFrame("M-16", 4, 1, 16, R.drawable.m_16);
        maskFrames.add(maskFrame);

        return maskFrames;
    }

    /**
     * Returns 65 ThreeDFrame objects named 3D-1 to 3D-65. Each is built from a name, two ints and
     * two R.drawable ids: a shapeN id and a three_d_N id. The second argument is zero-based and
     * equals the list index, so it is always one less than the number in the name; for example,
     * 3D-1 gets 0 and 3D-65 gets 64.
     */
    public static ArrayList<ThreeDFrame> get3dFrames() {
        ArrayList<ThreeDFrame> threeDFrames = new ArrayList<>();
        // This holder is reused the same way as in getMaskFrames: a new object is assigned to it
        // before each add.
        ThreeDFrame threeDFrame;

        // The fourth argument, a shape id, is usually shared by two consecutive frames; here 3D-1
        // and 3D-2 both use shape1. The three_d id is different for every frame, and its suffix
        // matches the name.
        threeDFrame = new ThreeDFrame("3D-1", 0, 2, R.drawable.shape1, R.drawable.three_d_1);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-2", 1, 2, R.drawable.shape1, R.drawable.three_d_2);
        threeDFrames.add(threeDFrame);

        // Each shapeN for N from 1 to 10 is used by exactly two frames, 3D-(2N-1) and 3D-2N. For
        // example, shape2 is used by 3D-3 and 3D-4, and shape5 by 3D-9 and 3D-10.
        threeDFrame = new ThreeDFrame("3D-3", 2, 2, R.drawable.shape2, R.drawable.three_d_3);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-4", 3, 2, R.drawable.shape2, R.drawable.three_d_4);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-5", 4, 2, R.drawable.shape3, R.drawable.three_d_5);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-6", 5, 2, R.drawable.shape3, R.drawable.three_d_6);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-7", 6, 2, R.drawable.shape4, R.drawable.three_d_7);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-8", 7, 2, R.drawable.shape4, R.drawable.three_d_8);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-9", 8, 2, R.drawable.shape5, R.drawable.three_d_9);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-10", 9, 2, R.drawable.shape5, R.drawable.three_d_10);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-11", 10, 2, R.drawable.shape6, R.drawable.three_d_11);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-12", 11, 2, R.drawable.shape6, R.drawable.three_d_12);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-13", 12, 2, R.drawable.shape7, R.drawable.three_d_13);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-14", 13, 2, R.drawable.shape7, R.drawable.three_d_14);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-15", 14, 2, R.drawable.shape8, R.drawable.three_d_15);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-16", 15, 2, R.drawable.shape8, R.drawable.three_d_16);
        threeDFrames.add(threeDFrame);

        // 3D-17 to 3D-20 pass 4 as the third argument instead of 2. They still pair up on shape9
        // and shape10 like their neighbours.
        threeDFrame = new ThreeDFrame("3D-17", 16, 4, R.drawable.shape9, R.drawable.three_d_17);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-18", 17, 4, R.drawable.shape9, R.drawable.three_d_18);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-19", 18, 4, R.drawable.shape10, R.drawable.three_d_19);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-20", 19, 4, R.drawable.shape10, R.drawable.three_d_20);
        threeDFrames.add(threeDFrame);

        // 3D-21 is the only frame that uses shape11, which shifts the pairing from here on. The
        // next pair is 3D-22 and 3D-23 on shape12, not 3D-21 and 3D-22.
        threeDFrame = new ThreeDFrame("3D-21", 20, 2, R.drawable.shape11, R.drawable.three_d_21);
        threeDFrames.add(threeDFrame);

        // From shape12 through shape30, each shapeN is used by 3D-(2N-2) and 3D-(2N-1). For
        // example, shape20 covers 3D-38 and 3D-39, and shape30 covers 3D-58 and 3D-59.
        threeDFrame = new ThreeDFrame("3D-22", 21, 2, R.drawable.shape12, R.drawable.three_d_22);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-23", 22, 2, R.drawable.shape12, R.drawable.three_d_23);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-24", 23, 2, R.drawable.shape13, R.drawable.three_d_24);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-25", 24, 2, R.drawable.shape13, R.drawable.three_d_25);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-26", 25, 2, R.drawable.shape14, R.drawable.three_d_26);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-27", 26, 2, R.drawable.shape14, R.drawable.three_d_27);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-28", 27, 2, R.drawable.shape15, R.drawable.three_d_28);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-29", 28, 2, R.drawable.shape15, R.drawable.three_d_29);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-30", 29, 2, R.drawable.shape16, R.drawable.three_d_30);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-31", 30, 2, R.drawable.shape16, R.drawable.three_d_31);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-32", 31, 2, R.drawable.shape17, R.drawable.three_d_32);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-33", 32, 2, R.drawable.shape17, R.drawable.three_d_33);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-34", 33, 2, R.drawable.shape18, R.drawable.three_d_34);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-35", 34, 2, R.drawable.shape18, R.drawable.three_d_35);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-36", 35, 2, R.drawable.shape19, R.drawable.three_d_36);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-37", 36, 2, R.drawable.shape19, R.drawable.three_d_37);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-38", 37, 2, R.drawable.shape20, R.drawable.three_d_38);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-39", 38, 2, R.drawable.shape20, R.drawable.three_d_39);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-40", 39, 2, R.drawable.shape21, R.drawable.three_d_40);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-41", 40, 2, R.drawable.shape21, R.drawable.three_d_41);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-42", 41, 2, R.drawable.shape22, R.drawable.three_d_42);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-43", 42, 2, R.drawable.shape22, R.drawable.three_d_43);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-44", 43, 2, R.drawable.shape23, R.drawable.three_d_44);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-45", 44, 2, R.drawable.shape23, R.drawable.three_d_45);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-46", 45, 2, R.drawable.shape24, R.drawable.three_d_46);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-47", 46, 2, R.drawable.shape24, R.drawable.three_d_47);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-48", 47, 2, R.drawable.shape25, R.drawable.three_d_48);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-49", 48, 2, R.drawable.shape25, R.drawable.three_d_49);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-50", 49, 2, R.drawable.shape26, R.drawable.three_d_50);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-51", 50, 2, R.drawable.shape26, R.drawable.three_d_51);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-52", 51, 2, R.drawable.shape27, R.drawable.three_d_52);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-53", 52, 2, R.drawable.shape27, R.drawable.three_d_53);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-54", 53, 2, R.drawable.shape28, R.drawable.three_d_54);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-55", 54, 2, R.drawable.shape28, R.drawable.three_d_55);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-56", 55, 2, R.drawable.shape29, R.drawable.three_d_56);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-57", 56, 2, R.drawable.shape29, R.drawable.three_d_57);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-58", 57, 2, R.drawable.shape30, R.drawable.three_d_58);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-59", 58, 2, R.drawable.shape30, R.drawable.three_d_59);
        threeDFrames.add(threeDFrame);

        // 3D-60 to 3D-65 pass 4 again, and here each shape id covers three frames instead of two:
        // shape31 for 3D-60 to 3D-62 and shape32 for 3D-63 to 3D-65.
        threeDFrame = new ThreeDFrame("3D-60", 59, 4, R.drawable.shape31, R.drawable.three_d_60);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-61", 60, 4, R.drawable.shape31, R.drawable.three_d_61);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-62", 61, 4, R.drawable.shape31, R.drawable.three_d_62);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-63", 62, 4, R.drawable.shape32, R.drawable.three_d_63);
        threeDFrames.add(threeDFrame);

        threeDFrame = new ThreeDFrame("3D-64", 63, 4, R.drawable.shape32, R.drawable.three_d_64);
        threeDFrames.add(threeDFrame);

        // This is the last frame, at index 64. A frame appended after it should pass 65 as its
        // second argument so that the zero-based value still equals its index.
        threeDFrame = new ThreeDFrame("3D-65", 64, 4, R.drawable.shape32, R.drawable.three_d_65);
        threeDFrames.add(threeDFrame);

        // The list has 65 entries. Only 3D-17 to 3D-20 and 3D-60 to 3D-65, ten frames in all, pass
        // 4 as the third argument; the other 55 pass 2.
        return threeDFrames;
    }

}
