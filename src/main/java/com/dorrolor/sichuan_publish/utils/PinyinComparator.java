package com.dorrolor.sichuan_publish.utils;

import com.dorrolor.app.base.bean.Clazz;

import java.util.Comparator;

/**
 * 按首字母排序城市：the located city ("@") comes first, cities without a letter ("#") last, the
 * others in the order of their first spell (Clazz's own order).
 */
public class PinyinComparator implements Comparator<Clazz> {

    @Override
    public int compare(Clazz o1, Clazz o2) {
        // The order comes only from Clazz.compareTo. A null o1 throws NullPointerException.
        return o1.compareTo(o2);
    }
}
