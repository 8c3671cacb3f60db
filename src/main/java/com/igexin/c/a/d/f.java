/*
 * Abstract base class holding scheduling and lifecycle state: two 4-bit counters packed into a_4,
 * a group of volatile flags, a deadline w and a bit word N. a(long, TimeUnit) passes the instance
 * to H.s with a delay, and when that call returns -1 it records an absolute deadline in w, which
 * t() and a(TimeUnit) measure against. b_() records the running thread and sets q, n() then clears
 * q or sets m depending on p, r, s, o and m, and d_() drops F, E and K once m or n_2 is set.
 * Subclasses supply e() and f().
 */
package com.igexin.c.a.d;

import android.os.PowerManager;

import com.igexin.c.a.d.a.a;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public abstract class f extends b implements a, com.igexin.c.a.d.a.f {

    protected static g H;
    public int A;
    public int B;
    public int D;
    public Exception E;
    public Object F;
    public com.igexin.c.a.d.a.g G;
    protected Thread K;
    protected volatile boolean L;
    PowerManager.WakeLock M;
    int N;
    // two 4-bit counters: the high nibble is the limit, the low nibble the current count
    private byte a_4;
    protected volatile boolean m;
    protected volatile boolean n_2;
    protected volatile boolean o;
    protected volatile boolean p;
    protected volatile boolean q;
    protected volatile boolean r;
    protected volatile boolean s;
    protected volatile boolean t;
    protected volatile boolean u;
    protected volatile boolean v;
    protected volatile long w;
    volatile int x;
    public long z;
    public int C;
    protected com.igexin.c.a.d.a.d O;
    protected final ReentrantLock I;
    protected final Condition J;

    public f(int i) {
        this(i, (byte) 0);
    }

    private f(int i, byte flags) {
        this.C = i;
        this.O = null;
        this.I = new ReentrantLock();
        this.J = this.I.newCondition();
    }

    private int A() {
        return this.a_4 & 15;
    }

    /**
     * True while the limit nibble exceeds the count nibble. For example, a_4 = 0x32 gives 3 > 2,
     * so true, and 0x33 gives false.
     */
    private boolean B() {
        byte state = this.a_4;
        return state >> 4 > (state & 15);
    }

    private Thread C() {
        return this.K;
    }

    private static void D() throws Exception {
    }

    private void E() {
        this.n_2 = true;
    }

    private Object F() {
        return this.F;
    }

    private com.igexin.c.a.d.a.d G() {
        return this.O;
    }

    private void a(int i, TimeUnit unit) {
        this.v = false;
        this.E = null;
        this.w = 0L;
        byte state = this.a_4;
        this.a_4 = (byte) (state + ((state & 15) < 15 ? 1 : 0));
        this.m = false;
        this.q = false;
        this.t = false;
        this.a((long) i, unit);
    }

    private void a(long z) {
        this.z = z;
    }

    private void a(PowerManager.WakeLock lock) {
        this.M = lock;
    }

    /**
     * Succeeds only while m is set. It then clears q, n_2 and m and stores o in F. When m is unset
     * it returns false and leaves F unchanged.
     */
    private boolean a(Object o) {
        if (!this.m) {
            return false;
        } else {
            this.q = false;
            this.n_2 = false;
            this.m = false;
            this.F = o;
            return true;
        }
    }

    private void b(int i) {
        // H.s.b is called only when D actually changes, so passing the current value again does
        // nothing.
        if (i != this.D) {
            this.D = i;
            H.s.b(this);
        }
    }

    private void b(Object o) {
        this.F = o;
    }

    private ReentrantLock g() {
        return this.I;
    }

    private PowerManager.WakeLock h() {
        return this.M;
    }

    private void p() {
        this.z = System.currentTimeMillis();
    }

    private boolean q() {
        return this.v;
    }

    private int r() {
        long remaining = this.a(TimeUnit.MILLISECONDS);
        int bits = this.N;
        // Sets bit 0x8000000 while the deadline w is still ahead. Otherwise it keeps only the bits
        // in mask 0x40fffffe, which clears bit 0.
        this.N = remaining > 0L ? bits | 0x8000000 : bits & 0x40fffffe;
        return this.N;
    }

    private void s() {
        // Increments N and then applies the same mask as r(). For example, N = 1 becomes 2, but N
        // = 0 becomes 1, whose bit 0 the mask clears, giving 0.
        this.N = ++this.N & 0x40fffffe;
    }

    private long t() {
        // Milliseconds left until w. The value is negative once w has passed, and a large negative
        // number while w is 0.
        return this.w - System.currentTimeMillis();
    }

    private boolean u() {
        return this.q;
    }

    private boolean v() {
        return this.u;
    }

    private boolean w() {
        return this.m;
    }

    private boolean x() {
        return this.s;
    }

    private boolean y() {
        return this.t;
    }

    private void z() {
        this.v = false;
        this.E = null;
        this.w = 0L;
        byte state = this.a_4;
        // Increments the count nibble but stops at 15. For example, 0x23 becomes 0x24, while 0x2F
        // stays 0x2F, so the count never carries into the limit.
        this.a_4 = (byte) (state + ((state & 15) < 15 ? 1 : 0));
        this.m = false;
        this.q = false;
        this.t = false;
    }

    /**
     * A delay of zero or less returns 0 without calling H.s. Otherwise the status from H.s.a maps
     * as follows: -2 returns -2; -1 sets w to now plus the delay and returns -1 (5 SECONDS gives
     * now + 5000 ms); 1 returns 1; anything else returns 0.
     */
    public final int a(long l, TimeUnit unit) {
        int result = 1;
        if (l > 0L) {
            int status = H.s.a(this, l, unit);
            if (status == -2) {
                result = -2;
            } else if (status == -1) {
                this.w = System.currentTimeMillis() + TimeUnit.MILLISECONDS.convert(l, unit);
                result = -1;
            } else if (status != 1) {
                result = 0;
            }
        } else {
            result = 0;
        }
        this.getClass().getSimpleName();
        this.hashCode();
        TimeUnit.SECONDS.convert(l, unit);
        return result;
    }

    public final long a(TimeUnit unit) {
        // TimeUnit.convert truncates, so 1500 ms remaining reads as 1 in SECONDS.
        return unit.convert(this.t(), TimeUnit.MILLISECONDS);
    }

    @Override
    public void a() {
        this.F = null;
        this.E = null;
        this.K = null;
    }

    public final void a(int i) {
        // Moves the low 4 bits of i into the limit nibble and keeps the count. For example, a_4 =
        // 0x25 with i = 3 gives 0x35.
        this.a_4 = (byte) ((i & 15) << 4 | (this.a_4 &= 15));
    }

    public final void a(int i, com.igexin.c.a.d.a.g listener) {
        // Negative values are rejected, but zero is accepted and stored in B along with the
        // listener.
        if (i < 0) {
            throw new IllegalArgumentException("second must > 0");
        } else {
            this.B = i;
            this.G = listener;
        }
    }

    public final void a(com.igexin.c.a.d.a.d handler) {
        this.O = handler;
    }

    protected final void a(f other) {
        this.C = other.C;
        // Copies configuration from another instance. Masking with 240 keeps its limit but resets
        // the count to zero.
        this.a_4 = (byte) (other.a_4 & 240);
        this.A = other.A;
        this.D = other.D;
        this.O = other.O;
        this.B = other.B;
        this.G = other.G;
    }

    @Override
    public void b_() throws Exception {
        // Records the calling thread in K and sets q.
        this.K = Thread.currentThread();
        this.q = true;
        this.getClass().getName();
        this.hashCode();
        this.K.getName();
    }

    @Override
    public void d() {
        this.t = true;
    }

    @Override
    public void d_() {
        // References are cleared only once m or n_2 is set, so an instance in neither state keeps
        // F, E and K.
        if (this.m || this.n_2) {
            this.a();
        }
    }

    public abstract void e();

    protected abstract void f();

    public final void k() {
        this.m = true;
    }

    public final boolean l() {
        return this.o;
    }

    public final boolean m() {
        return this.n_2;
    }

    protected final void n() {
        // Checked case by case: if none of p, r or s is set, m is set and q cleared. If r is set
        // while m is not, q is cleared. If p is set while o and m are not, q is cleared. In every
        // other combination q keeps its value, for example when only s is set.
        if (!this.p && !this.r && !this.s) {
            this.m = true;
            this.q = false;
            return;
        }
        if (this.r && !this.m) {
            this.q = false;
            return;
        }
        if (this.p && !this.o && !this.m) {
            this.q = false;
        }
    }

    protected final void o() {
        if (this.O != null) {
            int value = com.igexin.c.a.d.a.d.a.a;
        }
    }
}
