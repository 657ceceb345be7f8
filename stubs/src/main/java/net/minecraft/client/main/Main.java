// 游戏替身的启动类：做游戏和 Fabric Loader 的那部分工作——创建客户端，从类路径读取 fabric.mod.json，
// 调用 client 入口点，触发客户端命令注册，打开标题屏幕；随后逐行读取控制台输入，打印玩家看到的内容。
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_433;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_7157;

public final class Main {
    public final class_310 client;
    private final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
    private final FabricClientCommandSource source;
    private int chatShown;

    public Main(File gameDirectory) throws Exception {
        client = new class_310(gameDirectory);
        source = new FabricClientCommandSource(client);
        try (Reader reader = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            for (JsonElement entrypoint : JsonParser.parseReader(reader).getAsJsonObject()
                    .getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitializeClient();
            }
        }
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157());
        client.method_1507(new class_442());
    }

    public static void main(String[] args) throws Exception {
        Main game = new Main(new File("run"));
        System.out.print(game.show());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                System.out.print(game.run(line));
            } catch (RuntimeException e) {
                System.out.println("! 无法执行 " + line + ": " + e);
            }
        }
        System.exit(0);
    }

    // 执行一行输入，然后运行主线程任务和 tick 结束事件，返回玩家看到的内容
    public String run(String line) throws InterruptedException {
        String[] words = line.trim().split(" ", 3);
        class_437 screen = client.screen;
        String problem = null;
        switch (words[0]) {
            case "click" -> {
                String label = line.trim().substring(5).trim();
                class_4185 button = screen == null ? null : screen.widgets.stream()
                        .filter(widget -> widget instanceof class_4185 && widget.getMessage().getString().equals(label))
                        .map(widget -> (class_4185) widget).findFirst().orElse(null);
                if (button == null) {
                    problem = "没有这个按钮: " + label;
                } else {
                    button.press();
                }
            }
            case "type" -> {
                List<class_339> fields = screen == null ? List.of() : screen.widgets.stream().filter(widget -> widget instanceof class_342).toList();
                int index = words.length > 1 && words[1].matches("\\d+") ? Integer.parseInt(words[1]) : 0;
                if (index < 1 || index > fields.size()) {
                    problem = "没有这个输入框: " + (words.length > 1 ? words[1] : "");
                } else {
                    ((class_342) fields.get(index - 1)).method_1852(words.length > 2 ? words[2] : "");
                }
            }
            case "key" -> {
                int keyCode = Integer.parseInt(words[1]);
                if (screen != null) {
                    screen.method_25404(keyCode, 0, 0);
                } else {
                    KeyBindingHelper.KEY_BINDINGS.stream().filter(binding -> binding.method_1417(keyCode, 0)).forEach(class_304::onPressed);
                }
            }
            case "esc" -> client.method_1507(null);
            case "pause" -> client.method_1507(new class_433());
            case "wait" -> Thread.sleep(Long.parseLong(words[1]));
            default -> {
                if (line.startsWith("/")) {
                    try {
                        dispatcher.execute(line.substring(1), source);
                    } catch (CommandSyntaxException e) {
                        source.sendError(class_2561.method_43470(e.getMessage()));
                    }
                } else if (!line.isBlank()) {
                    problem = "无法识别的输入（可用: click <按钮>, type <n> <文字>, key <键码>, /<命令>, esc, pause, wait <毫秒>）";
                }
            }
        }
        client.runTasks();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        return (problem != null ? "! " + problem + "\n" : "") + show();
    }

    // 当前界面的标题、画出的文字、按钮和输入框，以及新的聊天消息
    public String show() {
        StringBuilder out = new StringBuilder();
        class_437 screen = client.screen;
        if (screen == null) {
            out.append("== 游戏中 ==\n");
        } else {
            out.append("== ").append(screen.title.getString()).append(" ==\n");
            class_332 context = new class_332();
            screen.method_25394(context, 0, 0, 0);
            context.texts.forEach(text -> out.append("  ").append(text).append('\n'));
            int field = 0;
            for (class_339 widget : screen.widgets) {
                out.append("  ").append(widget instanceof class_342 ? "<" + ++field + " " + widget + ">" : widget).append('\n');
            }
        }
        List<String> chat = client.field_1724.chat;
        while (chatShown < chat.size()) {
            out.append("[聊天] ").append(chat.get(chatShown++)).append('\n');
        }
        return out.toString();
    }
}
