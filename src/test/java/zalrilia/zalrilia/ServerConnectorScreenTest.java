package zalrilia.zalrilia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Properties;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// 快速服务器：custom_servers.properties 中第一个服务器的端口不是数字，第二个可用
class ServerConnectorScreenTest {
    @BeforeAll
    static void load() throws Exception {
        Game.seed("custom_servers.properties",
                "server.1.name", "坏端口", "server.1.address", "bad.example", "server.1.port", "abc",
                "server.2.name", "本地服务器", "server.2.address", "localhost", "server.2.port", "25570");
        Game.start("1.0.0");
    }

    @Test
    void serversAreListedAndConnectToTheirAddress() throws Exception {
        // Each test starts from a new title screen.
        Game.title();
        String list = Game.run("click 快速服务器");
        // 两个预设服务器，加上文件中除端口无效的那个以外的服务器
        long count = 1 + Game.read("custom_servers.properties").stringPropertyNames().stream().filter(key -> key.endsWith(".name")).count();
        // Counting from the file keeps the total right whatever order the tests run in. When
        // seeded it is 1 + 2 = 3: two predefined servers plus two saved, minus the one with a bad
        // port.
        for (String line : new String[] {"[Hypixel加速ip]", "[示例的服务器(不可用)]", "[本地服务器]", "共 " + count + " 个服务器", "当前游戏版本: 1.21.7"}) {
            assertTrue(list.contains(line), list);
        }
        assertFalse(list.contains("坏端口"));
        assertTrue(Game.run("click 本地服务器").contains("正在连接到 localhost:25570"));
    }

    @Test
    void addedServerIsSavedWithTheDefaultPortAndABadPortIsRefused() throws Exception {
        Game.title();
        // With the name left empty, saving keeps the form open and writes nothing.
        String form = Game.run("click 快速服务器", "click 添加服务器", "type 2 play.example", "click 保存");
        assertTrue(form.contains("== 添加服务器 ==") && !Game.read("custom_servers.properties").containsValue("新服务器"), form);
        assertTrue(Game.run("type 1 新服务器", "click 保存").contains("[新服务器]"));
        Properties servers = Game.read("custom_servers.properties");
        // The new server takes index 3 after the two seeded entries, and the port defaults to
        // 25565.
        assertEquals("play.example", servers.getProperty("server.3.address"));
        assertEquals("25565", servers.getProperty("server.3.port"));
        // A port with a letter in it is refused with a message on field 3, and nothing is saved.
        String refused = Game.run("click 添加服务器", "type 1 另一个", "type 2 other.example", "type 3 80a", "click 保存");
        assertTrue(refused.contains("<3 端口必须是数字: 80a>"), refused);
        assertFalse(Game.read("custom_servers.properties").containsValue("另一个"));
        assertTrue(Game.run("click 取消", "click 返回").contains("== 标题屏幕 =="));
    }
}
