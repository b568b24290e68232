package unnamed;

import org.json.JSONObject;

// Argument checks and conversions for the page's commands.
public abstract class CommandArgs {
    public static void fail(String message) {
        throw new ValidationException(message);
    }

    // Runs a validator; its failure message becomes an "invalid_request" error, success gives null.
    public static CommandError firstError(CommandValidator validator) {
        try {
            validator.run();
            return null;
        } catch (ValidationException e) {
            return new CommandError("invalid_request", e.getMessage());
        }
    }

    // A whole number within the JavaScript safe-integer range, else null.
    public static Long asSafeLong(Object value) {
        Double number = JsonUtils.asSafeDouble(value);
        if (number == null || number % 1.0 != 0.0) {
            return null;
        }
        return number.longValue();
    }

    // The command's "instance" when it is a positive whole number, else null.
    public static Integer positiveInstance(JSONObject command) {
        Long instance = asSafeLong(command.opt("instance"));
        return instance != null && instance > 0L && instance <= Integer.MAX_VALUE ? Integer.valueOf(instance.intValue()) : null;
    }

    // Checks the optional keys shared by applyLayout and applyScrollOffsets; the message (without
    // the command prefix) of the first bad one, or null.
    public static String checkArgs(JSONObject command) {
        if (command.has("layoutSeq") && asSafeLong(command.opt("layoutSeq")) == null) {
            return "layoutSeq must be a safe integer";
        }
        if (command.has("documentScrollRange")) {
            JSONObject range = command.optJSONObject("documentScrollRange");
            Double x = range == null ? null : JsonUtils.asSafeDouble(range.opt("x"));
            Double y = range == null ? null : JsonUtils.asSafeDouble(range.opt("y"));
            if (x == null || y == null || x < 0.0 || y < 0.0) {
                return "documentScrollRange must be an object with non-negative x and y";
            }
        }
        if (command.has("scale")) {
            Double scale = JsonUtils.asSafeDouble(command.opt("scale"));
            if (scale == null || !(scale > 0.0)) {
                return "scale must be a positive number";
            }
        }
        return null;
    }

    // Half-up rounding; NaN throws, out-of-range values clamp.
    public static int roundToInt(double value) {
        if (Double.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        if (value > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        if (value < Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        }
        return (int) Math.round(value);
    }

    // Walks the slot writer out of groups until index lies inside the current parent, moving the
    // applier up out of each node group it leaves.
    public static void ensureCapacity(ExecutionScope slots, Applier applier, int index) {
        while (!slots.indexInParent(index)) {
            slots.skipToGroupEnd();
            if (slots.isNode(slots.root)) {
                applier.up();
            }
            slots.endGroup();
        }
    }
}
