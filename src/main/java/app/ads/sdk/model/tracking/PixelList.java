package app.ads.sdk.model.tracking;

import java.util.ArrayList;

/**
 * The pixels of one tracking event, fired together.
 */
public class PixelList extends ArrayList<Pixel> {
}
