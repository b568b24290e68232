package unnamed;

// PENDING until the finger leaves the touch slop, then STARTING until the page follows the drive
// (DRIVING); OFF once the gesture is given up.
public enum DriveStatus {
    OFF,
    PENDING,
    STARTING,
    DRIVING
}
