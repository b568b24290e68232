package unnamed;

// The drag controller's state: IDLE, a DriveState, a FlingState or a ScriptedMoveState.
public interface DragState {
    DragState IDLE = new DragState() {
        @Override
        public String toString() {
            return "Idle";
        }
    };
}
