/**
 * Constant table of four ascending column positions, shared by implementing classes.
 */
interface ColumnOffsets {

    public static final int columnPositions[] = {70, 92, 118, 138};
}
