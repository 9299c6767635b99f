package demo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Toast;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: Robolectric is the Android host. It starts the app as Android does, then plays the
 * game's script, which calls JSBridge: one call a line of the file named by -Dcalls, "method" or
 * "method argument", lines starting with # skipped.
 * Run with: mvn -q test -Dtest=Launch -Dcalls=calls.txt
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    private int toastsShown = 0;

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        String calls = System.getProperty("calls");
        if (calls == null) return;
        for (String line : Files.readAllLines(Paths.get(calls))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            call(line);
            settle();
        }
    }

    private static void call(String line) throws Exception {
        int space = line.indexOf(' ');
        String name = space < 0 ? line : line.substring(0, space);
        String argument = space < 0 ? null : line.substring(space + 1);
        for (Method method : JSBridge.class.getMethods()) {
            if (method.getName().equals(name) && Modifier.isStatic(method.getModifiers())
                    && method.getParameterCount() == (argument == null ? 0 : 1)) {
                Object answer = method.invoke(null, argument == null ? new Object[0]
                        : new Object[]{convert(argument, method.getParameterTypes()[0])});
                if (answer != null) System.out.println("= " + answer);
                return;
            }
        }
        System.out.println("no such call: " + line);
    }

    private static Object convert(String argument, Class<?> type) throws Exception {
        if (type == int.class) return Integer.parseInt(argument);
        if (type == double.class) return Double.parseDouble(argument);
        if (type == boolean.class) return Boolean.parseBoolean(argument);
        if (type == JSONArray.class) return new JSONArray(argument);
        return argument;
    }

    /** Lets the main looper run, its clock moving on a little, and waits briefly for other threads. */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsShown < toasts.size(); toastsShown++) {
            System.out.println("Toast: " + ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsShown)), "text"));
        }
    }
}
