package com.igexin.c.a.d.a;

/**
 * Stand-in for an obfuscated Getui SDK internal (a task listener), which no registry serves: a plain
 * type so the in-tree decompiled com.igexin.c.a.d.f compiles.
 */
public interface g {
}
