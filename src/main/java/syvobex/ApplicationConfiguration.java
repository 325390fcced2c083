package syvobex;

/**
 * This class holds all the web configuration.
 */
public class ApplicationConfiguration {
    /**
     * These settings are static, so every caller in the process shares them.
     */
    private static boolean webApp = true;
    private static String folderUrlForFonts = "";
    private static String folderUrlForGlyphs = "";

    public static boolean isWebApp() {
        return webApp;
    }

    public static String getFolderUrlForFonts() {
        return folderUrlForFonts;
    }

    public static String getFolderUrlForGlyphs() {
        return folderUrlForGlyphs;
    }

    /**
     * Stored as given with no check; an empty string is the default.
     */
    public static void setFolderUrlForFonts(String folderUrlForFonts) {
        ApplicationConfiguration.folderUrlForFonts = folderUrlForFonts;
    }

    public static void setFolderUrlForGlyphs(String folderUrlForGlyphs) {
        ApplicationConfiguration.folderUrlForGlyphs = folderUrlForGlyphs;
    }

    public static void setWebApp(boolean webApp) {
        ApplicationConfiguration.webApp = webApp;
    }
}
