package com.igexin.c.a.d;

import java.util.concurrent.TimeUnit;

/**
 * Stand-in for an obfuscated Getui SDK internal (its task manager), which no registry serves: a
 * plain type so the in-tree decompiled f.java compiles; s is the scheduler f's tasks use.
 */
public class g {

    public Scheduler s;

    /** Schedules a task after a delay (answering a status code) and re-queues a changed task. */
    public interface Scheduler {

        int a(f task, long delay, TimeUnit unit);

        void b(f task);
    }
}
