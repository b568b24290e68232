package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers one page message through the reply function: {"id", "result"} on success (the result is
 * true for a command or an offsets batch, the page time or null for a layout), or errorJson's
 * {"id", "error"}.
 */
public final class MessageReply implements ErrorCallback, SuccessCallback, ResultCallback {
    public final Long id;
    public final MethodRef send;

    public MessageReply(Long id, MethodRef send) {
        this.id = id;
        this.send = send;
    }

    @Override
    public final void reportError(String code, String message) {
        send.invoke(NativeIslandsController.errorJson(id, code, message));
    }

    @Override
    public final void onSuccess() {
        reply(Boolean.TRUE);
    }

    @Override
    public final Object invoke(Object result) {
        reply(result);
        return Unit.INSTANCE;
    }

    private void reply(Object result) {
        try {
            JSONObject object = new JSONObject();
            if (id != null) {
                object.put("id", id.longValue());
            }
            object.put("result", result == null ? JSONObject.NULL : result);
            send.invoke(object.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
