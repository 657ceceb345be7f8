// 游戏替身：Minecraft 的连接界面（ConnectScreen）。游戏服务器不在替身之内：它只显示将要连接的地址。
package net.minecraft;

public class class_412 extends class_437 {
    private final class_437 parent;
    private final class_639 address;

    private class_412(class_437 parent, class_639 address) {
        super(class_2561.method_30163("连接服务器"));
        this.parent = parent;
        this.address = address;
    }

    // connect；cookieStorage 为游戏的 CookieStorage，替身不使用
    public static void method_36877(class_437 parent, class_310 client, class_639 address, class_642 info, boolean quickPlay, Object cookieStorage) {
        client.method_1507(new class_412(parent, address));
    }

    @Override
    protected void method_25426() {
        method_37063(class_4185.method_46430(class_2561.method_30163("取消"), button -> field_22787.method_1507(parent)).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_27534(field_22793, class_2561.method_30163("正在连接到 " + address), field_22789 / 2, 20, 0xFFFFFF);
    }
}
