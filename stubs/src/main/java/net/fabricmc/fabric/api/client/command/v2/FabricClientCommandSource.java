// Fabric API 替身：客户端命令的来源，反馈和错误都发到玩家的聊天栏。
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;

public class FabricClientCommandSource {
    private final class_310 client;

    public FabricClientCommandSource(class_310 client) {
        this.client = client;
    }

    public void sendFeedback(class_2561 message) {
        client.field_1724.method_7353(message, false);
    }

    public void sendError(class_2561 message) {
        client.field_1724.method_7353(message.method_27692(class_124.field_1061), false);
    }
}
