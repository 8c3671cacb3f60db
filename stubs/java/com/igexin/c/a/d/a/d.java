package com.igexin.c.a.d.a;

/**
 * Stand-in for an obfuscated Getui SDK internal (a task handler), which no registry serves: a plain
 * type so the in-tree decompiled com.igexin.c.a.d.f compiles; f reads the static a.a.
 */
public class d {

    public static class a {

        public static int a;
    }
}
