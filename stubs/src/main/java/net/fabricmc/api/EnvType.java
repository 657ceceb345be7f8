// Fabric Loader 替身：运行环境。
package net.fabricmc.api;

public enum EnvType {
    CLIENT,
    SERVER
}
