// Stand-in for top.defaults.colorpicker.ColorObserver (ColorPicker library): told each picked colour.
package top.defaults.colorpicker;

public interface ColorObserver {
    void onColor(int color, boolean fromUser, boolean shouldPropagate);
}
