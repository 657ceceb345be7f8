package zalrilia.zalrilia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// 新玩家加载模组；版本文件中有新版本 1.2.0
class ZalriliaCommandTest {
    @BeforeAll
    static void load() throws Exception {
        // Nothing is seeded, so the mod makes its own config, and the version file offers 1.2.0.
        Game.start("1.2.0");
    }

    @Test
    void settingsCommandsSaveTheValueAndRefuseBadOnes() throws Exception {
        // 11 is outside 1 to 10, and many or maybe fail to parse, so 7 and false stay saved.
        Game.run("/zalrilia welcome false", "/zalrilia maxdownloads 7",
                "/zalrilia maxdownloads 11", "/zalrilia maxdownloads many", "/zalrilia welcome maybe");
        String config = Files.readString(Game.HOME.resolve(".zalrilia/config.properties"));
        assertTrue(config.contains("showWelcomeMessage=false") && config.contains("maxConcurrentDownloads=7"), config);
        assertTrue(Game.chat().contains("已设置欢迎消息: 禁用") && Game.chat().contains("已设置最大并发下载数: 7"));
    }

    @Test
    void newerVersionIsAnnouncedAtLoadAndAfterAutoupdateTrue() throws Exception {
        // The default is written at first load.
        assertTrue(Files.readString(Game.HOME.resolve(".zalrilia/config.properties")).contains("autoCheckUpdates=true"));
        Game.waitForChat("发现Gamol新版本: v1.2.0");
        Game.run("/zalrilia autoupdate true");
        // Turning the check on runs it again, so the notice follows the confirmation.
        Game.waitForChat("已设置自动检查更新: 启用\n发现Gamol新版本: v1.2.0");
    }

    @Test
    void updateSavesTheNewJarInModsAndNoneWhenCut() throws Exception {
        // update needs the latest version that the check found.
        Game.waitForChat("发现Gamol新版本: v1.2.0");
        Game.cut = true;
        try {
            Game.run("/zalrilia update");
            Game.waitForChat("更新失败: 下载不完整");
        } finally {
            Game.cut = false;
        }
        // A cut download must leave no jar behind.
        assertFalse(Files.exists(Game.RUN.resolve("mods/zalrilia-1.2.0.jar")));
        Game.run("/zalrilia update");
        Game.waitForChat("成功下载Gamol v1.2.0");
        assertEquals("/zalrilia-1.2.0.jar", Files.readString(Game.RUN.resolve("mods/zalrilia-1.2.0.jar")));
    }
}
