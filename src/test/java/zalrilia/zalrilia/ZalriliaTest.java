package zalrilia.zalrilia;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// 已有配置文件的玩家加载模组；版本文件中没有新版本
class ZalriliaTest {
    @BeforeAll
    static void load() throws Exception {
        // With the welcome message off, loading logs the short line.
        Game.seed("config.properties", "showWelcomeMessage", "false", "maxConcurrentDownloads", "4");
        Game.start("1.0.0");
    }

    @Test
    void loadingAddsTheButtonsAndKeepsTheConfig() throws Exception {
        assertTrue(Game.log.contains("Zalrilia Tools 已加载（简洁模式）"));
        assertFalse(Game.log.contains("正在加载必要组件"));
        String title = Game.title();
        assertTrue(title.contains("[材质包浏览器]") && title.contains("[快速服务器]"), title);
        String pause = Game.run("pause");
        // The pause menu gets only the pack browser, not the server list.
        assertTrue(pause.contains("[材质包浏览器]") && !pause.contains("[快速服务器]"), pause);
        assertTrue(Files.readString(Game.HOME.resolve(".zalrilia/config.properties")).contains("maxConcurrentDownloads=4"));
    }

    @Test
    void zalriliaShowsTheSettingsAndHelp() throws Exception {
        Game.run("/zalrilia");
        String chat = Game.chat();
        // The served 1.0.0 is not newer than the current version, so latest shows as unknown.
        for (String line : new String[] {"当前版本: v1.0.0", "最新版本: 未知", "欢迎消息: 禁用", "自动检查更新: 启用",
                "最大并发下载数: 4", "/zalrilia maxdownloads <1-10> - 设置最大并发下载数", "/zalrilia update - 手动下载更新"}) {
            assertTrue(chat.contains(line), line);
        }
    }

    @Test
    void updateWithoutANewerVersionIsAnError() throws Exception {
        Game.run("/zalrilia update");
        assertTrue(Game.chat().contains("请先运行自动更新检查获取最新版本"));
        // A refused update must not even create the mods folder.
        assertFalse(Files.exists(Game.RUN.resolve("mods")));
    }
}
