package cn.pelsarix.chinaradio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import androidx.core.content.FileProvider;
import androidx.media.MediaBrowserServiceCompat;

import cn.pelsarix.chinaradio.bluetooth.MusicService;
import cn.pelsarix.chinaradio.language.LanguageSettings;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;
import cn.soltetro.utils.AppServerUtils;
import cn.zalvaza.engine.DownloadPathConfig;
import cn.zalvaza.engine.PlayServer;

import org.robolectric.Robolectric;
import org.robolectric.TestLifecycleApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import server.ContentServer;

/**
 * The app's own Application as Robolectric hosts it, with what a phone gives it: the content-server
 * stand-in on this machine (reached through AppServerUtils.cachedServerIp), mounted storage with room, a media
 * decoder that knows every stream, and bindService reaching the app's real services.
 */
public class HostApplication extends SolteTroApplication implements TestLifecycleApplication {

    /** The stand-in's port for this run. */
    public static int port;
    private static Path storage;

    @Override
    public void onCreate() {
        freshProcess();
        try {
            port = ContentServer.start(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        AppServerUtils.cachedServerIp = "127.0.0.1:" + port;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageDirectory(emptyStorage());
        ShadowMediaPlayer.setMediaInfoProvider(HostApplication::mediaInfo);
        super.onCreate();
        bindable(PlayServer.class, new Intent(this, PlayServer.class));
        Intent browse = new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE);
        browse.setComponent(new ComponentName(this, MusicService.class));
        bindable(MusicService.class, browse);
        // storage with room to spare (4 GB free of 8) where the app downloads
        ShadowStatFs.registerStats(new DownloadPathConfig().getDownloadPath(), 2000000, 1000000, 1000000);
    }

    /**
     * The phone's external storage: one folder for the whole run, since the app keeps paths under
     * it in constants (ShareDialog3.shareImagePath), emptied for each test.
     */
    private static Path emptyStorage() {
        try {
            if (storage == null) {
                storage = Files.createTempDirectory("phone-storage");
            }
            try (Stream<Path> walk = Files.walk(storage)) {
                walk.sorted(Comparator.reverseOrder()).filter(f -> !f.equals(storage)).forEach(f -> f.toFile().delete());
            }
            return storage;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A phone starts the app in a new process; tests share one JVM. So the app's singletons and
     * managers (static fields of the app's own types) and the language cache that an earlier test
     * left in its loaded classes are dropped first.
     */
    private static void freshProcess() {
        try {
            ClassLoader loader = HostApplication.class.getClassLoader();
            Method loaded = ClassLoader.class.getDeclaredMethod("findLoadedClass", String.class);
            loaded.setAccessible(true);
            String app = "cn/pelsarix/chinaradio/lib/SolteTroApplication.class";
            Path root = Paths.get(loader.getResource(app).toURI()).getParent().getParent().getParent().getParent().getParent();
            List<Path> files;
            try (Stream<Path> walk = Files.walk(root)) {
                files = walk.filter(f -> f.toString().endsWith(".class")).collect(Collectors.toList());
            }
            for (Path file : files) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
                Class<?> type = (Class<?>) loaded.invoke(loader, name);
                if (type == null || !(name.startsWith("cn.") || name.startsWith("app.") || name.startsWith("tv."))) {
                    continue;
                }
                for (Field field : type.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    String kind = field.getType().getName();
                    boolean own = kind.startsWith("cn.") || kind.startsWith("app.") || kind.startsWith("tv.");
                    if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && own && !field.getType().isEnum()) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
            // FileProvider keeps the folders of the test that used it first (each test has its own).
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
            for (Field field : LanguageSettings.class.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class
                        && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, "");
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The threads alive when the test began. */
    private static Set<Thread> threadsBefore = new HashSet<>();

    @Override
    public void beforeTest(java.lang.reflect.Method method) {
        threadsBefore = new HashSet<>(Thread.getAllStackTraces().keySet());
    }

    @Override
    public void prepareTest(Object test) {
    }

    /** The test's end is the end of the app's process: the screens it left open are closed. */
    @Override
    public void afterTest(java.lang.reflect.Method method) {
        Phone.closeAll();
        // the app's requests and one-off threads of this test end with it, not in the next test
        for (int t = 0; t < 3000 && workLeft(); t += 50) {
            Phone.pass(50);
        }
    }

    private static boolean workLeft() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = thread.getName();
            if (thread.isAlive() && !threadsBefore.contains(thread)
                    && (name.startsWith("protocol-") || name.startsWith("Thread-"))) {
                return true;
            }
        }
        return false;
    }

    /** Every stream decodes: two minutes long, ready at once. */
    private static ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
        return new ShadowMediaPlayer.MediaInfo(120000, 0);
    }

    private void bindable(Class<? extends Service> type, Intent intent) {
        Service service = Robolectric.buildService(type, intent).create().get();
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(this, type), service.onBind(intent));
    }
}
