/*
 * Builds a screen listing a few built-in servers plus user-added ones read from a properties file
 * under the user's home folder, with one button per server that connects to it. Custom entries are
 * stored as numbered keys "server.N.name", "server.N.address" and "server.N.port";
 * saveCustomServer appends the next free N, and loadCustomServers reads from N = 1 until a key is
 * missing. The list is filled once, in the constructor, so the save and reset actions show their
 * changes by constructing a fresh ServerConnectorScreen rather than editing serverList. The nested
 * add screen collects name, address and port, saves them and then opens that fresh list screen.
 */
package zalrilia.zalrilia;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_412;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_639;
import net.minecraft.class_642;
import net.minecraft.class_7919;

public class ServerConnectorScreen extends class_437 {
    /**
     * Screen handed to client.method_1507 by the return button, and passed on whenever this screen
     * rebuilds itself, so the way back survives saves and resets.
     */
    private final class_437 parent;
    private final class_310 client;
    /**
     * Filled only in the constructor and never changed afterwards; method_25426 makes one button
     * per entry, in list order.
     */
    private final List<ServerConfig> serverList = new ArrayList<>();
    /**
     * Fixed location shared by the loader, the saver and the reset action.
     */
    private static final Path CUSTOM_SERVERS_FILE = Paths.get(System.getProperty("user.home"), ".zalrilia", "custom_servers.properties");

    
    public ServerConnectorScreen(class_437 parent, class_310 client) {
        super(class_2561.method_30163("服务器连接"));
        this.parent = parent;
        this.client = client;
        
        // Built-in entries come first, so custom servers always appear below them.
        serverList.addAll(Arrays.asList(
            new ServerConfig("Hypixel加速ip", "mc-accel.example", 25565),
            new ServerConfig("示例的服务器(不可用)", "server.example", 25565)
        ));
        
        // An empty or unreadable file adds nothing, leaving just the two built-in entries.
        serverList.addAll(loadCustomServers());
    }

    @Override
    protected void method_25426() {

        this.method_37063(class_4185.method_46430(
            class_2561.method_30163("返回"),
            button -> client.method_1507(parent))
            .method_46434(this.field_22789 / 2 - 100, this.field_22790 - 30, 200, 20)
            .method_46431());
        

        this.method_37063(class_4185.method_46430(
            class_2561.method_30163("添加服务器"),
            button -> client.method_1507(new AddCustomServerScreen(this)))
            .method_46434(this.field_22789 / 2 - 100, this.field_22790 - 60, 200, 20)
            .method_46431());
        
        this.method_37063(class_4185.method_46430(
        class_2561.method_30163("重置服务器列表"),
        button -> resetCustomServers())
        .method_46434(this.field_22789 / 2 - 100, this.field_22790 - 90, 200, 20)
        .method_46436(class_7919.method_47407(class_2561.method_30163("清除当前服务器列表")))
        .method_46431());
        

        // Server buttons stack downward from y = 30 in 25-pixel steps: the entry at position k
        // (counting from 0) sits at y = 30 + 25k. For example, the third entry is at y = 80.
        int y = 30;
        for (ServerConfig server : serverList) {
            // The lambda captures the loop variable, so each button connects to its own entry.
            this.method_37063(class_4185.method_46430(
                class_2561.method_30163(server.name),
                button -> connectToServer(server))
                .method_46434(this.field_22789 / 2 - 100, y, 200, 20)
                .method_46431());
            y += 25;
        }
    }

    /**
     * 重置自定义服务器列表（删除文件并刷新界面）
     */
    private void resetCustomServers() {
        try {
           
            // The existence check lets the reset run when no custom file has ever been written.
            if (Files.exists(CUSTOM_SERVERS_FILE)) {
                Files.delete(CUSTOM_SERVERS_FILE);
            }
            
            
            // A new instance rereads the now-missing file, so only the built-in entries remain.
            client.method_1507(new ServerConnectorScreen(parent, client));
            
            
            // field_1724 is null-checked before use, so the message is sent only when it is set;
            // the reset itself happens either way.
            if (client.field_1724 != null) {
                client.field_1724.method_7353(
                    class_2561.method_43470("已重置当前服务器列表").method_27692(class_124.field_1060), 
                    false
                );
            }
            
        } catch (IOException e) {
            // On failure the file is kept and the screen is not rebuilt; only the error is
            // reported.
            e.printStackTrace();
            if (client.field_1724 != null) {
                client.field_1724.method_7353(
                    class_2561.method_43470("重置失败: " + e.getMessage()).method_27692(class_124.field_1061), 
                    false
                );
            }
        }
    }

