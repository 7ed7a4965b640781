package com.quaronix.pzst.bean.dto.app;

/**
 * Answer of the poetry sentence call: data holds the sentence and where it comes from; errCode is
 * 0 on success.
 */
public class PoetySentence {
    private DataBean data;
    private int errCode;

    public DataBean getData() {
        return data;
    }

    public int getErrCode() {
        return errCode;
    }

    public static class DataBean {
        private String content;
        private OriginBean origin;

        public String getContent() {
            return content;
        }

        public OriginBean getOrigin() {
            return origin;
        }

        public static class OriginBean {
            private String title;
            private String dynasty;
            private String author;

            public String getTitle() {
                return title;
            }

            public String getDynasty() {
                return dynasty;
            }

            public String getAuthor() {
                return author;
            }
        }
    }
}
