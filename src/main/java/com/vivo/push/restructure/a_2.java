/*
 * Holds the application Context and the push components in one lazily created, process-wide
 * instance. a(Context) must run before the getters return anything but null. It builds every
 * component, and calling it again replaces them all.
 */
package com.vivo.push.restructure;

import android.content.Context;

import com.vivo.push.k;
import com.vivo.push.restructure.node.d;
import com.vivo.push.restructure.b.b_2;
import com.vivo.push.restructure.b.f;
import com.vivo.push.util.z;

/*
    全局单例

    持有 Context 以及在 a(Context) 中创建的各个组件
 */
public final class a_2 {
    private d c;
    private com.vivo.push.restructure.c.a_2 b;

    private Context a;

    private com.vivo.push.restructure.b.a_2 d;

    private b_2 e;

    private k g;

    private com.vivo.push.c.a_2 f;

    public static a_2 a() {
        // The holder class a_3 is initialized on first access, which creates the single instance.
        return a_3.a;
    }

    public final synchronized Context b() {
        return this.a;
    }

    public final com.vivo.push.restructure.c.a_2 c() {
        return this.b;
    }

    public final d d() {
        return this.c;
    }

    public final synchronized com.vivo.push.restructure.b.a_2 e() {
        return this.d;
    }

    public final b_2 f() {
        return this.e;
    }

    public final com.vivo.push.c.a_2 g() {
        return this.f;
    }

    public final k h() {
        return this.g;
    }

    private a_2() {
    }

    public final synchronized void a(Context context) {

        // 1. 初始化上下文
        if (context == null) {
            // A null context leaves any earlier state untouched.
            return;
        }

        if (context != null) {
            this.a = context;
        }


        // 2. 初始化各组件
        z contextHelper = new z(context);
        // Order matters: b is built from this d cast to b.d, and g needs both f and e() (this d),
        // so those must exist first.
        this.d = new com.vivo.push.restructure.b.d(contextHelper);
        this.b = new com.vivo.push.restructure.c.b_2((com.vivo.push.restructure.b.d) this.d);
        this.c = new d();
        this.e = new f();


        // 3. 基于 Context 创建 com.vivo.push.c.a_2，再创建 k 的实现
        this.f = new com.vivo.push.c.a_2(context);
        this.g = new com.vivo.push.z(this.f, e());
    }

    public static final class a_3 {
        public static a_2 a = new a_2();
    }
}