    private void connectToServer(ServerConfig server) {
        // Address and port are joined as "address:port", so the stored port is carried inside one
        // string.
        class_642 serverInfo = new class_642(
            server.name,
            server.address + ":" + server.port,
            class_642.class_8678.field_45611
        );
        
        // The string stored in serverInfo.field_3761 is parsed again by class_639.method_2950 and
        // passed with serverInfo itself, with this screen as the first argument.
        class_412.method_36877(
            this,
            client,
            class_639.method_2950(serverInfo.field_3761),
            serverInfo,
            false,
            null
        );
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(
            this.field_22793,
            class_2561.method_30163("选择服务器"),
            this.field_22789 / 2,
            10,
            0xFFFFFF);
            
        // The three footer lines are placed upward from the bottom: the count at height - 50, the
        // version at height - 65 and the author at height - 80.
        int leftMargin = 10;
        int bottomMargin = 40;
        
        context.method_51439(
            this.field_22793,
            class_2561.method_30163("共 " + serverList.size() + " 个服务器"),
            leftMargin, this.field_22790 - bottomMargin - 10,
            0xAAAAAA, false);
            
        context.method_51439(
            this.field_22793,
            class_2561.method_43470("当前游戏版本: " + class_310.method_1551().method_1515()),
            leftMargin, this.field_22790 - bottomMargin - 25,
            0xAAAAAA, false);
            
        context.method_51439(
            this.field_22793,
            class_2561.method_43470("模组作者:示例作者").method_27692(class_124.field_1075),
            leftMargin, this.field_22790 - bottomMargin - 40,
            0xAAAAAA, false);
    }

    /**
     * Fields are final and set only here, so an entry cannot change after it is built.
     */
    public static class ServerConfig {
        final String name;
        final String address;
        final int port;
        
        public ServerConfig(String name, String address, int port) {
            this.name = name;
            this.address = address;
            this.port = port;
        }
    }

    private List<ServerConfig> loadCustomServers() {
        List<ServerConfig> customServers = new ArrayList<>();
        
        // A missing file is the normal first-run case and gives an empty list.
        if (!Files.exists(CUSTOM_SERVERS_FILE)) {
            return customServers;
        }
        
        Properties props = new Properties();
        try (InputStream is = Files.newInputStream(CUSTOM_SERVERS_FILE)) {
            props.load(is);
        } catch (IOException e) {
            e.printStackTrace();
            // A read failure gives an empty list rather than a partial one.
            return customServers;
        }
        
        // Indices start at 1, matching the numbering used by saveCustomServer.
        int index = 1;
        while (true) {

            String name = props.getProperty("server." + index + ".name");
            String address = props.getProperty("server." + index + ".address");
            String portStr = props.getProperty("server." + index + ".port");
            
            // Reading stops at the first index missing any of its three keys, so later entries are
            // not read. For example, with keys for 1 and 3 but not 2, only entry 1 is loaded.
            if (name == null || address == null || portStr == null) {
                break;
            }
            
            // A bad port drops only that entry; the index still advances, so later entries are
            // still read.
            try {
                int port = Integer.parseInt(portStr);
                customServers.add(new ServerConfig(name, address, port));
            } catch (NumberFormatException e) {
                System.err.println("无效的端口号: " + portStr);
            }
            
            index++;
        }
        
        return customServers;
    }

        /**
         * A non-static inner class, so the save action can reach the outer screen's parent through
         * ServerConnectorScreen.this.
         */
        private class AddCustomServerScreen extends class_437 {
            /**
             * The list screen that opened this one; the cancel button returns to it.
             */
            private final class_437 parent;
            private class_342 nameField;
            private class_342 addressField;
            private class_342 portField;

            protected AddCustomServerScreen(class_437 parent) {
                super(class_2561.method_30163("添加服务器"));
                this.parent = parent;
            }

