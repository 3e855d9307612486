/*
 * Converts between pixels and density-independent pixels using the display density, and measures
 * the activity content area, the default display and a view's position in its window. pxToDp and
 * dpToPx truncate toward zero, so a round trip can lose a unit. getDisplaySize returns dp, while
 * getActivitySize on an activity and getViewBounds return raw pixels.
 */
package app.ads.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

public class DisplayUtil {
    public static int dpToPx(Context context, int dpValue) {
        Resources r = context.getResources();
        // applyDimension multiplies by the density, and the cast truncates: 10 dp at density 2.625
        // gives 26.25, returned as 26.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dpValue, r.getDisplayMetrics()
        );
    }


    /**
     * Picks a point and converts all the values to dp and returns a new point
     */
    public static Point convertPointToDp(Context context, Point point) {
        int xDp = pxToDp(context, point.x);
        int yDp = pxToDp(context, point.y);

        return new Point(xDp, yDp);
    }


    /**
     * Converts px to dp
     */
    public static int pxToDp(Context context, int px) {
        // Divides by density and truncates: 100 px at density 3 gives 33.33, returned as 33.
        return (int) ((double) px / context.getResources().getDisplayMetrics().density);
    }


    /**
     * Converts a rect's values to dp and returns a new Rect
     */
    public static Rect convertRectToDp(Context context, Rect rect) {
        int left = pxToDp(context, rect.left);
        int top = pxToDp(context, rect.top);
        int right = pxToDp(context, rect.right);
        int bottom = pxToDp(context, rect.bottom);

        return new Rect(left, top, right, bottom);
    }


    public static Point getActivitySize(Context context) {
        try {
            // We'll provide the activity width & height
            View view = ((Activity) context).getWindow().
                    getDecorView().findViewById(android.R.id.content);
            // Width and height are in pixels and are 0 if the content view has not been laid out
            // yet.
            return new Point(view.getWidth(), view.getHeight());
        } catch (java.lang.ClassCastException e) { // Not an activity, fall back to the screen size
            return ScreenMetrics.getScreenSize(context);
        }
    }


    public static Point getDisplaySize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        // Fills the metrics from the default display, which can be larger than the activity's own
        // window.
        display.getMetrics(metrics);
        Point size = new Point(metrics.widthPixels, metrics.heightPixels);

        // Convert to dp
        return convertPointToDp(context, size);
    }


    public static Rect getViewBounds(View view) {
        int[] viewLocation = new int[]{0, 0};
        // Coordinates are relative to the view's window, not the screen; right and bottom are the
        // origin plus the current width and height.
        view.getLocationInWindow(viewLocation);

        int width = view.getWidth();
        int height = view.getHeight();

        return new Rect(
                viewLocation[0], viewLocation[1],
                viewLocation[0] + width, viewLocation[1] + height
        );
    }
}
