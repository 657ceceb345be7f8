// 游戏替身：Minecraft 的游戏菜单（GameMenuScreen，暂停菜单），自身没有控件。
package net.minecraft;

public class class_433 extends class_437 {
    public class_433() {
        super(class_2561.method_30163("游戏菜单"));
    }
}
