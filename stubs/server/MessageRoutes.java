// Stand-in for the app's backend: the user's messages (list, read, unread count, delete).
package server;

import java.util.ArrayList;
import java.util.List;

import static server.BackendServer.map;
import static server.BackendServer.ok;

public class MessageRoutes {

    static void register(BackendServer s) {
        s.on("api/message/list", r -> {
            List<State.Message> all = new ArrayList<>(s.user(r).messages);
            java.util.Collections.reverse(all);
            return ok(map("messages", WalletRoutes.page(all, Math.max(1, r.num("page", 1)))));
        });
        s.on("api/message/read", r -> {
            message(s.user(r), r.needNum("id")).is_read = 1;
            return ok(null);
        });
        s.on("api/message/unread", r -> {
            int n = 0;
            for (State.Message m : s.user(r).messages) if (m.is_read == 0) n++;
            return ok(map("count", n));
        });
        s.on("api/message/delete", r -> {
            State.User u = s.user(r);
            u.messages.remove(message(u, r.needNum("id")));
            return ok(null);
        });
    }

    static State.Message message(State.User u, int id) {
        for (State.Message m : u.messages) if (m.id == id) return m;
        throw new BackendServer.ApiError(BackendServer.ST_NOT_FOUND, "消息不存在");
    }
}
