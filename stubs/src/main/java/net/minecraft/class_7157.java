// 游戏替身：Minecraft 的命令注册表访问（CommandRegistryAccess），模组不使用其内容。
package net.minecraft;

public class class_7157 {
}
