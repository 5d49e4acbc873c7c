/*
 * Describes one list of sections, each combining scalar fields, a list of picture objects and
 * three nested string lists. Nothing here checks that coordsList, timeList and chineseList line up
 * in length, so code that indexes one by another's position must check bounds itself.
 */
package garlavan.com.diandu.bean;

import java.util.List;

/**
 * 课本目录：每个章节一项（音频、页面图片、点读区域、时间段、翻译、连读标记）
 */
public class BookCatalogBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String sectionname;
        /**
         * sort is 0 when never assigned, the same as a real 0, so the two cannot be told apart.
         */
        private int sort;
        private String voiceUrl;
        private String chinese;
        private String coords;
        private List<PictureListBean> pictureList;
        /**
         * Each outer element is itself a list of strings, so a value takes two indexes to reach.
         */
        private List<List<String>> coordsList;
        private List<List<String>> timeList;
        private List<List<String>> chineseList;
        private List<String> identifying;

        public String getSectionname() {
            return sectionname;
        }

        public int getSort() {
            return sort;
        }

        public String getVoiceUrl() {
            return voiceUrl;
        }

        public String getChinese() {
            return chinese;
        }

        public String getCoords() {
            return coords;
        }

        public List<PictureListBean> getPictureList() {
            return pictureList;
        }

        public List<List<String>> getCoordsList() {
            return coordsList;
        }

        public List<List<String>> getTimeList() {
            return timeList;
        }

        public List<List<String>> getChineseList() {
            return chineseList;
        }

        public List<String> getIdentifying() {
            return identifying;
        }

        public static class PictureListBean {
            private String sectionUrl;

            public String getSectionUrl() {
                return sectionUrl;
            }
        }
    }
}
