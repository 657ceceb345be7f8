// 游戏替身：Minecraft 的输入工具（InputUtil），只有按键类型。
package net.minecraft;

public class class_3675 {
    public enum class_307 {
        field_1668 // 键盘按键
    }
}
