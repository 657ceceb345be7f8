// Fabric Loader 替身：客户端模组的入口点。
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
