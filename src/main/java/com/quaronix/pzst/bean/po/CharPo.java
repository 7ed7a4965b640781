package com.quaronix.pzst.bean.po;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.util.Date;

/**
 * A text record kept on the device (OCR type 1, photo translation type 2) while logged out; the
 * history of texts pages through it by createdAt, and note sync uploads and deletes it.
 */
@Entity
public class CharPo {
    @Id(autoincrement = true)
    private Long id;
    private String title;
    private String content;
    private int type;
    private Date createdAt;

    public CharPo(Long id, String title, String content, int type, Date createdAt) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.type = type;
        this.createdAt = createdAt;
    }

    public CharPo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Date getCreatedAt() {
        return this.createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }
}