            @Override
            protected void method_25426() {

                nameField = new class_342(
                    this.field_22793,
                    this.field_22789 / 2 - 100, this.field_22790 / 2 - 50,
                    200, 20,
                    class_2561.method_30163("服务器名称"));
                // Input length limits are 50 characters for the name, 100 for the address and 5
                // for the port.
                nameField.method_1880(50);
                nameField.method_47404(class_2561.method_30163("输入服务器名称"));
                this.method_37063(nameField);

                
                addressField = new class_342(
                    this.field_22793,
                    this.field_22789 / 2 - 100, this.field_22790 / 2 - 20,
                    200, 20,
                    class_2561.method_30163("服务器地址"));
                addressField.method_1880(100);
                addressField.method_47404(class_2561.method_30163("输入IP或域名"));
                this.method_37063(addressField);

                portField = new class_342(
                    this.field_22793,
                    this.field_22789 / 2 - 100, this.field_22790 / 2 + 10,
                    200, 20,
                    class_2561.method_30163("端口号"));
                portField.method_1880(5);
                // The port field starts with 25565, the same port the built-in entries use.
                portField.method_1852("25565");
                this.method_37063(portField);

                this.method_37063(class_4185.method_46430(
                    class_2561.method_30163("保存"),
                    button -> {
                        String name = nameField.method_1882().trim();
                        String address = addressField.method_1882().trim();
                        String portText = portField.method_1882().trim();
                        
                        // If any field is blank after trimming, the click does nothing and no
                        // message is shown.
                        if (!name.isEmpty() && !address.isEmpty() && !portText.isEmpty()) {
                            try {
                                // Only whether the text parses as an int is checked; no port range
                                // is applied, so any value up to five characters that parses is
                                // saved.
                                int port = Integer.parseInt(portText);

                                saveCustomServer(name, address, port);

                                // The new list screen rereads the file and receives the outer
                                // screen's parent, so its return button skips this add screen.
                                field_22787.method_1507(new ServerConnectorScreen(ServerConnectorScreen.this.parent, field_22787));
                            } catch (NumberFormatException e) {
                                // A non-numeric port leaves the screen open, with only the port
                                // field's text replaced by the message.
                                portField.method_25355(class_2561.method_30163("端口必须是数字"));
                            }
                        }
                    })
                    .method_46434(this.field_22789 / 2 - 155, this.field_22790 / 2 + 50, 150, 20)
                    .method_46431());
                
                this.method_37063(class_4185.method_46430(
                    class_2561.method_30163("取消"),
                    button -> field_22787.method_1507(parent))
                    .method_46434(this.field_22789 / 2 + 5, this.field_22790 / 2 + 50, 150, 20)
                    .method_46431());
            }

            @Override
            public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
                super.method_25394(context, mouseX, mouseY, delta);
                
                context.method_27534(
                    this.field_22793,
                    class_2561.method_30163("添加自定义服务器"),
                    this.field_22789 / 2,
                    40,
                    0xFFFFFF);
                
                // Labels sit at x = center - 155, to the left of the fields that start at center -
                // 100, and 5 pixels above each field's y.
                context.method_51433(
                    this.field_22793,
                    "服务器名称:",
                    this.field_22789 / 2 - 155, this.field_22790 / 2 - 55,
                    0xAAAAAA, false);
                
                context.method_51433(
                    this.field_22793,
                    "服务器地址:",
                    this.field_22789 / 2 - 155, this.field_22790 / 2 - 25,
                    0xAAAAAA, false);
                
                context.method_51433(
                    this.field_22793,
                    "端口号:",
                    this.field_22789 / 2 - 155, this.field_22790 / 2 + 5,
                    0xAAAAAA, false);
                
                context.method_27534(
                    this.field_22793,
                    class_2561.method_30163("添加后可在服务器列表中快速访问"),
                    this.field_22789 / 2,
                    this.field_22790 / 2 + 80,
                    0x55FF55);
            }
        }

    /**
     * Static, so it can be called without a screen; it reads the whole file, adds one entry and
     * writes the whole file back.
     */
    public static void saveCustomServer(String name, String address, int port) {
        try {
            Properties props = new Properties();

            if (Files.exists(CUSTOM_SERVERS_FILE)) {
                try (InputStream is = Files.newInputStream(CUSTOM_SERVERS_FILE)) {
                    props.load(is);
                }
            } else {
                // The parent folder is created first, because createFile fails when its folder
                // does not exist.
                Files.createDirectories(CUSTOM_SERVERS_FILE.getParent());
                Files.createFile(CUSTOM_SERVERS_FILE);
            }

            int index = 1;
            // Only the name key decides whether an index is taken: with names at 1 and 2 the new
            // entry becomes 3, and a gap at 2 would be filled by the new entry.
            while (props.containsKey("server." + index + ".name")) {
                index++;
            }

            props.setProperty("server." + index + ".name", name);
            props.setProperty("server." + index + ".address", address);
            props.setProperty("server." + index + ".port", String.valueOf(port));

            // Every entry is written again, including those loaded above; the comment string
            // becomes the file's header line.
            try (OutputStream os = Files.newOutputStream(CUSTOM_SERVERS_FILE)) {
                props.store(os, "Zalrilia Custom Servers");
            }
            
        } catch (IOException e) {
            // Errors are only printed, so the add screen's caller still opens the list screen
            // after a failed save.
            e.printStackTrace();
        }
    }
}
