/*
 * Bundles a list of Post entries with a list of Topic entries. Both are stored and returned by
 * reference and stay null until their setters run.
 */
package com.quaronix.pzst.bean.dto.app;

import java.util.List;

public class FindV1 {
    private List<Post> findPostList;
    private List<Topic> sysTopicList;

    public List<Post> getFindPostList() {
        return findPostList;
    }

    public List<Topic> getSysTopicList() {
        return sysTopicList;
    }

    public void setFindPostList(List<Post> findPostList) {
        this.findPostList = findPostList;
    }

    public void setSysTopicList(List<Topic> sysTopicList) {
        this.sysTopicList = sysTopicList;
    }
}
