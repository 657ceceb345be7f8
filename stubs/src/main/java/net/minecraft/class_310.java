// 游戏替身：Minecraft 客户端（MinecraftClient）：当前界面、主线程任务队列、游戏目录和玩家。
package net.minecraft;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class class_310 {
    private static class_310 instance;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    public final File field_1697; // runDirectory
    public final class_746 field_1724 = new class_746(); // player
    public class_437 screen;

    public class_310(File runDirectory) {
        this.field_1697 = runDirectory;
        instance = this;
    }

    // getInstance
    public static class_310 method_1551() {
        return instance;
    }

    // setScreen：界面尺寸按缩放后的 427x240
    public void method_1507(class_437 screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, 427, 240);
        }
    }

    // 交给主线程执行
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
    }

    // getGameVersion
    public String method_1515() {
        return "1.21.7";
    }
}
