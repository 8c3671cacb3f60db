/*
 * Extends ReplayVoBase and nests one more ReplayVoBase, so an instance holds its own inherited
 * fields plus a second, separate record.
 */
package com.dorrolor.app.base.bean;

import java.io.Serializable;

public class ReplayVo extends ReplayVoBase implements Serializable {
    /**
     * Null until set; its values are kept apart from the fields this object inherits.
     */
    private ReplayVoBase replay;

    public ReplayVoBase getReplay() {
        return this.replay;
    }

    public void setReplay( ReplayVoBase replay ) {
        this.replay = replay;
    }
}
