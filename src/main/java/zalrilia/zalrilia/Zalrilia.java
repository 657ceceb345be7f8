/*
 * Client-side startup code that loads settings from ConfigManager, can check a remote version
 * endpoint in the background, and registers a key whose tick hook opens a download progress
 * screen. It also adds browser and server buttons to two screen types and registers a /zalrilia
 * command tree. Update checking and updating are split: checkForUpdates stores latestVersion only
 * when a newer version is found, and performUpdate refuses to run until that field is set. Custom
 * texture pack entries live in a properties file under the user's home directory and are mirrored
 * in CUSTOM_MODS. The screen hook merges CUSTOM_MODS with the predefined list each time a screen
 * initializes.
 */
package zalrilia.zalrilia;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_4185;
import net.minecraft.class_433;
import net.minecraft.class_442;
import net.minecraft.class_7157;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Marked client-only; Fabric calls onInitializeClient once when the client starts, and every other
 * hook is registered from there.
 */
@Environment(EnvType.CLIENT)
public class Zalrilia implements ClientModInitializer {

    public static final String MOD_ID = "zalrilia";

    /**
     * Compared with the fetched version in two ways: by ConfigManager.isNewVersionAvailable during
     * a check, and by plain string equality in performUpdate.
     */
    public static final String MOD_VERSION = "1.0.0";

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Written from the background check thread and read by command handlers. It stays null until a
     * check finds a newer version, so null means either no check has finished or no newer version
     * exists.
     */
    private static String latestVersion = null;

    /**
     * Null until onInitializeClient registers it; the same instance is handed to every
     * ModBrowserScreen opened from the buttons.
     */
    public static class_304 showDownloadProgressKey;

    /**
     * Arrays.asList gives a fixed-size list, so user entries are kept in CUSTOM_MODS and
     * concatenated with this one on each screen init.
     */
    public static final List<ModInfo> PRE_DEFINED_MODS = Arrays.asList(
            new ModInfo("Barebonus", "宣传片材质包", "https://cdn.modrinth.com/data/rox3U8B6/versions/sZROMthE/Bare%20Bones%201.21.7.zip", ""),
            new ModInfo("芙宁娜の材质包", "作者的材质包思密达", "https://files.example/texture-pack.zip", "")
    );

    /**
     * Holds keys of the form mod.N.name and mod.N.url, with N counting up from 1.
     */
    private static final Path CUSTOM_MODS_FILE = Paths.get(System.getProperty("user.home"), ".zalrilia", "custom_mods.properties");

    /**
     * In-memory copy of the file's entries; outside callers get it only through the read-only view
     * from getCustomMods.
     */
    private static final List<ModInfo> CUSTOM_MODS = new ArrayList<>();

