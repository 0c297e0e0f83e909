package ai.talbevan.ttcloud.sdk.d;

import ai.talbevan.ttcloud.sdk.util.Logger;

import android.app.Application;
import android.graphics.Color;

/**
 * Takes the host's theme colour (colorStr, such as "#37baf9"), used by the SDK's own title bars.
 */
public class AppInitializer {

    private static int themeColor = Color.parseColor("#37baf9");

    public static void init(Application app, String apt, String colorStr) {
        try {
            themeColor = Color.parseColor(colorStr);
        } catch (RuntimeException e) {
            Logger.d("AppInitializer", "not a colour: " + colorStr);
        }
    }

    public static int getThemeColor() {
        return themeColor;
    }
}
