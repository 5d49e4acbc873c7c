/*
 * Test helpers that turn string lists into anchor and audio-paragraph collections keyed by list
 * index.
 */
package garlavan.com.diandu.read;

import android.util.SparseArray;

import garlavan.com.diandu.common.util.LogUtils;

import java.util.List;
import java.util.TreeMap;

public class TestUtils {

    /**
     * 提供 Anchor 数据
     */
    public static TreeMap<Integer, Anchor> getAnchors(List<String> areas, List<String> result) {
        // The TreeMap keeps anchors in index order when iterated.
        TreeMap<Integer, Anchor> mAnchors = new TreeMap<>();
        // Labels are attached only when result has one entry per area. Otherwise anchors get empty
        // labels.
        if (result != null && result.size() == areas.size()) {
            for (int i = 0; i < areas.size(); i++) {
                // Full-width commas, periods and full-width periods become commas, and spaces are
                // dropped. Fields 0 and 1 are then passed as they are, and fields 2 and 3 are
                // added to them. For example, "10，20, 30.40" gives 10, 40, 20, 60. Fewer than four
                // fields, or non-numeric text, throws.
                String[] s = areas.get(i).replace("，", ",").replace(" ", "").replace(".", ",").replace("。", ",").split(",");

                mAnchors.put(i, new Anchor(i, Integer.parseInt(s[0]), Integer.parseInt(s[0]) + Integer.parseInt(s[2]), Integer.parseInt(s[1]), Integer.parseInt(s[1]) + Integer.parseInt(s[3]), i, result.get(i)));
            }
        } else {
            for (int i = 0; i < areas.size(); i++) {
                String[] s = areas.get(i).replace("，", ",").replace(" ", "").replace(".", ",").replace("。", ",").split(",");
                mAnchors.put(i, new Anchor(i, Integer.parseInt(s[0]), Integer.parseInt(s[0]) + Integer.parseInt(s[2]), Integer.parseInt(s[1]), Integer.parseInt(s[1]) + Integer.parseInt(s[3]), i, ""));
            }
        }

        return mAnchors;
    }

    /**
     * 语音节点数据
     */
    public static SparseArray<AudioParagraph> getAudioParagraphs(List<String> clickData) {
        SparseArray<AudioParagraph> mAudioParagraphs = new SparseArray<>();
        for (int i = 0; i < clickData.size(); i++) {
            LogUtils.e("语音节点："+clickData.get(i));
            // Unlike getAnchors, only plain commas split here; "3,7" yields AudioParagraph(3, 7).
            String[] s = clickData.get(i).split(",");
            mAudioParagraphs.put(i, new AudioParagraph(Integer.parseInt(s[0]), Integer.parseInt(s[1])));
        }
        return mAudioParagraphs;
    }
}
