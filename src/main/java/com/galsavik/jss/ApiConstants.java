/*
 * Holds five public string constants, used exactly as written, and one shared instance; the
 * private constructor means no other instance can be made.
 */
package com.galsavik.jss;

import org.jetbrains.annotations.NotNull;

public final class ApiConstants {

    @NotNull
    public static final ApiConstants INSTANCE;

    @NotNull
    public static final String HOST ="\nx02dl5adrroLp5Wca9Gfr52dvRpej12ewQWfxz2YwmGej9aL6MHe0RHc:";

    @NotNull
    public static final String TERM_AND_CON = "\n    u1Gfq5aYwR3Lv92YwU2YwFGdunWZ2JXfb9Wcs5CZ19Gdl5ae0FGfb9aL6MHe0RHc:";

    @NotNull
    public static final String PRIVACY_POLICY ="\n    u1Gfq5SglnGdxB3Lv92YwU2YwFGdunWZ2JXfb9Wcs5CZ19Gdl5ae0FGfb9aL6MHe0RHc:";

    @NotNull
    public static final String URL_LEGAL =": =8od9IXZmFWZq9DeuVGcozWZb9kdr1kdn9SdxNoLxnocwe3f39aL6MHe0RHc:";

    @NotNull
    public static final String URL_FAQ =": u1Gfq5SejZ2Lv92YwU2YwFGdunWZ2JXfb9Wcs5CZ19Gdl5ae0FGfb9aL6MHe0RHc:";


    private ApiConstants() {
    }

    static {
        // Runs once when the class is first loaded, so INSTANCE is set before any code can read
        // it.
        ApiConstants instance = new ApiConstants();
        INSTANCE = instance;
    }
}
