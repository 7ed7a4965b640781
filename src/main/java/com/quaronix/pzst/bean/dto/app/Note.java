/*
 * Holds one note: its id, group, title, summary, content and times, with setters for the fields a
 * user edits.
 */
package com.quaronix.pzst.bean.dto.app;

public class Note {
    private int id;
    private int groupId;
    /**
     * Kept apart from groupId. setGroupId changes only the id, so noteGroup can still show the old
     * group after a move.
     */
    private NoteGroup noteGroup;
    private String title;
    private String summary;
    private String content;
    private String createdAt;
    private String updatedAt;

    public int getId() {
        return id;
    }

    public int getGroupId() {
        return groupId;
    }

    public NoteGroup getNoteGroup() {
        return noteGroup;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * Only group, title, summary and content have setters. The id and both times keep the values
     * they arrived with.
     */
    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
