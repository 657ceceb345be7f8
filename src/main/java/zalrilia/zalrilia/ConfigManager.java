package zalrilia.zalrilia;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

public class ConfigManager {
    // 配置文件路径
    public static final Path CONFIG_FILE = Paths.get(
            System.getProperty("user.home"),
            ".zalrilia",
            "config.properties"
    );

    private static final Properties properties = new Properties();

    // 配置项
    public static boolean SHOW_WELCOME_MESSAGE = true;
    public static boolean AUTO_CHECK_UPDATES = true;
    public static int MAX_CONCURRENT_DOWNLOADS = 2;

    public static final String VERSION_CHECK_URL = System.getProperty("zalrilia.versionCheckUrl", "https://example.com/zalrilia/version.txt");
    public static final String DOWNLOAD_URL_TEMPLATE = System.getProperty("zalrilia.downloadUrlTemplate", "https://example.com/zalrilia/download/zalrilia-%s.jar");

    static {
        loadConfig();
    }

    // 加载配置文件
    public static void loadConfig() {
        if (!Files.exists(CONFIG_FILE)) {
            createDefaultConfig();
            return;
        }

        try (InputStream in = Files.newInputStream(CONFIG_FILE)) {
            properties.load(in);
            // Any value other than "true", ignoring case, reads as false.
            SHOW_WELCOME_MESSAGE = Boolean.parseBoolean(
                    properties.getProperty("showWelcomeMessage", "true")
            );
            AUTO_CHECK_UPDATES = Boolean.parseBoolean(
                    properties.getProperty("autoCheckUpdates", "true")
            );
            // Trim is needed because Properties keeps trailing spaces in values.
            MAX_CONCURRENT_DOWNLOADS = Integer.parseInt(
                    properties.getProperty("maxConcurrentDownloads", "2").trim()
            );
        } catch (IOException | NumberFormatException e) {
            Zalrilia.LOGGER.error("无法加载配置文件", e);
            // Overwrites the file with the current field values; fields parsed before the failure
            // keep the loaded values.
            createDefaultConfig();
        }
    }

    // 保存配置文件
    public static void saveConfig() {
        try {
            // The directory must exist before the file can be opened for writing.
            Files.createDirectories(CONFIG_FILE.getParent());
            properties.setProperty("showWelcomeMessage", String.valueOf(SHOW_WELCOME_MESSAGE));
            properties.setProperty("autoCheckUpdates", String.valueOf(AUTO_CHECK_UPDATES));
            properties.setProperty("maxConcurrentDownloads", String.valueOf(MAX_CONCURRENT_DOWNLOADS));

            try (OutputStream out = Files.newOutputStream(CONFIG_FILE)) {
                properties.store(out, "Zalrilia Mod Configuration");
            }
        } catch (IOException e) {
            Zalrilia.LOGGER.error("无法保存配置文件", e);
        }
    }

    // 创建默认配置
    private static void createDefaultConfig() {
        // Writes whatever the fields hold now, which are the defaults only if nothing changed
        // them.
        saveConfig(); // 会使用默认值
    }

    // 工具方法：版本比较
    public static boolean isNewVersionAvailable(String currentVersion, String latestVersion) {
        if (currentVersion == null || latestVersion == null) return false;
        String[] current = currentVersion.split("\\.");
        String[] latest = latestVersion.split("\\.");

        try {
            for (int i = 0; i < Math.min(current.length, latest.length); i++) {
                int currentPart = Integer.parseInt(current[i]);
                int latestPart = Integer.parseInt(latest[i]);
                if (latestPart > currentPart) return true;
                if (latestPart < currentPart) return false;
            }
            // Equal leading parts fall through here, so a longer latest wins: current "1.2",
            // latest "1.2.0" gives true.
            return latest.length > current.length;
        } catch (NumberFormatException e) {
            // Any non-numeric part, such as "1.2-beta", logs and reports no update.
            Zalrilia.LOGGER.error("版本号格式错误: current={}, latest={}", currentVersion, latestVersion, e);
            return false;
        }
    }
}
