/*
 * Checks a parsed JSON command against the schema its kind selects. run() tests the fields one at
 * a time in a fixed order and stops at the first failure, reporting it either by throwing
 * ValidationException or through CommandArgs.fail. The message names the command and the field
 * that failed. Any throwable raised along the way leaves run() unwrapped, even though run()
 * declares no checked exception.
 */
package unnamed;

import java.util.HashSet;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * kind selects the schema: 0 is island commands, 1 is applyLayout, and 2 or any other value is
 * applyScrollOffsets. Success returns Unit.INSTANCE.
 */
public final class CommandValidator extends ByteValue implements LazyFactory{
    public final byte kind;
    public final JSONObject command;

    public CommandValidator(JSONObject command, byte kind) {
        super(0);
        this.kind = kind;
        this.command = command;
    }

    /**
     * A single call checks the whole command. No state changes, so the same instance can be run
     * again with the same result.
     */
    @Override
    public final Object run() {
        try {
            switch (this.kind) {
                case 0:

                    // opt returns null for a missing key, and isInstance(null) is false, so a
                    // missing field fails the same way a field of the wrong type does.
                    if (String.class.isInstance(this.command.opt("island")) == false)
                        throw new ValidationException("command island must be a string");
                    if (String.class.isInstance(this.command.opt("islandType")) == false)
                        throw new ValidationException("command islandType must be a string");
                        
                    if (String.class.isInstance(this.command.opt("method")) == false)
                        throw new ValidationException("command method must be a string");
                        
                    // params may be left out. If it is present it must be an object, so an
                    // explicit JSON null (JSONObject.NULL) is rejected.
                    if (this.command.has("params") && this.command.opt("params") instanceof JSONObject == false)
                        throw new ValidationException("command params must be an object");

                    // This runs whether or not params is present; when it is absent, the value
                    // passed is null.
                    if (JsonUtils.isJsonCompatible(0, this.command.opt("params")) == false)
                        throw new ValidationException("command params must be JSON-compatible");

                    // Only the "create" method needs a positive integer instance. positiveInstance
                    // returning null counts as missing or invalid.
                    if (Equality.areEqual(this.command.opt("method"), "create") && CommandArgs.positiveInstance(this.command) == null)
                        CommandArgs.fail("command create must carry a positive integer instance");

                    break;

                case 1:

                    // components, order, exclusions, cutouts and scrollContainers are required,
                    // each with a fixed type. tints, blurs and motions are checked only when
                    // present.
                    if (JSONArray.class.isInstance(this.command.opt("components")) == false)
                        throw new ValidationException("applyLayout components must be an array");

                    // checkArgs returns an error text, or null when the arguments are valid. The
                    // text is prefixed with the command name.
                    String argsError = CommandArgs.checkArgs(this.command);

                    if (argsError != null)
                        CommandArgs.fail("applyLayout " + argsError);

                    if (JSONArray.class.isInstance(this.command.opt("order")) == false)
                        CommandArgs.fail("applyLayout order must be an array");

                    if (JSONObject.class.isInstance(this.command.opt("exclusions")) == false)
                        CommandArgs.fail("applyLayout exclusions must be an object");

                    if (JSONObject.class.isInstance(this.command.opt("cutouts")) == false)
                        CommandArgs.fail("applyLayout cutouts must be an object");

                    if (JSONArray.class.isInstance(this.command.opt("scrollContainers")) == false)
                        CommandArgs.fail("applyLayout scrollContainers must be an array");

                    if (this.command.has("sentAt")) {
                        Double sentAt = JsonUtils.asSafeDouble(this.command.opt("sentAt"));
                        // A value that asSafeDouble maps to null is treated as -1, so it fails the
                        // same way a negative number does. For example, sentAt -5 fails, while 0
                        // or 12.5 pass.
                        if ((sentAt != null ? sentAt : -1.0) < 0.0)
                            CommandArgs.fail("applyLayout sentAt must be a non-negative number");
                    }

                    if (this.command.has("tints") && this.command.opt("tints") instanceof JSONObject == false)
                        CommandArgs.fail("applyLayout tints must be an object");

                    if (this.command.has("blurs") && this.command.opt("blurs") instanceof JSONObject == false)
                        CommandArgs.fail("applyLayout blurs must be an object");

                    if (this.command.has("motions") && JSONArray.class.isInstance(this.command.opt("motions")) == false)
                        CommandArgs.fail("applyLayout motions must be an array");

                    // Even a valid motions array is rejected unless sentAt is also present.
                    if (this.command.has("motions") && this.command.has("sentAt") == false)
                        CommandArgs.fail("applyLayout motions require sentAt");

                    if (this.command.has("canvasColor")) {
                        Object canvasColor = this.command.opt("canvasColor");
                        String color = canvasColor instanceof String ? (String) canvasColor : null;
                        // matches() tests the whole string, so only "#" followed by exactly six
                        // hex digits passes. For example, "#1a2B3c" passes, while "1a2B3c", "#abc"
                        // and the eight-digit "#1a2B3c4d" fail. The pattern is compiled again on
                        // each call.
                        if (color == null || Pattern.compile("#[0-9a-fA-F]{6}").matcher(color).matches() == false)
                            CommandArgs.fail("applyLayout canvasColor must be an opaque hex color");
                    }
                    break;
                case 2:
                // Kind 2 and every kind not listed above share the scroll-offsets checks.
                default:
                
                    Long sequence = CommandArgs.asSafeLong(this.command.opt("sequence"));
                
                    // A missing sequence or one asSafeLong cannot convert gives null, which fails
                    // here the same way a negative value does.
                    if (sequence == null || sequence < 0)
                        CommandArgs.fail("applyScrollOffsets sequence must be a non-negative safe integer");
                        
                    Object offsetsValue = this.command.opt("offsets");

                    JSONArray offsets = JSONArray.class.isInstance(offsetsValue) 
                        ? (JSONArray) offsetsValue 
                        : null;

                    if (offsets == null)
                        CommandArgs.fail("applyScrollOffsets offsets must be an array");

                    if (this.command.has("documentOffsetY") && JsonUtils.asSafeDouble(this.command.opt("documentOffsetY")) == null)
                        CommandArgs.fail("applyScrollOffsets documentOffsetY must be a safe coordinate");

                    String error = CommandArgs.checkArgs(this.command);
                    if (error != null)
                        CommandArgs.fail("applyScrollOffsets " + error);
                        
                    // add() returns false for an id already seen, so the first repeated id is
                    // reported. The ids are checked in array order.
                    HashSet ids = new HashSet();
                    int i = 0;
                    for (int len = offsets.length(); i < len; ++i) {
                        // optJSONObject returns null for an entry that is not an object, including
                        // a number or a nested array.
                        JSONObject offset = offsets.optJSONObject(i);
                        if (offset == null)
                            throw new ValidationException(HashUtils.concat("scroll offset ", i, " must be an object"));
                        Object offIdValue = offset.opt("id");
                        String offId = offIdValue instanceof String ? 
                            (String) offIdValue : 
                            null;
                        // An empty string id is rejected as well as a non-string id.
                        if (offId == null || offId.length() <= 0)
                            throw new ValidationException(HashUtils.concat("scroll offset ", i, " has an invalid id"));
                        if (ids.add(offId) == false)
                            throw new ValidationException(HashUtils.concat("duplicate scroll offset id '", offId, "'"));
                        // Both x and y must be convertible. Valid coordinates do not make up for
                        // an invalid id, because the id is checked first.
                        if (JsonUtils.asSafeDouble(offset.opt("x")) == null || JsonUtils.asSafeDouble(offset.opt("y")) == null)
                            throw new ValidationException(HashUtils.concat("scroll offset ", i, " has invalid coordinates"));
                    }

                    // instanceof Boolean means the strings "true" and "false" are rejected.
                    if (this.command.has("settled") && this.command.opt("settled") instanceof Boolean == false)
                        throw new ValidationException("applyScrollOffsets settled must be a boolean");
                    if (this.command.has("sentAt")) {
                        Double sentAt = JsonUtils.asSafeDouble(this.command.opt("sentAt"));
                        if ((sentAt != null ? sentAt : -1.0) < 0.0)
                            throw new ValidationException("applyScrollOffsets sentAt must be a non-negative number");
                    }
            }

            // Reached only when no check above has thrown.
            return Unit.INSTANCE;
        } catch (Throwable failure) {
            // Whatever was thrown, a checked ValidationException included, leaves run() as the
            // same object and is not wrapped.
            throw sneakyThrow(failure);
        }
    }

    // rethrows checked validation failures without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable propagates unchanged. The
        // declared return type only lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
