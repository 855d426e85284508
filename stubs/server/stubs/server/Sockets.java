// Stand-in game server: the Socket.IO (v2) side; the app joins a room by a string and routes emit to it.
package stubs.server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class Sockets {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final GameServer server;
    private final String host;
    private final int port;
    private final List<Consumer<String>> joinListeners = new CopyOnWriteArrayList<>();
    private final List<Consumer<String>> leaveListeners = new CopyOnWriteArrayList<>();
    private SocketIOServer io;

    Sockets(GameServer server, String host, int port) {
        this.server = server;
        this.host = host;
        this.port = port;
    }

    /** Called with the room after a client emitted "join" (e.g. to tell friends it is online). */
    public void onJoin(Consumer<String> listener) {
        joinListeners.add(listener);
    }

    /** Called with the room after a client emitted "leaveme". */
    public void onLeave(Consumer<String> listener) {
        leaveListeners.add(listener);
    }

    /** Sends the event with one JSON object argument to every client in the room. */
    public void emit(String room, String event, JSONObject data) {
        if (io == null) return;
        try {
            io.getRoomOperations(room).sendEvent(event, MAPPER.readValue(data.toString(), Map.class));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void emit(Users.User user, String event, JSONObject data) {
        emit(user.socketToken, event, data);
    }

    /** How many connected clients joined the room. */
    public int clientsIn(String room) {
        return io == null ? 0 : io.getRoomOperations(room).getClients().size();
    }

    void start() {
        Configuration config = new Configuration();
        config.setHostname(host);
        config.setPort(port);
        config.getSocketConfig().setReuseAddress(true);
        io = new SocketIOServer(config);
        io.addEventListener("join", String.class, (client, room, ack) -> {
            client.joinRoom(room);
            synchronized (server.lock) {
                for (Consumer<String> listener : joinListeners) listener.accept(room);
            }
        });
        io.addEventListener("leaveme", String.class, (client, room, ack) -> {
            client.leaveRoom(room);
            synchronized (server.lock) {
                for (Consumer<String> listener : leaveListeners) listener.accept(room);
            }
        });
        io.start();
    }

    void stop() {
        if (io != null) io.stop();
        io = null;
    }
}
