package app.ads.util;

public class ClassAvailability {
    /**
     * Returns a boolean indicating whether the class requested is available
     * @param className Name of class
     * @return True if class is available, false otherwise
     */
    public static boolean isClassAvailable(String className) {
        try {
            // Class.forName also initializes the class, so its static setup runs here.
            Class.forName(className);
            return true;
        } catch(Exception e) {
            return false;
        }
    }
}
