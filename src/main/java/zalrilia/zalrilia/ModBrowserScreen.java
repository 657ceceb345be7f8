/*
 * Lets the player browse a list of downloadable resource packs, confirm one, and fetch it over
 * HTTP into the game directory's resourcepacks folder on a background task. The main screen builds
 * one button per list entry; each click opens a confirmation screen whose callback calls
 * downloadMod. downloadMod first records a DownloadProgress in the static map, then the background
 * task updates that object while the render methods read it each frame. A class-wide counter,
 * guarded by the class monitor, caps how many downloads run at once. Two further screens add a
 * named URL to the custom list or reset it, and both rebuild this screen from the predefined
 * entries plus the custom ones.
 */
package zalrilia.zalrilia;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_7919;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ModBrowserScreen extends class_437 {
    private static final Logger LOGGER = LoggerFactory.getLogger(Zalrilia.MOD_ID);
    private final class_437 parent;
    private final List<Zalrilia.ModInfo> mods;
    private final class_310 client;
    /**
     * Static, so progress outlives this screen instance and shows again when the browser is
     * reopened. An entry is added when a download is confirmed and removed on the client thread 5
     * seconds after success or 10 after failure. The progress screen is handed this same map
     * instance.
     */
    static final Map<Zalrilia.ModInfo, DownloadProgress> downloadProgressMap = new HashMap<>();
    /**
     * Read and changed only inside blocks synchronized on ModBrowserScreen.class: a task
     * increments it after waiting for a free slot and decrements it in its finally block.
     */
    private static int activeDownloads = 0; // 正在进行的下载数
    /**
     * May be null; rendering then shows "P" as the key name and keyPressed skips the shortcut
     * check.
     */
    private final class_304 progressKeyBinding;
    
    // 按钮引用
    private class_4185 addCustomModButton;
    /**
     * Both buttons are held in fields so the render pass can re-anchor them to the current height.
     */
    private class_4185 resetCustomModsButton;

    /**
     * The mods list is stored as given and becomes one button per entry when the screen is
     * initialised.
     */
    public ModBrowserScreen(class_437 parent, List<Zalrilia.ModInfo> mods, class_310 client, class_304 progressKeyBinding) {
        super(class_2561.method_30163("常用材质包"));
        this.parent = parent;
        this.mods = mods;
        this.client = client;
        this.progressKeyBinding = progressKeyBinding;
    }

    @Override
    protected void method_25426() {
        // 返回按钮（在底部）
        this.method_37063(class_4185.method_46430(
                class_2561.method_30163("返回"),
                button -> this.client.method_1507(parent))
            .method_46434(this.field_22789 / 2 - 100, this.field_22790 - 30, 200, 20)
            .method_46431());

        // 添加材质包按钮（在上方一行）
        int buttonWidth = 98;
        // With width 98 and spacing 4, the left button spans centre-100 to centre-2 and the right
        // spans centre+2 to centre+100, so together they line up with the 200-wide back button
        // below.
        int spacing = 4;
        // 添加材质包到列表按钮
        addCustomModButton = class_4185.method_46430(
                class_2561.method_30163("添加材质包到列表"),
                button -> this.client.method_1507(new AddCustomModScreen(this)))
            .method_46434(this.field_22789 / 2 - buttonWidth - spacing / 2, this.field_22790 - 60, buttonWidth, 20)
            .method_46431();
        this.method_37063(addCustomModButton);
            
        // 重置材质包列表按钮
        resetCustomModsButton = class_4185.method_46430(
                class_2561.method_30163("重置材质包列表"),
                button -> resetCustomMods())
            .method_46434(this.field_22789 / 2 + spacing / 2, this.field_22790 - 60, buttonWidth, 20)
            .method_46436(class_7919.method_47407(class_2561.method_30163("清除当前材质包列表")))
            .method_46431();
        this.method_37063(resetCustomModsButton);

        // 材质包列表（从上往下排列）
        int y = 30;
        // Rows start at y=30 and step 25 pixels, so for example the fifth entry's button starts at
        // y=130.
        for (Zalrilia.ModInfo mod : mods) {
            // The lambda captures this loop's entry, so each button opens the confirmation for its
            // own pack.
            this.method_37063(class_4185.method_46430(
                    class_2561.method_30163(mod.name() + " - " + mod.description()),
                    button -> showDownloadConfirmation(mod))
                .method_46434(this.field_22789 / 2 - 100, y, 200, 20)
                .method_46431());
            y += 25; // 每个按钮间隔25像素
        }
    }
    
    // 重置材质包列表
    private void resetCustomMods() {
        // 清除所有自定义材质包
        Zalrilia.clearCustomMods();
        
        // 重新加载材质包列表
        Zalrilia.reloadCustomMods();
        
        // 重新打开材质包界面
        List<Zalrilia.ModInfo> allMods = new ArrayList<>(Zalrilia.PRE_DEFINED_MODS);
        // Predefined entries always come first, followed by whatever custom entries remain after
        // the clear and reload.
        allMods.addAll(Zalrilia.getCustomMods());
        
        // A fresh browser replaces this one, keeping the original parent and key binding so back
        // still leads where it did before.
        this.client.method_1507(new ModBrowserScreen(parent, allMods, client, progressKeyBinding));
        // The chat confirmation is only sent when the client's player field is set.
        if (client.field_1724 != null) {
            client.field_1724.method_7353(class_2561.method_43470("已重置材质包列表").method_27692(class_124.field_1060), false);
        }
    }

    /**
     * The download starts only if the user presses confirm; this screen is the parent either way.
     */
    private void showDownloadConfirmation(Zalrilia.ModInfo mod) {
        // 显示下载确认界面
        this.client.method_1507(new DownloadConfirmationScreen(this, mod, () -> downloadMod(mod)));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        // 标题（在顶部）
        context.method_27534(this.field_22793, class_2561.method_30163("常用材质包"), this.field_22789 / 2, 10, 0xFFFFFF);

        // 更新按钮位置（因为高度可能变化）
        addCustomModButton.method_46419(this.field_22790 - 60);
        // Re-anchored every frame to height-60 so the buttons follow a resized window without init
        // running again.
        resetCustomModsButton.method_46419(this.field_22790 - 60);
        
        // 显示下载进度提示
        if (!downloadProgressMap.isEmpty()) {
            // 绘制下载中的提示文本
            context.method_27534(this.field_22793, class_2561.method_30163("正在下载材质包..."), this.field_22789 / 2, this.field_22790 - 80, 0xFFFF00);
            // 绘制快捷键提示
            String keyName = "P";
            // Uses the bound key's display text when it is available, otherwise keeps "P".
            if (progressKeyBinding != null && progressKeyBinding.method_16007() != null) {
                keyName = progressKeyBinding.method_16007().getString();
            }
            
            // The hint reads as "按 [key] 查看下载进度" in gray and sits 15 pixels below the yellow
            // status line drawn at height-80.
            class_2561 hintText = class_2561.method_43470("按 [")
                .method_10852(class_2561.method_30163(keyName))
                .method_27693("] 查看下载进度")
                .method_27692(class_124.field_1080);
            
            context.method_27534(this.field_22793, hintText, this.field_22789 / 2, this.field_22790 - 65, 0xAAAAAA);
        }
    }

    // 处理键盘事件
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // 检查是否按下了进度查看快捷键
        if (progressKeyBinding != null && progressKeyBinding.method_1417(keyCode, scanCode)) {
            // The key press is consumed even when no download is recorded and no screen opens.
            showDownloadProgressScreen();
            return true;
        }
        
        return super.method_25404(keyCode, scanCode, modifiers);
    }
    
    private void showDownloadProgressScreen() {
        // With an empty map the shortcut does nothing, so the progress screen never opens with no
        // rows.
        if (!downloadProgressMap.isEmpty()) {
            // 显示下载进度界面
            this.client.method_1507(new DownloadProgressScreen(this, downloadProgressMap, client));
        }
    }

    private void downloadMod(Zalrilia.ModInfo mod) {
        // 初始化下载进度
        DownloadProgress progress = new DownloadProgress();
        progress.status = "准备下载";
        // Put on the calling thread before the task is queued, so the hint and progress row appear
        // at once, even while the task still waits for a slot.
        downloadProgressMap.put(mod, progress);
        
        // 在后台线程中下载文件
        CompletableFuture.runAsync(() -> {
            try {
                // 等待空闲的下载名额（最大并发下载数）
                synchronized (ModBrowserScreen.class) {
                    // A loop rather than a single wait, because notifyAll wakes every waiter and
                    // another task may take the freed slot first. For example, with a limit of 2
                    // and two running, a third task sleeps here until one of them releases its
                    // slot.
                    while (activeDownloads >= ConfigManager.MAX_CONCURRENT_DOWNLOADS) {
                        ModBrowserScreen.class.wait();
                    }
                    activeDownloads++;
                }

                // 更新状态为连接中
                progress.status = "连接服务器...";
                
                // 连接到下载URL
                URI uri = new URI(mod.downloadUrl());
                // A malformed or non-absolute URL throws here, which lands in the outer catch and
                // marks the entry as failed.
                URL url = uri.toURL();
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                // 10 seconds to connect and 30 seconds of read inactivity before a timeout
                // exception aborts the download.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(30000);
                
                // 检查响应码
                int responseCode = connection.getResponseCode();
                // Only 200 is accepted; for example a 404 becomes the message "HTTP错误: 404" shown
                // on the progress screen and in chat.
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP错误: " + responseCode);
                }
                
                // 从URL中提取文件名
                String fileName = getFileNameFromUrl(mod.downloadUrl());
                
                // 获取游戏目录下的resourcepacks文件夹路径
                String minecraftDir = this.client.field_1697.getAbsolutePath();
                // Built from the absolute path of the client's field_1697 directory; the file name
                // comes from the URL, so a pack with the same name is overwritten.
                Path resourcePacksDir = Paths.get(minecraftDir, "resourcepacks");
                
                // 确保resourcepacks文件夹存在
                if (!Files.exists(resourcePacksDir)) {
                    // Only creates the folder when it is absent.
                    Files.createDirectories(resourcePacksDir);
                }
                
                // 设置输出文件路径
                Path outputFile = resourcePacksDir.resolve(fileName);
                
                // 获取文件总大小
                long fileSize = connection.getContentLengthLong();
                // getContentLengthLong returns -1 when the server sends no length, so totalBytes
                // stays non-positive, the percentage stays at 0 and the KB line is hidden.
                progress.totalBytes = fileSize;
                
                // 更新状态为下载中
                progress.status = "下载中...";
                
                // 读取并写入文件
                try (InputStream in = connection.getInputStream();
                     OutputStream out = Files.newOutputStream(outputFile)) {
                    
                    // Copies in 8 KB chunks and publishes the running byte count after every
                    // chunk.
                    byte[] buffer = new byte[8192];
                    int bytesRead;
                    long totalBytesRead = 0;
                    
                    while ((bytesRead = in.read(buffer)) != -1) {
                        out.write(buffer, 0, bytesRead);
                        totalBytesRead += bytesRead;
                        progress.downloadedBytes = totalBytesRead;
                        // 总大小未知时不计算进度比例
                        if (fileSize > 0) {
                            // For example, 40960 bytes read of 81920 gives 0.5.
                            progress.progress = (float) totalBytesRead / fileSize;
                        }
                        
                        // 每下载一定量数据更新一次进度（避免过于频繁的UI更新）
                        if (totalBytesRead % (1024 * 32) == 0) { // 每32KB更新一次
                            // 在主线程中更新UI
                            this.client.execute(() -> {});
                        }
                    }
                    // 连接中途断开时数据不完整
                    if (fileSize > 0 && totalBytesRead < fileSize) {
                        // When the length was known, a stream that ends early counts as a failure,
                        // for example 60000/81920.
                        throw new IOException("下载不完整: " + totalBytesRead + "/" + fileSize);
                    }
                } catch (IOException e) {
                    // 删除不完整的文件
                    Files.deleteIfExists(outputFile);
                    // Rethrown after the partial file is deleted so the outer catch reports the
                    // failure.
                    throw e;
                }
                
                // 更新状态为完成
                progress.status = "下载完成";
                
                // 在主线程中通知下载完成
                this.client.execute(() -> {
                    // Runs on the client thread; the chat message is skipped when there is no
                    // player.
                    if (this.client.field_1724 != null) {
                        this.client.field_1724.method_7353(
                            class_2561.method_43470("已成功下载材质包: ")
                                .method_27692(class_124.field_1060)
                                .method_10852(class_2561.method_43470(mod.name()).method_27692(class_124.field_1075))
                                .method_10852(class_2561.method_43470(" - 请到资源包界面加载")), 
                            false);
                    }
                    
                    // 5秒后移除下载进度条
                    CompletableFuture.runAsync(() -> {
                        try {
                            // Sleeps on a separate async task so the client thread is not blocked;
                            // the removal itself is handed back to the client thread.
                            Thread.sleep(5000);
                        } catch (InterruptedException ignored) {}
                        this.client.execute(() -> downloadProgressMap.remove(mod));
                    });
                });
                
            } catch (Exception e) {
                // Catches URISyntaxException, IOException and InterruptedException from the slot
                // wait alike, all reported as a failure with the exception's message.
                e.printStackTrace();
                
                // 更新状态为错误
                progress.status = "下载失败: " + e.getMessage();
                
                // 在主线程中通知下载失败
                this.client.execute(() -> {
                    if (this.client.field_1724 != null) {
                        this.client.field_1724.method_7353(
                            class_2561.method_43470("下载失败: ")
                                .method_27692(class_124.field_1061)
                                .method_10852(class_2561.method_43470(e.getMessage())), 
                            false);
                    }
                    
                    // 10秒后移除下载进度条
                    CompletableFuture.runAsync(() -> {
                        try {
                            // Failed entries stay listed for 10 seconds, twice as long as
                            // successful ones.
                            Thread.sleep(10000);
                        } catch (InterruptedException ignored) {}
                        this.client.execute(() -> downloadProgressMap.remove(mod));
                    });
                });
            } finally {
                // 释放下载名额，唤醒等待中的下载
                synchronized (ModBrowserScreen.class) {
                    // Runs on every path out of the task; notifyAll wakes all waiting tasks, and
                    // each rechecks the limit in its loop.
                    activeDownloads--;
                    ModBrowserScreen.class.notifyAll();
                }
            }
        });
    }

    private String getFileNameFromUrl(String url) {
        // 移除URL参数部分
        int queryIndex = url.indexOf('?');
        if (queryIndex != -1) {
            url = url.substring(0, queryIndex);
        }
        
        // 提取文件名
        int lastSlashIndex = url.lastIndexOf('/');
        if (lastSlashIndex != -1 && lastSlashIndex < url.length() - 1) {
            return url.substring(lastSlashIndex + 1);
        }
        
        // 如果无法提取文件名，使用默认名称
        return "downloaded_mod.zip";
    }

    // 下载确认界面
    private static class DownloadConfirmationScreen extends class_437 {
        /**
         * Both buttons return here; the browser passes itself.
         */
        private final class_437 parent;
        private final Zalrilia.ModInfo mod;
        private final Runnable confirmCallback;

        protected DownloadConfirmationScreen(class_437 parent, Zalrilia.ModInfo mod, Runnable confirmCallback) {
            super(class_2561.method_30163("下载确认"));
            this.parent = parent;
            this.mod = mod;
            this.confirmCallback = confirmCallback;
        }

        @Override
        protected void method_25426() {
            // 确认按钮
            this.method_37063(class_4185.method_46430(
                    class_2561.method_30163("确认下载"),
                    button -> {
                        // The callback only queues the background task, so switching back to the
                        // parent happens straight away.
                        confirmCallback.run();
                        this.field_22787.method_1507(parent);
                    })
                .method_46434(this.field_22789 / 2 - 155, this.field_22790 / 2 + 20, 150, 20)
                .method_46431());

            // 取消按钮
            this.method_37063(class_4185.method_46430(
                    class_2561.method_30163("取消"),
                    button -> this.field_22787.method_1507(parent))
                .method_46434(this.field_22789 / 2 + 5, this.field_22790 / 2 + 20, 150, 20)
                .method_46431());
        }

        @Override
        public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
            super.method_25394(context, mouseX, mouseY, delta);
            
            // 标题
            context.method_27534(this.field_22793, class_2561.method_30163("下载确认 - " + mod.name()), this.field_22789 / 2, 30, 0xFFFF00);
            
            // 警告信息
            context.method_27534(this.field_22793, class_2561.method_30163("请确保已安装必要的前置模组！"), this.field_22789 / 2, this.field_22790 / 2 - 30, 0xFF5555);
            // Both warning lines are centred relative to half the height, so they stay above the
            // buttons at height/2+20.
            context.method_27534(this.field_22793, class_2561.method_30163("如果没有正确的前置，某些材质包可能无法正常工作"), this.field_22789 / 2, this.field_22790 / 2 - 15, 0xAAAAAA);
            
            // 确认信息
            context.method_27534(this.field_22793, class_2561.method_30163("确认要下载吗" + (mod.name().length() > 20 ? "约" : "")), this.field_22789 / 2, this.field_22790 / 2 + 5, 0x55FF55);
        }
    }

    // 下载进度查看界面
    static class DownloadProgressScreen extends class_437 {
        private final class_437 parent;
        private final Map<Zalrilia.ModInfo, DownloadProgress> downloadProgressMap;
        private final class_310 client;

        protected DownloadProgressScreen(class_437 parent, Map<Zalrilia.ModInfo, DownloadProgress> downloadProgressMap, class_310 client) {
            super(class_2561.method_30163("下载进度"));
            this.parent = parent;
            this.downloadProgressMap = downloadProgressMap;
            this.client = client;
        }

        /**
         * Back goes to the parent, or to a new class_442 screen when the parent is null.
         */
        @Override
        protected void method_25426() {
            // 返回按钮
            this.method_37063(class_4185.method_46430(
                    class_2561.method_30163("返回"),
                    button -> this.client.method_1507(parent != null ? parent : new class_442()))
                .method_46434(this.field_22789 / 2 - 100, this.field_22790 - 30, 200, 20)
                .method_46431());
        }

        @Override
        public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
            super.method_25394(context, mouseX, mouseY, delta);
            
            // 标题
            context.method_27534(this.field_22793, class_2561.method_30163("当前下载进度"), this.field_22789 / 2, 20, 0xFFFF00);
            
            // 显示所有下载进度
            int y = 50;
            // Reads the shared map each frame, so rows appear and vanish as downloads start and
            // their removal timers fire; each row takes 60 pixels from y=50.
            for (Map.Entry<Zalrilia.ModInfo, DownloadProgress> entry : downloadProgressMap.entrySet()) {
                Zalrilia.ModInfo mod = entry.getKey();
                // The status colour is picked by prefix: "下载完成" green, "下载失败" red, any other text
                // a third colour.
                DownloadProgress progress = entry.getValue();
                
                // 绘制模组名称
                context.method_51439(this.field_22793, class_2561.method_43470(mod.name()).method_27692(class_124.field_1075), 
                    30, y, 0xFFFFFF, true);
                
                // 绘制状态
                context.method_51439(this.field_22793, class_2561.method_43470(progress.status).method_27692(
                    progress.status.startsWith("下载完成") ? class_124.field_1060 : 
                    progress.status.startsWith("下载失败") ? class_124.field_1061 : class_124.field_1054
                ), 30, y + 15, 0xFFFFFF, true);
                
                // 绘制进度条
                int barWidth = this.field_22789 - 100;
                // Each bar spans from x=50 to 50 pixels short of the right edge, 35 pixels below
                // the row's name.
                int barY = y + 35;
                
                // 背景
                context.method_25294(50, barY, 50 + barWidth, barY + 10, 0x333333);
                
                // 进度
                int filledWidth = (int) (barWidth * progress.progress);
                // For example, at width 500 the bar is 400 wide, so progress 0.25 fills 100
                // pixels; it turns green once progress reaches 1.0.
                context.method_25294(50, barY, 50 + filledWidth, barY + 10, 
                    progress.progress >= 1.0f ? 0x00FF00 : 0x00AAFF);
                
                // 百分比
                String percent = String.format("%.1f%%", progress.progress * 100);
                // Right-aligned by subtracting the text width from width-50; progress 0.25 prints
                // "25.0%".
                context.method_51433(this.field_22793, percent, 
                    this.field_22789 - 50 - this.field_22793.method_1727(percent), y + 12, 0xFFFFFF, true);
                
                // 字节信息
                if (progress.totalBytes > 0) {
                    // For example, 40960 of 81920 bytes prints "40.0/80.0 KB"; the line is drawn
                    // only when the total length is known.
                    String sizeInfo = String.format("%.1f/%.1f KB", 
                        progress.downloadedBytes / 1024.0, progress.totalBytes / 1024.0);
                    context.method_51433(this.field_22793, sizeInfo, 
                        this.field_22789 - 150, barY + 15, 0xAAAAAA, true);
                }
                
                y += 60;
            }
        }
    }

    /**
     * Mutable holder shared between the download task, which writes it, and the screens, which
     * read it while rendering.
     */
    static class DownloadProgress {
        float progress; // 0.0 到 1.0
        String status; // 下载状态描述
        long totalBytes; // 总字节数
        long downloadedBytes; // 已下载字节数
        
        DownloadProgress() {
            this.progress = 0.0f;
            // In this code downloadMod overwrites this with "准备下载" before the entry is put in the
            // map.
            this.status = "等待中";
            this.totalBytes = 0;
            this.downloadedBytes = 0;
        }
    }
    
    // 添加自定义材质包界面
    private class AddCustomModScreen extends class_437 {
        /**
         * The browser that opened this screen; cancel returns to it, while save builds a new
         * browser instead.
         */
        private final class_437 parent;
        private class_342 nameField;
        private class_342 urlField;
        
        protected AddCustomModScreen(class_437 parent) {
            super(class_2561.method_30163("添加材质包到列表"));
            this.parent = parent;
        }
        
        @Override
        protected void method_25426() {
            // 名称输入框
            this.nameField = new class_342(this.field_22793, 
                this.field_22789 / 2 - 100, this.field_22790 / 2 - 30, 200, 20, class_2561.method_30163("材质包名称"));
            // Names are capped at 50 characters and URLs at 255 below.
            this.nameField.method_1880(50);
            this.nameField.method_47404(class_2561.method_30163("输入材质包名称"));
            this.method_37063(nameField);
            
            // URL输入框
            this.urlField = new class_342(this.field_22793, 
                this.field_22789 / 2 - 100, this.field_22790 / 2, 200, 20, class_2561.method_30163("下载链接"));
            this.urlField.method_1880(255);
            this.urlField.method_47404(class_2561.method_30163("输入下载链接 (URL)"));
            this.method_37063(urlField);
            
            // 保存按钮
            this.method_37063(class_4185.method_46430(
                    class_2561.method_30163("保存"),
                    button -> {
                        String name = nameField.method_1882().trim();
                        String url = urlField.method_1882().trim();
                        // If either field is blank after trimming, nothing is saved and the screen
                        // stays open.
                        if (!name.isEmpty() && !url.isEmpty()) {
                            Zalrilia.saveCustomMod(name, url);
                            // 重新打开材质包浏览界面（包含刚保存的材质包）
                            List<Zalrilia.ModInfo> allMods = new ArrayList<>(Zalrilia.PRE_DEFINED_MODS);
                            allMods.addAll(Zalrilia.getCustomMods());
                            // Uses the outer browser's parent and key binding through
                            // ModBrowserScreen.this, which is why this class is not static.
                            this.field_22787.method_1507(new ModBrowserScreen(ModBrowserScreen.this.parent, allMods, this.field_22787, ModBrowserScreen.this.progressKeyBinding));
                        }
                    })
                .method_46434(this.field_22789 / 2 - 155, this.field_22790 / 2 + 30, 150, 20)
                .method_46431());
            
            // 取消按钮
            this.method_37063(class_4185.method_46430(
                    class_2561.method_30163("取消"),
                    button -> this.field_22787.method_1507(parent))
                .method_46434(this.field_22789 / 2 + 5, this.field_22790 / 2 + 30, 150, 20)
                .method_46431());
        }
        
        @Override
        public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
            super.method_25394(context, mouseX, mouseY, delta);
            
            // 标题
            context.method_27534(this.field_22793, class_2561.method_30163("添加材质包到列表"), this.field_22789 / 2, 40, 0xFFFFFF);
            
            // 标签
            context.method_51433(this.field_22793, "材质包名称:", this.field_22789 / 2 - 155, this.field_22790 / 2 - 45, 0xAAAAAA, false);
            // Labels sit 15 pixels above their fields and start at centre-155, left of the fields'
            // x of centre-100.
            context.method_51433(this.field_22793, "下载链接:", this.field_22789 / 2 - 155, this.field_22790 / 2 - 15, 0xAAAAAA, false);
        }
    }
}
