package zalrilia.zalrilia;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import com.sun.net.httpserver.HttpServer;
import net.minecraft.class_442;
import net.minecraft.client.main.Main;

// 测试用的游戏：在 127.0.0.1 上提供版本文件、更新和材质包，通过游戏替身的启动类加载模组并执行控制台输入。
// 每个测试类在新的 JVM 中运行，user.home（target/home）先被清空，游戏目录是其中的 run/。
final class Game {
    /**
     * Every test class runs in its own JVM, so deleting this tree at class load gives each class a
     * fresh home.
     */
    static final Path HOME = Paths.get(System.getProperty("user.home"));
    static final Path RUN = HOME.resolve("run");
    static volatile String version = "1.0.0";
    static volatile CountDownLatch slow = new CountDownLatch(1); // /slow.zip 发出一半后等待它
    static volatile boolean cut; // 为真时每个响应少发一个字节就断开连接
    static String log; // 加载模组时的日志
    private static final String BASE;
    private static Main main;

    static {
        try {
            if (Files.exists(HOME)) {
                try (Stream<Path> files = Files.walk(HOME)) {
                    // Reverse order deletes files before the folders that hold them.
                    files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
                }
            }
            // Port 0 takes any free port; BASE records the one chosen.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.setExecutor(Executors.newCachedThreadPool());
            server.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getPath();
                // Jar and pack requests get their own path as the body, so tests can check a saved
                // file by comparing its text with the path.
                byte[] body = path.equals("/version.txt") ? version.getBytes(StandardCharsets.UTF_8)
                        : path.equals("/slow.zip") ? new byte[2048]
                        : path.startsWith("/zalrilia-") || path.startsWith("/pack") ? path.getBytes(StandardCharsets.UTF_8) : null;
                if (body == null) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                // When cut is set, the header promises one byte more than is sent, so the client
                // reads a short body.
                exchange.sendResponseHeaders(200, cut ? body.length + 1 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    if (path.equals("/slow.zip")) {
                        out.write(body, 0, 1024);
                        out.flush();
                        // Half of the 2048 bytes goes out before this wait, so a test can watch
                        // the download stand at 1.0/2.0 KB. After 10 seconds the rest is sent
                        // anyway.
                        slow.await(10, TimeUnit.SECONDS);
                        out.write(body, 1024, 1024);
                    } else {
                        out.write(body);
                    }
                } catch (InterruptedException e) {
                    // The handler may only throw IOException, so the interrupt is wrapped.
                    throw new IOException(e);
                }
            });
            server.start();
            BASE = "http://127.0.0.1:" + server.getAddress().getPort();
            // These properties are set in the static block, which runs before any start, so
            // loading the mod makes update checks and downloads go to this server.
            System.setProperty("zalrilia.versionCheckUrl", BASE + "/version.txt");
            System.setProperty("zalrilia.downloadUrlTemplate", BASE + "/zalrilia-%s.jar");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // 像游戏一样启动：读取 fabric.mod.json、加载模组、注册命令、打开标题屏幕
    static void start(String servedVersion) throws Exception {
        version = servedVersion;
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // Loading output on stderr is captured into log and also restored if start throws.
        System.setErr(new PrintStream(captured, true, StandardCharsets.UTF_8));
        try {
            main = new Main(RUN.toFile());
        } finally {
            System.setErr(err);
            log = captured.toString(StandardCharsets.UTF_8);
        }
    }

    // 依次执行控制台输入，返回最后玩家看到的内容
    static String run(String... lines) throws InterruptedException {
        // With no lines this returns the current screen.
        String out = main.show();
        for (String line : lines) {
            out = main.run(line);
        }
        return out;
    }

    /**
     * Repeats the line up to 100 times and fails the test if the text never appears.
     */
    static String runUntil(String line, String expected) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            String out = main.run(line);
            if (out.contains(expected)) {
                return out;
            }
        }
        // fail always throws; the return only satisfies the return type.
        return fail("没有出现: " + expected);
    }

    static void waitForChat(String expected) throws InterruptedException {
        // Polls up to 100 times with 50 ms waits before asserting.
        for (int i = 0; i < 100 && !chat().contains(expected); i++) {
            main.run("wait 50");
        }
        assertTrue(chat().contains(expected), expected);
    }

    static String chat() {
        return String.join("\n", main.client.field_1724.chat);
    }

    static String title() {
        // Opens a new title screen on every call, so a test does not start on a screen left by an
        // earlier one.
        main.client.method_1507(new class_442());
        return main.show();
    }

    static String url(String path) {
        return BASE + path;
    }

    /**
     * Arguments are key and value pairs, and an odd count throws. The file is replaced, not
     * merged.
     */
    static void seed(String file, String... keysAndValues) throws IOException {
        Properties properties = new Properties();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            properties.setProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        Files.createDirectories(HOME.resolve(".zalrilia"));
        try (OutputStream out = Files.newOutputStream(HOME.resolve(".zalrilia").resolve(file))) {
            properties.store(out, null);
        }
    }

    /**
     * Throws if the file does not exist.
     */
    static Properties read(String file) throws IOException {
        Properties properties = new Properties();
        try (InputStream in = Files.newInputStream(HOME.resolve(".zalrilia").resolve(file))) {
            properties.load(in);
        }
        return properties;
    }
}
