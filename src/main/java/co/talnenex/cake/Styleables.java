package co.talnenex.cake;

/**
 * Attribute sets that custom views hand to obtainStyledAttributes. PointsBarView reads none of its
 * own attributes, so its set is empty.
 */
public final class Styleables {

    private Styleables() {
    }

    public static final int[] PointsBarView = {};
}
