package syvobex;

/**
 * This class holds all the web configuration.
 */
public class ApplicationConfiguration {
    /**
     * These settings are static, so every caller in the process shares them.
     */
    private static boolean webApp = true;
    private static String folderUrlForFonts = shippedFontsUrl();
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
     * Stored as given with no check; the default is the URL of the fonts folder shipped on the
     * classpath (syvobex/fonts), or an empty string when it is not there.
     */
    public static void setFolderUrlForFonts(String folderUrlForFonts) {
        ApplicationConfiguration.folderUrlForFonts = folderUrlForFonts;
    }

    public static void setFolderUrlForGlyphs(String folderUrlForGlyphs) {
        ApplicationConfiguration.folderUrlForGlyphs = folderUrlForGlyphs;
    }

    private static String shippedFontsUrl() {
        java.net.URL url = ApplicationConfiguration.class.getResource("fonts/fonts.properties");
        if (url == null) {
            return "";
        }
        String path = url.toExternalForm();
        return path.substring(0, path.lastIndexOf('/'));
    }

    public static void setWebApp(boolean webApp) {
        ApplicationConfiguration.webApp = webApp;
    }
}
