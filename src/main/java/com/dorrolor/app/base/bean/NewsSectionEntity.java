/*
 * Extends a news entry with a public SubChannelItem section, exposed through a getter.
 */
package com.dorrolor.app.base.bean;

/**
 * 频道栏目的桥接bean类
 */

public class NewsSectionEntity extends NewsListShowV2Vo{
    public SubChannelItem section;

    public SubChannelItem getSection() {
        return section;
    }

}
