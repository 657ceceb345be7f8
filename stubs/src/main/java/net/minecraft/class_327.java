// 游戏替身：Minecraft 的文字渲染器（TextRenderer），每个字符按 6 像素宽计算。
package net.minecraft;

public class class_327 {
    // getWidth
    public int method_1727(String text) {
        return text.length() * 6;
    }
}
