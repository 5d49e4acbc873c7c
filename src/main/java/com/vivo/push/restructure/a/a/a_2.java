/*
 * Links processing steps into a chain over shared data. Each node runs its abstract a(T), records
 * the result code and elapsed time, and on success starts the next node. A nonzero code stops the
 * chain and reports the failing node to listener e, while success at the last node reports
 * completion. c() collects every node's name, code and cost for monitoring.
 */
package com.vivo.push.restructure.a.a;

import com.vivo.push.util.g;
import com.vivo.push.util.u;

import org.json.JSONArray;
import org.json.JSONObject;

// 链式消息节点：依次执行 a(T)，记录名称、结果码与耗时
public abstract class a_2<T> {
    public T a;
    /**
     * Cost here and the result code d_4 stay -1 until the node runs, so nodes after a failure show
     * -1 in c().
     */
    private long c = -1L;
    private String b;
    private a_2 g_4;
    private i e;
    /**
     * Private and never assigned in this class, so a() always calls d() on the calling thread.
     */
    private boolean f = false;

    private int d_4 = -1;

    public abstract int a(T data);

    public a_2(String nodeName, T data, i listener) {
        this.b = nodeName;
        this.a = data;
        this.e = listener;
    }


    public static void b(a_2 messageNode) {
        messageNode.d();
    }

    // 结果码非 0 时通知 e 并停止，否则交给下一个节点；没有下一个节点时通知 e 完成
    private void d() {
        // Each node starts the next from inside its own d(), so a chain of n nodes nests n calls
        // deep. For example, in A→B→C, if B returns 3 then e receives (B, data, 3) and C never
        // runs.
        long start = System.currentTimeMillis();

        this.d_4 = a(this.a);
        this.c = System.currentTimeMillis() - start;

        if (this.d_4 != 0) {
            if (this.e != null) {
                this.e.a(this, this.a, this.d_4);
                return;
            }
            return;
        }
        a_2 currMessageNode = this.g_4;
        if (currMessageNode != null) {
            currMessageNode.a();
            return;
        }

        if ( this.e != null) {
            this.e.a(this.a);
        }
    }

    public final void a(a_2 messageNode) {
        // Ignoring a self-link keeps d() and c() from looping forever on one node.
        if (this != messageNode) {
            this.g_4 = messageNode;
        }
    }

    // 从当前节点起，把每个节点的 b() 结果依次放入数组
    public final JSONArray c() {
        JSONArray jsonArray = new JSONArray();
        a_2 currMessageNode = this;

        while (currMessageNode != null) {
            try {
                String currentNode = currMessageNode.b();
                jsonArray.put(currentNode);
                currMessageNode = currMessageNode.g_4;
            } catch (Exception exception) {
                u.a("AbstractMessageNodeMoni", exception);
                // On error the array built so far is returned.
                break;
            }
        }

        return jsonArray;
    }


    public final void a(long cost) {
        this.c = cost;
    }


    public synchronized String b() {
        JSONObject jSONObject = new JSONObject();

        try {
            jSONObject.put("name", this.b);
            jSONObject.put("code", this.d_4);
            jSONObject.put("cost", this.c);
        } catch (Exception exception) {
            u.a("AbstractMessageNodeMoni", exception);
        }

        return jSONObject.toString();
    }

    // f 为 false 时在当前线程直接执行
    public final void a() {
        if (this.f) {
            g.a().execute(new b_2(this));
            return;
        }
        d();
    }
}
