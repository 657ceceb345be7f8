// 游戏替身：Minecraft 的文字格式（Formatting）。控制台不显示颜色，只列出模组用到的几种。
package net.minecraft;

public enum class_124 {
    field_1060, // 绿色
    field_1054, // 黄色
    field_1061, // 红色
    field_1075, // 青色
    field_1080  // 灰色
}
