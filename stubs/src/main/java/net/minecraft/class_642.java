// 游戏替身：Minecraft 的服务器信息（ServerInfo），只保存地址。
package net.minecraft;

public class class_642 {
    public final String field_3761; // address

    public class_642(String name, String address, class_8678 type) {
        this.field_3761 = address;
    }

    public enum class_8678 {
        field_45611 // 其他服务器
    }
}
