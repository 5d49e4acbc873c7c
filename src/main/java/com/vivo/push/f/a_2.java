/*
 * Handles an incoming command message by resolving client info, then either dispatching it or
 * stopping early. Each early exit reports a result code against the command's f() value. Only a
 * successful lookup reaches dispatch, which carries the info's a() value as the regId.
 */
package com.vivo.push.f;

import com.vivo.push.b.c;
import com.vivo.push.b.e;
import com.vivo.push.model.b_2;
import com.vivo.push.s;
import com.vivo.push.v;

// 校验下发的 c 指令，再交给 com.vivo.push.a.a_2 分发
public final class a_2 extends s {
    public a_2(v pushMessage) {
        super(pushMessage);
    }

    @Override
    public final void a(v pushMessage) {
        // The message must be a c, otherwise this cast throws ClassCastException.
        c receiveCommand = (c) pushMessage;
        b_2 clientInfo = com.vivo.push.util.aa.a(a, com.vivo.push.restructure.a_2.a().f());
        if (clientInfo == null) {  // 取不到时上报 1005
            com.vivo.push.m.a().a(receiveCommand.f(), 1005);
            return;
        }
        String regId = clientInfo.a();
        if (clientInfo.c()) {
            // 上报 1004，改为分发一个空的 e 指令
            com.vivo.push.m.a().a(receiveCommand.f(), 1004);
            pushMessage = new e();
        } else {
            // 校验指令，结果非 0 时上报该结果码并结束
            int checkCommand = com.vivo.push.util.y.a(receiveCommand);
            if (checkCommand != 0) {
                com.vivo.push.m.a().a(receiveCommand.f(), checkCommand);
                return;
            }
        }

        // Reached with either the original command after a zero check result or the empty e; both
        // carry the regId from the client info.
        com.vivo.push.a.a_2.a(a, regId, pushMessage);//分发
    }
}
