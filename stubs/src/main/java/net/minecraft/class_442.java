// 游戏替身：Minecraft 的标题屏幕（TitleScreen），自身没有控件。
package net.minecraft;

public class class_442 extends class_437 {
    public class_442() {
        super(class_2561.method_30163("标题屏幕"));
    }
}
