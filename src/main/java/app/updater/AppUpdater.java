package app.updater;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Update prompt: looks up the newest version on the store page of this package and, when it is
 * newer than the installed one, shows a dialog offering the update.
 */
public class AppUpdater {

    // The store address is a setting; the package name is appended to it.
    private static final String STORE_URL_PROPERTY = "updater.store.url";
    private static final String DEFAULT_STORE_URL = "https://play.google.com/store/apps/details?id=";

    // The version marker a details page carries, e.g. <div itemprop="softwareVersion"> 1.2.0 </div>
    private static final Pattern VERSION_MARKER =
            Pattern.compile("<div itemprop=\"softwareVersion\">\\s*([^<]*?)\\s*</div>");
    private static final Pattern LEADING_DIGITS = Pattern.compile("^\\s*(\\d+)");

    private final Context context;
    private final UpdaterPreferences prefs;
    private UpdateSource source = UpdateSource.GOOGLE_PLAY;
    private boolean cancelable = true;
    private int icon;
    private String disableText = "";
    private String dismissText = "";

    public AppUpdater(Context context) {
        this.context = context;
        this.prefs = new UpdaterPreferences(context);
    }

    // Where the newest version is looked up.
    public void setUpdateSource(UpdateSource source) {
        this.source = source;
    }

    // Whether the prompt can be cancelled (false when the update is forced).
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    // Text of the "don't show again" button; empty means no such button.
    public void setDisableText(String text) {
        this.disableText = text;
    }

    // Text of the dismiss button; empty means no such button.
    public void setDismissText(String text) {
        this.dismissText = text;
    }

    /**
     * Does nothing once the prompt is turned off. Otherwise the lookup runs on its own thread and
     * the dialog, if any, is shown on the main thread. A failed lookup shows nothing.
     */
    public void start() {
        if (!prefs.getAppUpdaterShow()) {
            return;
        }
        new Thread(() -> {
            try {
                String latest = fetchLatestVersion();
                if (latest == null) {
                    return;
                }
                prefs.setSuccessfulChecks(prefs.getSuccessfulChecks() + 1);
                String installed = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0).versionName;
                if (isNewer(latest, installed)) {
                    new Handler(Looper.getMainLooper()).post(() -> show(latest));
                }
            } catch (Exception e) {
                // No server or a bad answer: no prompt
            }
        }).start();
    }

    // GOOGLE_PLAY, the only source: the details page of this package.
    private String detailsUrl() {
        return System.getProperty(STORE_URL_PROPERTY, DEFAULT_STORE_URL) + context.getPackageName();
    }

    private String fetchLatestVersion() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(detailsUrl()).openConnection();
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
            }
            Matcher matcher = VERSION_MARKER.matcher(body.toString("UTF-8"));
            return matcher.find() ? matcher.group(1) : null;
        } finally {
            connection.disconnect();
        }
    }

    // Compares part by part as numbers (1.10 > 1.9); a missing part counts as 0.
    private static boolean isNewer(String latest, String installed) {
        String[] l = latest.split("\\.");
        String[] i = installed.split("\\.");
        for (int k = 0; k < Math.max(l.length, i.length); k++) {
            long lp = k < l.length ? number(l[k]) : 0;
            long ip = k < i.length ? number(i[k]) : 0;
            if (lp != ip) {
                return lp > ip;
            }
        }
        return false;
    }

    // The leading digits of a part, 0 when there are none.
    private static long number(String part) {
        Matcher matcher = LEADING_DIGITS.matcher(part);
        return matcher.find() ? Long.parseLong(matcher.group(1)) : 0;
    }

    private void show(String latest) {
        // The activity may have been closed while the lookup ran; a dialog on it would crash.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setIcon(icon)
                .setTitle("Update available")
                .setMessage(String.format("Version %s is available.", latest))
                .setCancelable(cancelable)
                .setPositiveButton("Update", (DialogInterface dialog, int which) ->
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(detailsUrl()))));
        if (!TextUtils.isEmpty(dismissText)) {
            builder.setNegativeButton(dismissText, null);
        }
        if (!TextUtils.isEmpty(disableText)) {
            builder.setNeutralButton(disableText, new DisableClickListener(context));
        }
        builder.show();
    }
}
