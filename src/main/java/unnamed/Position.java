package unnamed;

/**
 * trilaterate fills x, y, group and accuracy; LocationUtils keeps its current fix in latitude,
 * longitude and floor.
 */
public class Position {
    public double x;
    public double y;
    public int group;
    public double accuracy;
    public double latitude;
    public double longitude;
    public int floor;
}