    @Override
    public void onInitializeClient() {
        // Must run first because the welcome and update flags are read immediately afterwards.
        ConfigManager.loadConfig();

        if (ConfigManager.SHOW_WELCOME_MESSAGE) {
            LOGGER.info("""
                    Zalrilia Tools 已加载！
                    ---█████████████------------███████████████---
                    ██---------------------██---------██---------------------██
                    ██---------------------------------██---------------------██
                    ██---------------------------------██---------------------██
                    ---█████████████------------███████████████---
                    ------------------------██---------██---------------------██
                    ------------------------██---------██---------------------██
                    ██---------------------██---------██---------------------██
                    ---█████████████------------███████████████---
                    正在加载必要组件
                    正在检查Java Socket连接状态
                    完成！！！！！！！！！！！！！
                    """, MOD_ID);
        } else {

            LOGGER.info("Zalrilia Tools 已加载（简洁模式）");
        }

        if (ConfigManager.AUTO_CHECK_UPDATES) {
            // Runs asynchronously, so startup does not wait on the network.
            checkForUpdates();
        }

        // 注册显示下载进度的快捷键
        showDownloadProgressKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.zalrilia.show_progress",
                class_3675.class_307.field_1668,
                80, // 默认为 P 键
                "category.zalrilia.keys"
        ));

        // 注册客户端tick事件来检查按键输入
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Polled once per client tick. It opens the progress screen only while
            // downloadProgressMap tracks at least one download.
            if (showDownloadProgressKey != null) {
                // 游戏中按下快捷键且有下载时，打开下载进度界面
                if (showDownloadProgressKey.method_1436() && !ModBrowserScreen.downloadProgressMap.isEmpty()) {
                    // Passes null as the parent screen, since this is opened from gameplay rather
                    // than from another screen.
                    client.method_1507(new ModBrowserScreen.DownloadProgressScreen(null, ModBrowserScreen.downloadProgressMap, client));
                }
            }
        });

        // 加载自定义模组配置
        loadCustomMods();

        // 添加模组浏览器按钮
        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            // 合并预设材质包和自定义材质包
            List<ModInfo> allMods = new ArrayList<>(PRE_DEFINED_MODS);
            // A fresh list is built on every screen init so entries saved since the last init
            // appear; the button lambdas capture this snapshot.
            allMods.addAll(CUSTOM_MODS);

            // 在两个不同的界面添加按钮
            if (screen instanceof class_433) {
                // Centred 200-wide button: with a scaled width of 480, x is 240 - 100 = 140, so it
                // spans 140 to 340; y sits 144 below a quarter of the height.
                Screens.getButtons(screen).add(
                        class_4185.method_46430(
                                class_2561.method_30163("材质包浏览器"),
                                button -> client.method_1507(new ModBrowserScreen(screen, allMods, client, Zalrilia.showDownloadProgressKey))
                        )
                        .method_46434(scaledWidth / 2 - 100, scaledHeight / 4 + 144, 200, 20)
                        .method_46431()
                );
            }
            if (screen instanceof class_442) {
                // 计算按钮位置
                int buttonX = scaledWidth - 210;
                // Two 100-wide buttons sit side by side near the bottom-right corner. With a width
                // of 480, the first spans 270–370 and the second starts at 375, ending at 475 and
                // leaving a 5-pixel right margin.
                int buttonY = scaledHeight - 45;

                Screens.getButtons(screen).add(
                        class_4185.method_46430(
                                class_2561.method_30163("材质包浏览器"),
                                button -> client.method_1507(new ModBrowserScreen(screen, allMods, client, Zalrilia.showDownloadProgressKey))
                        )
                        .method_46434(buttonX, buttonY, 100, 20)
                        .method_46431()
                );
                Screens.getButtons(screen).add(
                        class_4185.method_46430(
                                class_2561.method_30163("快速服务器"),
                                button -> client.method_1507(new ServerConnectorScreen(screen, client))
                        )
                        .method_46434(buttonX + 100 + 5, buttonY, 100, 20)
                        .method_46431()
                );
            }
        });

        // 注册客户端命令
        ClientCommandRegistrationCallback.EVENT.register(this::registerCommands);
    }

    /**
     * Running /zalrilia with no subcommand shows the status. Brigadier enforces the 1–10 bound on
     * maxdownloads before setMaxDownloads runs.
     */
    private void registerCommands(CommandDispatcher<FabricClientCommandSource> dispatcher, class_7157 registryAccess) {
        // /zalrilia 命令
        dispatcher.register(
                ClientCommandManager.literal("zalrilia")
                .then(ClientCommandManager.literal("welcome")
                        .then(ClientCommandManager.argument("enable", BoolArgumentType.bool())
                                .executes(this::setWelcomeMessage)))
                .then(ClientCommandManager.literal("autoupdate")
                        .then(ClientCommandManager.argument("enable", BoolArgumentType.bool())
                                .executes(this::setAutoUpdate)))
                .then(ClientCommandManager.literal("maxdownloads")
                        .then(ClientCommandManager.argument("count", IntegerArgumentType.integer(1, 10))
                                .executes(this::setMaxDownloads)))
                .then(ClientCommandManager.literal("update")
                        .executes(this::performUpdate))
                .executes(this::showConfigStatus)
        );
    }

    /**
     * Each setter writes a ConfigManager static and then calls saveConfig so the change persists;
     * returning 1 signals success to Brigadier.
     */
    private int setWelcomeMessage(CommandContext<FabricClientCommandSource> context) {
        boolean enable = BoolArgumentType.getBool(context, "enable");
        ConfigManager.SHOW_WELCOME_MESSAGE = enable;
        ConfigManager.saveConfig();

        context.getSource().sendFeedback(class_2561.method_43470("已设置欢迎消息: " + (enable ? "启用" : "禁用")));
        return 1;
    }

    /**
     * Enabling triggers an immediate check. Checks happen only at startup and here, so disabling
     * just stops the check at the next startup.
     */
    private int setAutoUpdate(CommandContext<FabricClientCommandSource> context) {
        boolean enable = BoolArgumentType.getBool(context, "enable");
        ConfigManager.AUTO_CHECK_UPDATES = enable;
        ConfigManager.saveConfig();

        if (enable) {
            // 如果启用了自动更新，立即检查
            checkForUpdates();
        }

        context.getSource().sendFeedback(class_2561.method_43470("已设置自动检查更新: " + (enable ? "启用" : "禁用")));
        return 1;
    }

    /**
     * The count is already limited to 1–10 by the argument type, so no range check is needed here.
     */
    private int setMaxDownloads(CommandContext<FabricClientCommandSource> context) {
        int count = IntegerArgumentType.getInteger(context, "count");
        ConfigManager.MAX_CONCURRENT_DOWNLOADS = count;
        ConfigManager.saveConfig();

        context.getSource().sendFeedback(class_2561.method_43470("已设置最大并发下载数: " + count));
        return 1;
    }

    /**
     * Shows the latest version as unknown whenever latestVersion is null, which includes the case
     * where a check found no newer version.
     */
    private int showConfigStatus(CommandContext<FabricClientCommandSource> context) {
        context.getSource().sendFeedback(class_2561.method_43470("===== Zalrilia 模组设置 ====="));
        context.getSource().sendFeedback(class_2561.method_43470("当前版本: v" + MOD_VERSION));
        context.getSource().sendFeedback(class_2561.method_43470("最新版本: " + (latestVersion != null ? "v" + latestVersion : "未知")));
        context.getSource().sendFeedback(class_2561.method_43470("欢迎消息: " + (ConfigManager.SHOW_WELCOME_MESSAGE ? "启用" : "禁用")));
        context.getSource().sendFeedback(class_2561.method_43470("自动检查更新: " + (ConfigManager.AUTO_CHECK_UPDATES ? "启用" : "禁用")));
        context.getSource().sendFeedback(class_2561.method_43470("最大并发下载数: " + ConfigManager.MAX_CONCURRENT_DOWNLOADS));
        context.getSource().sendFeedback(class_2561.method_43470(""));
        context.getSource().sendFeedback(class_2561.method_43470("使用以下命令修改设置:"));
        context.getSource().sendFeedback(class_2561.method_43470("/zalrilia welcome <true|false> - 设置欢迎消息"));
        context.getSource().sendFeedback(class_2561.method_43470("/zalrilia autoupdate <true|false> - 设置自动检查更新"));
        context.getSource().sendFeedback(class_2561.method_43470("/zalrilia maxdownloads <1-10> - 设置最大并发下载数"));
        context.getSource().sendFeedback(class_2561.method_43470("/zalrilia update - 手动下载更新"));

        return 1;
    }

    /**
     * Returns 0 only when no newer version has been recorded. Otherwise it returns 1 at once, and
     * the download result is reported later from the async task.
     */
    private int performUpdate(CommandContext<FabricClientCommandSource> context) {
        if (latestVersion == null) {
            context.getSource().sendError(class_2561.method_43470("请先运行自动更新检查获取最新版本"));
            return 0;
        }

        if (MOD_VERSION.equals(latestVersion)) {
            context.getSource().sendFeedback(class_2561.method_43470("您已经是最新版本"));
            return 1;
        }

        // 在异步线程中执行更新
        CompletableFuture.runAsync(() -> {
            // Runs on the common ForkJoin pool. Any exception from the download, including an
            // incomplete transfer, is sent to the command source as an error message.
            try {
                downloadLatestVersion();
                context.getSource().sendFeedback(class_2561.method_43470("成功下载Gamol v")
                        .method_10852(class_2561.method_43470(latestVersion).method_27692(class_124.field_1060))
                        .method_27693("\n请重启游戏应用更新"));
            } catch (Exception e) {
                context.getSource().sendError(class_2561.method_43470("更新失败: " + e.getMessage()));
            }
        });

        context.getSource().sendFeedback(class_2561.method_43470("开始下载更新..."));
        return 1;
    }

    private void checkForUpdates() {
        // A failure is only logged; when the fetched version is not newer, latestVersion is left
        // unchanged and no message is shown.
        CompletableFuture.runAsync(() -> {
            try {
                String latest = fetchLatestVersion();
                if (ConfigManager.isNewVersionAvailable(MOD_VERSION, latest)) {
                    latestVersion = latest;
                    notifyPlayerUpdateAvailable(latest);
                }
            } catch (Exception e) {
                LOGGER.error("更新检查失败", e);
            }
        });
    }

    /**
     * Uses 5-second connect and read timeouts and treats any status other than 200 as an
     * IOException. It returns only the first line of the body, trimmed, so a body of "1.2.0\n"
     * yields "1.2.0".
     */
    private String fetchLatestVersion() throws IOException {
        URL versionUrl = new URL(ConfigManager.VERSION_CHECK_URL);
        HttpURLConnection connection = (HttpURLConnection) versionUrl.openConnection();
        connection.setRequestMethod("GET");
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);

        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP错误: " + connection.getResponseCode());
        }

        try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
            return reader.readLine().trim();
        }
    }

    /**
     * Delivers the message through execute on the object from class_310.method_1551 and drops it
     * when field_1724 is null at that moment. The parameter shadows the static field of the same
     * name.
     */
    private void notifyPlayerUpdateAvailable(String latestVersion) {
        class_310.method_1551().execute(() -> {
            if (class_310.method_1551().field_1724 != null) {
                class_310.method_1551().field_1724.method_7353(
                        class_2561.method_43470("发现Gamol新版本: v")
                                .method_10852(class_2561.method_43470(latestVersion).method_27692(class_124.field_1060))
                                .method_27693("! 使用 ")
                                .method_10852(class_2561.method_43470("/zalrilia update").method_27692(class_124.field_1054))
                                .method_27693(" 下载更新"),
                        false
                );
            }
        });
    }

    /**
     * Uses longer timeouts than the version check: 10 seconds to connect and 30 seconds between
     * reads. It writes the jar into the mods folder under the directory taken from field_1697.
     */
    private void downloadLatestVersion() throws Exception {
        if (latestVersion == null) {
            throw new IllegalStateException("未获取到最新版本号");
        }

        // The template receives latestVersion through String.format; with a %s placeholder and
        // version 1.1.0, the version string is placed where %s stood.
        String downloadUrl = String.format(ConfigManager.DOWNLOAD_URL_TEMPLATE, latestVersion);
        URL url = new URL(downloadUrl);

        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("GET");
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(30000);

        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP错误: " + connection.getResponseCode());
        }

        String minecraftDir = class_310.method_1551().field_1697.getAbsolutePath();
        Path modsDir = Paths.get(minecraftDir, "mods");

        // createDirectories also creates any missing parent folders.
        if (!Files.exists(modsDir)) {
            Files.createDirectories(modsDir);
        }

        // For version 1.1.0 this is zalrilia-1.1.0.jar. Files.newOutputStream with no options
        // truncates an existing file of that name.
        Path outputFile = modsDir.resolve("zalrilia-" + latestVersion + ".jar");

        try (InputStream in = connection.getInputStream();
             OutputStream out = Files.newOutputStream(outputFile)) {
            byte[] buffer = new byte[8192];
            int bytesRead;
            long totalBytesRead = 0;
            // getContentLengthLong returns -1 when the length is unknown, in which case both the
            // progress log and the completeness check are skipped.
            long fileSize = connection.getContentLengthLong();

            while ((bytesRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
                totalBytesRead += bytesRead;

                // 记录下载进度
                if (fileSize > 0) {
                    // For example, 4096 of 16384 bytes gives 0.25, logged as 25%.
                    float progress = (float) totalBytesRead / fileSize;
                    LOGGER.info("下载进度: {}/{} ({}%)",
                            totalBytesRead, fileSize, Math.round(progress * 100));
                }
            }
            // 连接中途断开时数据不完整
            if (fileSize > 0 && totalBytesRead < fileSize) {
                // Thrown inside the try, so the catch below also removes the partial file in this
                // case.
                throw new IOException("下载不完整: " + totalBytesRead + "/" + fileSize);
            }
        } catch (IOException e) {
            // 删除不完整的jar，以免下次启动游戏时加载
            Files.deleteIfExists(outputFile);
            // Only IOExceptions trigger cleanup. The exception is rethrown so performUpdate can
            // report it.
            throw e;
        }
    }

    /**
     * Every entry created in this file uses an empty iconUrl.
     */
    public record ModInfo(String name, String description, String downloadUrl, String iconUrl) {
    }

    /**
     * On first run it creates an empty file and returns without touching CUSTOM_MODS. An
     * IOException is logged and leaves the list as it was.
     */
    private static void loadCustomMods() {
        try {
            // 确保配置文件存在
            if (!Files.exists(CUSTOM_MODS_FILE)) {
                Files.createDirectories(CUSTOM_MODS_FILE.getParent());
                Files.createFile(CUSTOM_MODS_FILE);
                return;
            }

            Properties props = new Properties();
            try (InputStream is = Files.newInputStream(CUSTOM_MODS_FILE)) {
                props.load(is);
            }

            // 加载自定义模组
            CUSTOM_MODS.clear();
            // Reads consecutive indices from 1 until the name or URL is missing. If mod.1 and
            // mod.3 exist, only mod.1 is loaded.
            int i = 1;
            while (true) {
                String name = props.getProperty("mod." + i + ".name");
                String url = props.getProperty("mod." + i + ".url");
                
                if (name == null || url == null) break;
                
                CUSTOM_MODS.add(new ModInfo(name, "自定义材质包", url, ""));
                i++;
            }
        } catch (IOException e) {
            LOGGER.error("无法加载自定义材质包配置", e);
        }
    }

    // 添加新的自定义模组
    public static void saveCustomMod(String name, String url) {
        // If the file cannot be read, it starts from empty properties. The whole property set is
        // then rewritten to the file.
        Properties props = new Properties();
        try (InputStream is = Files.newInputStream(CUSTOM_MODS_FILE)) {
            props.load(is);
        } catch (IOException ignored) {}

        // 找到下一个可用的索引
        int index = 1;
        // Picks the lowest index without a name key; with mod.1 and mod.2 present, the new entry
        // becomes mod.3.
        while (props.containsKey("mod." + index + ".name")) {
            index++;
        }

        // 保存新模组
        props.setProperty("mod." + index + ".name", name);
        props.setProperty("mod." + index + ".url", url);

        try (OutputStream os = Files.newOutputStream(CUSTOM_MODS_FILE)) {
            props.store(os, "Zalrilia Custom Mods");

            // 更新内存中的模组列表
            CUSTOM_MODS.add(new ModInfo(name, "自定义材质包", url, ""));
        } catch (IOException e) {
            LOGGER.error("无法保存自定义材质包", e);
        }
    }

    // 获取自定义模组列表
    public static List<ModInfo> getCustomMods() {
        // A live read-only view; later additions and clears show through it.
        return Collections.unmodifiableList(CUSTOM_MODS);
    }

    // 清除所有自定义模组
    public static void clearCustomMods() {
        // The in-memory list is cleared even if deleting the file fails. After a deletion, the
        // next load recreates an empty file.
        CUSTOM_MODS.clear();
        try {
            if (Files.exists(CUSTOM_MODS_FILE)) {
                Files.delete(CUSTOM_MODS_FILE);
            }
        } catch (IOException e) {
            LOGGER.error("无法删除自定义材质包配置文件", e);
        }
    }

    // 重新加载自定义模组
    public static void reloadCustomMods() {
        // When the file exists, it replaces the in-memory list with the file's contents. When the
        // file is missing, it recreates the file and leaves the list as it is.
        loadCustomMods();
    }
}
