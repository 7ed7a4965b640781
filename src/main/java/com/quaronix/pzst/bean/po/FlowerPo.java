package com.quaronix.pzst.bean.po;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A flower record table registered in the session; no code reads or writes a column of it beyond
 * its key.
 */
@Entity
public class FlowerPo {
    @Id(autoincrement = true)
    private Long id;

    public FlowerPo(Long id) {
        this.id = id;
    }

    public FlowerPo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
