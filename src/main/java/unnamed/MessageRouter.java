package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs the page's messages on the controller. A message is a JSON object with an optional numeric
 * "id", which its reply carries back, an "op" naming the operation ("command", "applyLayout" or
 * "applyScrollOffsets"), and the operation's own fields beside them.
 */
public final class MessageRouter {
    public final NativeIslandsController controller;

    public MessageRouter(NativeIslandsController controller) {
        this.controller = controller;
    }

    public final void dispatch(String text, MethodRef send) {
        // The frame clock pairs page times with System.nanoTime().
        long arrivedAt = System.nanoTime();
        JSONObject message;
        try {
            message = new JSONObject(text);
        } catch (JSONException e) {
            send.invoke(NativeIslandsController.errorJson(null, "invalid_request", "message is not a JSON object"));
            return;
        }
        Object rawId = message.opt("id");
        MessageReply reply = new MessageReply(rawId instanceof Number ? ((Number) rawId).longValue() : null, send);
        String op = message.optString("op");
        switch (op) {
            case "command": {
                NativeCommand command = NativeIslandsController.parseCommand(message, reply);
                if (command != null) {
                    controller.handleCommand(command, reply, reply);
                }
                break;
            }
            case "applyLayout": {
                NILayout layout = NativeIslandsController.parseLayout(message, reply);
                if (layout != null) {
                    controller.applyLayout(layout, arrivedAt, reply, reply);
                }
                break;
            }
            case "applyScrollOffsets": {
                DragInput request = NativeIslandsController.parseScrollRequest(message, reply);
                if (request != null) {
                    controller.applyScrollOffsets(request, arrivedAt, reply, reply);
                }
                break;
            }
            default:
                reply.reportError("invalid_request", HashUtils.concat("'", op, "' is not a supported operation"));
        }
    }
}
