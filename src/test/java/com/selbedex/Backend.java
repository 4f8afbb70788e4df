package com.selbedex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import backend.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** Starts the backend replacement from stubs/ in its own JVM, once for the whole test run. */
public class Backend {
    private static Process process;
    private static HttpsServer refusing;

    public static synchronized void start() throws Exception {
        if (process != null) {
            return;
        }
        process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("backend.classpath"),
                "backend.BackendServer", "target/stub-key.p12", "stubs/backend/data.json", "443").redirectErrorStream(true).redirectOutput(new File("target/backend.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        for (int i = 0; i < 100; i++) {
            try (Socket ignored = new Socket("127.0.0.1", 443)) {
                return;
            } catch (Exception e) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("backend replacement did not start");
    }

    /** Puts a server that refuses every request (403) in the backend replacement's place; counts the requests. */
    public static AtomicInteger refuseAll() throws Exception {
        process.destroy();
        process.waitFor();
        process = null;
        refusing = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        refusing.setHttpsConfigurator(new HttpsConfigurator(BackendServer.ssl("target/stub-key.p12")));
        AtomicInteger asked = new AtomicInteger();
        refusing.createContext("/", exchange -> {
            asked.incrementAndGet();
            exchange.sendResponseHeaders(403, 2);
            exchange.getResponseBody().write("{}".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        refusing.start();
        return asked;
    }

    /** Ends the refusing server and starts the backend replacement again. */
    public static void restore() throws Exception {
        refusing.stop(0);
        start();
    }

    /** Runs the main looper until the condition holds, while Volley's threads talk to the backend. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** Waits for the next screen that the activity starts, past the permission requests. */
    public static Intent started(Activity from) throws InterruptedException {
        Intent[] found = new Intent[1];
        await(() -> {
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Opens the next screen that the activity started, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws InterruptedException {
        Intent intent = started(from);
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for a dialog with a list and taps the row whose text is given. */
    public static void pick(String row) throws InterruptedException {
        await(() -> list() != null && list().getAdapter() != null && list().getCount() > 0);
        ListView list = list();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).toString().equals(row)) {
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(row + " not in the list");
    }

    /** Picks a commodity, then its sub-product, on a screen with the two pickers. */
    public static void pickProduct(Activity screen, String commodity, String subProduct) throws InterruptedException {
        screen.findViewById(R.id.commodity).performClick();
        pick(commodity);
        screen.findViewById(R.id.sub_commodity).performClick();
        pick(subProduct);
    }

    /** The text of the latest toast, plain or on the screens' toast_layout. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast.getView() == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) toast.getView().findViewById(R.id.text)).getText().toString();
    }

    /** Lays out the list and taps its row, as a finger would. */
    public static void tap(RecyclerView list, int row) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    /** Taps every row of the list and maps the text of one view in each row to the text of another. */
    public static Map<String, String> rows(RecyclerView list, int keyId, int valueId) {
        Map<String, String> rows = new HashMap<>();
        for (int row = 0; row < list.getAdapter().getItemCount(); row++) {
            tap(list, row);
            View item = list.findViewHolderForAdapterPosition(row).itemView;
            rows.put(((TextView) item.findViewById(keyId)).getText().toString(), ((TextView) item.findViewById(valueId)).getText().toString());
        }
        return rows;
    }

    /** Asks the backend replacement directly, for what a test sets up or checks behind the screens. */
    public static JsonElement call(String operation, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://app.example/Service1.svc/" + operation).openConnection();
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject().get(operation.split("/")[0] + "Result");
        }
    }

    private static ListView list() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.list_item);
    }
}
