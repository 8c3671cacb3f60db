package com.dorrolor.sichuan_publish.utils;

import com.dorrolor.app.base.bean.Clazz;

import java.util.Comparator;

/**
 * 按首字母排序城市：the located city ("@") comes first, cities without a letter ("#") last, the
 * others in the order of their first spell.
 */
public class PinyinComparator implements Comparator<Clazz> {

    @Override
    public int compare(Clazz o1, Clazz o2) {
        String s1 = o1.getFirstspell();
        String s2 = o2.getFirstspell();
        if (s1.equals(s2)) {
            return 0;
        } else if ("@".equals(s1) || "#".equals(s2)) {
            return -1;
        } else if ("#".equals(s1) || "@".equals(s2)) {
            return 1;
        } else {
            return s1.compareTo(s2);
        }
    }
}
