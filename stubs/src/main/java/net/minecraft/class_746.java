// 游戏替身：Minecraft 的客户端玩家（ClientPlayerEntity），收到的聊天消息由控制台打印。
package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class class_746 {
    public final List<String> chat = new CopyOnWriteArrayList<>();

    // sendMessage
    public void method_7353(class_2561 message, boolean overlay) {
        chat.add(message.getString());
    }
}
