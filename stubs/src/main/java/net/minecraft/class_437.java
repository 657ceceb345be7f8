// 游戏替身：Minecraft 的界面（Screen）。打开时清空控件、运行 init，再触发 Fabric 的 ScreenEvents.AFTER_INIT。
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;

public class class_437 {
    public final class_2561 title;
    public final List<class_339> widgets = new ArrayList<>();
    protected class_310 field_22787; // client
    protected class_327 field_22793; // textRenderer
    public int field_22789; // width
    public int field_22790; // height

    protected class_437(class_2561 title) {
        this.title = title;
    }

    public void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = new class_327();
        this.field_22789 = width;
        this.field_22790 = height;
        widgets.clear();
        method_25426();
        ScreenEvents.AFTER_INIT.invoker().afterInit(client, this, width, height);
    }

    // init
    protected void method_25426() {
    }

    // render：控件由控制台单独列出
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    }

    // keyPressed
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    // addDrawableChild
    protected <T extends class_339> T method_37063(T widget) {
        widgets.add(widget);
        return widget;
    }
}
