package zalrilia.zalrilia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ConfigManagerTest {
    @Test
    void comparesVersionsPartByPartAsNumbers() {
        assertTrue(ConfigManager.isNewVersionAvailable("1.0.0", "1.0.1"));
        // 1.9 to 1.10 must count as newer, so parts are compared as integers, not as text.
        assertTrue(ConfigManager.isNewVersionAvailable("1.9.0", "1.10.0"));
        assertFalse(ConfigManager.isNewVersionAvailable("1.2.0", "1.1.9"));
        assertFalse(ConfigManager.isNewVersionAvailable("1.0.0", "1.0.0"));
        // A version that only adds parts is newer: 1.0 before 1.0.1, and 1.0 never beats 1.0.1.
        assertTrue(ConfigManager.isNewVersionAvailable("1.0", "1.0.1"));
        assertFalse(ConfigManager.isNewVersionAvailable("1.0.1", "1.0"));
        // A part that is not a number, or no latest version at all, never reports an update.
        assertFalse(ConfigManager.isNewVersionAvailable("1.0.0", "1.x"));
        assertFalse(ConfigManager.isNewVersionAvailable("1.0.0", null));
    }

    @Test
    void maxDownloadsIsReadTrimmedAndANonNumberKeepsTheLastValue() throws Exception {
        Game.seed("config.properties", "maxConcurrentDownloads", "3 ");
        ConfigManager.loadConfig();
        assertEquals(3, ConfigManager.MAX_CONCURRENT_DOWNLOADS);
        // Seeding replaces the whole file, so only these two keys exist for this load.
        Game.seed("config.properties", "showWelcomeMessage", "false", "maxConcurrentDownloads", "abc");
        ConfigManager.loadConfig();
        assertEquals(3, ConfigManager.MAX_CONCURRENT_DOWNLOADS);
        // The kept value is written back over the bad one in the file.
        assertEquals("3", Game.read("config.properties").getProperty("maxConcurrentDownloads"));
        assertFalse(ConfigManager.SHOW_WELCOME_MESSAGE);
    }
}
