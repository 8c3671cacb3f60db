package com.igexin.c.a.d;

/**
 * Stand-in for an obfuscated Getui SDK internal (the base of its tasks), which no registry serves: a
 * plain type so the in-tree decompiled f.java compiles. It declares the four steps f overrides.
 */
public abstract class b {

    public abstract void a();

    public abstract void b_() throws Exception;

    public abstract void d();

    public abstract void d_();
}
