package zalrilia.zalrilia;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// 重置自定义的材质包和服务器
class ResetTest {
    @BeforeAll
    static void load() throws Exception {
        Game.seed("custom_mods.properties", "mod.1.name", "旧材质包", "mod.1.url", Game.url("/pack-old.zip"));
        Game.seed("custom_servers.properties", "server.1.name", "旧服务器", "server.1.address", "localhost", "server.1.port", "25565");
        Game.start("1.0.0");
    }

    @Test
    void resetPacksLeavesThePredefinedOnes() throws Exception {
        assertTrue(Game.run("pause", "click 材质包浏览器").contains("[旧材质包 - 自定义材质包]"));
        String browser = Game.run("click 重置材质包列表");
        assertTrue(browser.contains("[Barebonus - 宣传片材质包]") && !browser.contains("旧材质包"), browser);
        assertTrue(Game.chat().contains("已重置材质包列表"));
        // A pack reset leaves an empty file, while a server reset removes its file.
        assertTrue(Game.read("custom_mods.properties").isEmpty());
    }

    @Test
    void resetServersLeavesThePredefinedOnes() throws Exception {
        // The server list is reached from the title screen.
        Game.title();
        assertTrue(Game.run("click 快速服务器").contains("[旧服务器]"));
        String list = Game.run("click 重置服务器列表");
        // Only the two predefined servers remain.
        assertTrue(list.contains("[Hypixel加速ip]") && list.contains("共 2 个服务器") && !list.contains("旧服务器"), list);
        assertTrue(Game.chat().contains("已重置当前服务器列表"));
        assertFalse(Files.exists(Game.HOME.resolve(".zalrilia/custom_servers.properties")));
    }
}
