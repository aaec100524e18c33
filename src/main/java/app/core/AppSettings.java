/*
 * Exposes the app's settings as typed getter and setter pairs over the shared PreferencesStore
 * singleton, each bound to a fixed string key. Every getter passes a default for keys that were
 * never written, such as size 32, opacity 1.0, increment 10 and color -1. The class has no fields
 * other than INSTANCE, so all values live in the store and any caller reading a key sees what the
 * last setter for that key wrote.
 */
package app.core;

import android.net.Uri;

import com.fenlarel.crosshair.R;

import app.device.PreferencesStore;

public final class AppSettings {
    /**
     * This is the only instance the code creates; it holds no state of its own, so every read and
     * write goes straight to PreferencesStore.
     */
    public static final AppSettings INSTANCE;
    
    static {
        AppSettings appSettings = new AppSettings();
        INSTANCE = appSettings;
    }
    
    public int getAdOpenCount() {
        return PreferencesStore.INSTANCE.getInt2("adOpenCount", 0);
    }
    
    public int getAppOpenCount() {
        return PreferencesStore.INSTANCE.getInt2("appOpenCount", 0);
    }
    
    public int getColor() {
        // -1 is the default passed when no color has been saved; read as an Android ARGB color
        // int, it is opaque white.
        return PreferencesStore.INSTANCE.getInt2("color", -1);
    }
    
    public int getCrosshair() {
        // The default is a drawable resource id, so setCrosshair is expected to receive values of
        // the same kind.
        return PreferencesStore.INSTANCE.getInt2("crosshair", R.drawable.ic_crosshair28);
    }
    
    public Uri getCustomCrosshair() {
        // setCustomCrosshair stores the full Uri string, so the parsed result keeps its scheme and
        // authority.
        Uri parse = Uri.parse(PreferencesStore.INSTANCE.getString2("customCrosshair", ""));
        // With nothing stored, the empty-string default parses to an empty but non-null Uri, so an
        // unset value shows up as an empty string form rather than as null.
        return parse;
    }
    
    public boolean getEasySwitchStatus() {
        return PreferencesStore.INSTANCE.getBoolean2("easySwitchStatus", true);
    }
    
    /**
     * Defaults to true, as easySwitchStatus and notchStatus do; among the boolean getters, only
     * status defaults to false.
     */
    public boolean isForceUpdate() {
        return PreferencesStore.INSTANCE.getBoolean2("forceUpdate", true);
    }
    
    public int getIncrement() {
        // Default step of 10 when no increment has been stored.
        return PreferencesStore.INSTANCE.getInt2("increment", 10);
    }
    
    public boolean getNotchStatus() {
        return PreferencesStore.INSTANCE.getBoolean2("notchStatus", true);
    }
    
    public int getOffsetX() {
        return PreferencesStore.INSTANCE.getInt2("offsetX", 0);
    }
    
    public int getOffsetY() {
        return PreferencesStore.INSTANCE.getInt2("offsetY", 0);
    }
    
    public float getOpacity() {
        // 1.0f, full opacity, is the default until setOpacity stores another value.
        return PreferencesStore.INSTANCE.getFloat2("opacity", 1.0f);
    }
    
    public float getRotate() {
        // Rotation is kept as a float under the key "rotate", with 0 as its default.
        return PreferencesStore.INSTANCE.getFloat2("rotate", 0);
    }
    
    public int getSettingsViewX() {
        // Saved position of the settings view; both coordinates default to 0.
        return PreferencesStore.INSTANCE.getInt2("settingsViewX", 0);
    }
    
    public int getSettingsViewY() {
        return PreferencesStore.INSTANCE.getInt2("settingsViewY", 0);
    }
    
    public int getSize() {
        // Default size is 32 when nothing has been stored.
        return PreferencesStore.INSTANCE.getInt2("size", 32);
    }
    
    public boolean getStatus() {
        return PreferencesStore.INSTANCE.getBoolean2("status", false);
    }
    
    public void incrementAppOpenCount() {
        // This is a read followed by a separate write; for example, a stored 4 becomes 5, and with
        // nothing stored the 0 default makes the first call store 1. Once the count reaches
        // Integer.MAX_VALUE, the next call wraps it to Integer.MIN_VALUE.
        setAppOpenCount(getAppOpenCount() + 1);
    }
    
    public void setAdOpenCount(int adOpenCount) {
        PreferencesStore.INSTANCE.putInt2("adOpenCount", adOpenCount);
    }
    
    public void setAppOpenCount(int appOpenCount) {
        PreferencesStore.INSTANCE.putInt2("appOpenCount", appOpenCount);
    }
    
    public void setColor(int color) {
        PreferencesStore.INSTANCE.putInt2("color", color);
    }
    
    public void setCrosshair(int crosshair) {
        PreferencesStore.INSTANCE.putInt2("crosshair", crosshair);
    }
    
    /**
     * Keeps the whole uri string, so a content uri can be opened again. A null uri is stored as an
     * empty string, never null.
     */
    public void setCustomCrosshair(Uri uri) {
        String str;
        PreferencesStore preferencesStore = PreferencesStore.INSTANCE;
        if (uri == null) {
            str = null;
        } else {
            str = uri.toString();
        }
        if (str == null) {
            str = "";
        }
        preferencesStore.putString2("customCrosshair", str);
    }
    
    public void setEasySwitchStatus(boolean easySwitchStatus) {
        PreferencesStore.INSTANCE.putBoolean2("easySwitchStatus", easySwitchStatus);
    }
    
    public void setForceUpdate(boolean forceUpdate) {
        PreferencesStore.INSTANCE.putBoolean2("forceUpdate", forceUpdate);
    }
    
    public void setIncrement(int increment) {
        PreferencesStore.INSTANCE.putInt2("increment", increment);
    }
    
    public void setNotchStatus(boolean notchStatus) {
        PreferencesStore.INSTANCE.putBoolean2("notchStatus", notchStatus);
    }
    
    public void setOffsetX(int offsetX) {
        PreferencesStore.INSTANCE.putInt2("offsetX", offsetX);
    }
    
    public void setOffsetY(int offsetY) {
        PreferencesStore.INSTANCE.putInt2("offsetY", offsetY);
    }
    
    public void setOpacity(float opacity) {
        PreferencesStore.INSTANCE.putFloat2("opacity", opacity);
    }
    
    public void setRotate(float rotation) {
        // The parameter is named rotation, but it is written under the same "rotate" key that
        // getRotate reads.
        PreferencesStore.INSTANCE.putFloat2("rotate", rotation);
    }
    
    public void setSettingsViewX(int settingsViewX) {
        PreferencesStore.INSTANCE.putInt2("settingsViewX", settingsViewX);
    }
    
    public void setSettingsViewY(int settingsViewY) {
        PreferencesStore.INSTANCE.putInt2("settingsViewY", settingsViewY);
    }
    
    public void setSize(int size) {
        PreferencesStore.INSTANCE.putInt2("size", size);
    }
    
    public void setStatus(boolean status) {
        PreferencesStore.INSTANCE.putBoolean2("status", status);
    }
}
