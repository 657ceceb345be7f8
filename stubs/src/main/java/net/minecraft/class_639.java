// 游戏替身：Minecraft 的服务器地址（ServerAddress），解析 host:port，缺省端口 25565。
package net.minecraft;

public record class_639(String host, int port) {
    // parse
    public static class_639 method_2950(String address) {
        int colon = address.lastIndexOf(':');
        if (colon < 0) {
            return new class_639(address, 25565);
        }
        return new class_639(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
    }

    @Override
    public String toString() {
        return host + ":" + port;
    }
}
