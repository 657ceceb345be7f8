package zalrilia.zalrilia;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ConfigManagerTest {
    @Test
    void comparesVersionsPartByPartAsNumbers() {
        assertTrue(ConfigManager.isNewVersionAvailable("1.0.0", "1.0.1"));
        assertTrue(ConfigManager.isNewVersionAvailable("1.9.0", "1.10.0"));
        assertFalse(ConfigManager.isNewVersionAvailable("1.2.0", "1.1.9"));
        assertFalse(ConfigManager.isNewVersionAvailable("1.0.0", "1.0.0"));
        assertTrue(ConfigManager.isNewVersionAvailable("1.0", "1.0.1"));
        assertFalse(ConfigManager.isNewVersionAvailable("1.0.1", "1.0"));
        assertFalse(ConfigManager.isNewVersionAvailable("1.0.0", "1.x"));
        assertFalse(ConfigManager.isNewVersionAvailable("1.0.0", null));
    }
}
