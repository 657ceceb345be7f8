package zalrilia.zalrilia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// 材质包浏览器：custom_mods.properties 中已有四个自定义材质包
class ModBrowserScreenTest {
    private static final String BROWSER = "click 材质包浏览器";

    @BeforeAll
    static void load() throws Exception {
        // The slow pack is held back by Game.slow. Nothing serves /missing.zip, so it gets a 404.
        // The queued pack is used both for the queue test and for the cut test.
        Game.seed("custom_mods.properties",
                "mod.1.name", "本地材质包", "mod.1.url", Game.url("/pack-local.zip"),
                "mod.2.name", "慢材质包", "mod.2.url", Game.url("/slow.zip"),
                "mod.3.name", "坏材质包", "mod.3.url", Game.url("/missing.zip"),
                "mod.4.name", "排队材质包", "mod.4.url", Game.url("/pack-queued.zip"));
        Game.start("1.0.0");
    }

    @Test
    void browserListsThePredefinedAndCustomPacks() throws Exception {
        String browser = Game.run("pause", BROWSER);
        assertTrue(browser.contains("[Barebonus - 宣传片材质包]") && browser.contains("[芙宁娜の材质包 - 作者的材质包思密达]")
                && browser.contains("[本地材质包 - 自定义材质包]") && browser.contains("[排队材质包 - 自定义材质包]"), browser);
    }

    @Test
    void confirmedPackIsSavedUnderTheNameAtTheEndOfItsUrl() throws Exception {
        assertTrue(Game.run("pause", BROWSER, "click 本地材质包 - 自定义材质包").contains("== 下载确认 =="));
        Game.run("click 确认下载");
        Game.waitForChat("已成功下载材质包: 本地材质包");
        // The file takes the last part of the URL as its name and holds the path that the server
        // echoed.
        assertEquals("/pack-local.zip", Files.readString(Game.RUN.resolve("resourcepacks/pack-local.zip")));
    }

    @Test
    void httpErrorOrCutConnectionEndsInDownloadFailedWithNoFile() throws Exception {
        Game.run("pause", BROWSER, "click 坏材质包 - 自定义材质包", "click 确认下载");
        Game.waitForChat("下载失败: HTTP错误: 404");
        assertFalse(Files.exists(Game.RUN.resolve("resourcepacks/missing.zip")));
        // Reset in finally, because later tests in this JVM need full bodies.
        Game.cut = true;
        try {
            Game.run("pause", BROWSER, "click 排队材质包 - 自定义材质包", "click 确认下载");
            Game.waitForChat("下载失败: 下载不完整");
        } finally {
            Game.cut = false;
        }
        assertFalse(Files.exists(Game.RUN.resolve("resourcepacks/pack-queued.zip")));
    }

    @Test
    void progressOpensWithPInTheBrowserAndInGame() throws Exception {
        // A latch that has already been counted down no longer blocks, so each test needs a new
        // one.
        Game.slow = new CountDownLatch(1);
        try {
            String browser = Game.run("pause", BROWSER, "click 慢材质包 - 自定义材质包", "click 确认下载");
            assertTrue(browser.contains("正在下载材质包...") && browser.contains("按 [P] 查看下载进度"), browser);
            assertTrue(Game.run("key 80").contains("当前下载进度"));
            // 1024 of 2048 bytes have arrived while the server waits, which shows as 1.0/2.0 KB
            // and 50.0%.
            String progress = Game.runUntil("wait 50", "1.0/2.0 KB");
            assertTrue(progress.contains("慢材质包") && progress.contains("下载中...") && progress.contains("50.0%"), progress);
            // P must open the progress screen again after it was left with esc.
            assertTrue(Game.run("esc", "key 80").contains("当前下载进度"));
        } finally {
            // Lets the server send the rest, so the download finishes even if an assertion failed.
            Game.slow.countDown();
        }
        Game.waitForChat("已成功下载材质包: 慢材质包");
    }

    @Test
    void maxdownloadsOneLetsTheSecondPackWait() throws Exception {
        Game.slow = new CountDownLatch(1);
        try {
            Game.run("/zalrilia maxdownloads 1", "pause", BROWSER, "click 慢材质包 - 自定义材质包", "click 确认下载",
                    "click 排队材质包 - 自定义材质包", "click 确认下载", "wait 500");
            assertFalse(Files.exists(Game.RUN.resolve("resourcepacks/pack-queued.zip")));
        } finally {
            Game.slow.countDown();
        }
        Game.waitForChat("已成功下载材质包: 排队材质包");
        // Setting the limit back to 2 keeps the saved limit from slowing later tests in this
        // class.
        Game.run("/zalrilia maxdownloads 2");
    }

    @Test
    void addedPackIsSavedAndListedAtOnce() throws Exception {
        // With only the name filled in, saving keeps the form open and writes nothing.
        String form = Game.run("pause", BROWSER, "click 添加材质包到列表", "type 1 新材质包", "click 保存");
        assertTrue(form.contains("== 添加材质包到列表 ==") && !Game.read("custom_mods.properties").containsValue("新材质包"), form);
        String browser = Game.run("type 2 " + Game.url("/pack-new.zip"), "click 保存");
        assertTrue(browser.contains("[新材质包 - 自定义材质包]"), browser);
        assertTrue(Game.read("custom_mods.properties").containsValue("新材质包"));
        assertTrue(Game.run("click 返回").contains("== 游戏菜单 =="));
    }
}
